/*
 * Plain string holder for a provider's id, group, name, program, program type, root and status,
 * with only the default constructor and no checks on any value.
 */
package com.altedor.ptf.common.ts.entity;

public class AttributedProvider {

	/**
	 * A String id, unlike the long ids of most sibling entities, so it stays null until set.
	 */
	private String id;
	private String group;
	private String name;
	private String program;
	private String programType;
	private String root;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getProgramType() {
		return programType;
	}

	public void setProgramType(String programType) {
		this.programType = programType;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
