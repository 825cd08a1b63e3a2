/*
 * Holds one note as a GenericEntity: its type, title, sender name, text and a single dateTime.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class GenericCCDANote extends GenericEntity {

	/**
	 * dateTime is a field of its own, separate from the inherited lowTime and highTime, so setting
	 * one leaves the others unchanged.
	 */
	private Date dateTime;
	private String noteType;
	private String senderName;
	private String text;
	private String title;

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
