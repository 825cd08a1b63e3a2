/*
 * Keeps three strings per entity, plus static helpers that turn an array of ids into entities and
 * entities back into ids.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A practice or enterprise known by id; the id is root + "." + extension. Two entities with
 * the same id are equal, so a set of them holds each practice once.
 */
public class OrganizationEntity {

	private String id;
	private String extension;
	private String root;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	/**
	 * Joins with a dot, so root "1.2" and extension "77" give "1.2.77"; a null part becomes the
	 * text "null". setId does not call this, so it stores whatever it is given.
	 */
	public static String concateId(String root, String extension) {
		return root + "." + extension;
	}

	/**
	 * A null array gives an empty list. Each entity gets only its id, with root and extension left
	 * null, and repeated ids stay repeated because the result is a list.
	 */
	public static List<OrganizationEntity> getOrganizationEntityList(String[] ids) {
		List<OrganizationEntity> list = new ArrayList<>();
		if (ids != null) {
			for (String id : ids) {
				OrganizationEntity entity = new OrganizationEntity();
				entity.setId(id);
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * A null collection gives an empty list; ids come out in the collection's iteration order.
	 */
	public static List<String> getIdList(Collection<OrganizationEntity> entities) {
		List<String> ids = new ArrayList<>();
		if (entities != null) {
			for (OrganizationEntity entity : entities) {
				ids.add(entity.getId());
			}
		}
		return ids;
	}

	@Override
	public boolean equals(Object obj) {
		// Root and extension are ignored, and two entities whose ids are both null are equal.
		return obj instanceof OrganizationEntity && Objects.equals(id, ((OrganizationEntity) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
