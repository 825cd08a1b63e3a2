/*
 * Holds one note: its id, type, priority, sender and recipient, a timestamp, start and expiration
 * dates, an external resource id and its text, on top of the id and record id from
 * GenericNotesEntity. Values are only stored and returned; nothing here checks that the start date
 * comes before the expiration date.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;
import java.util.concurrent.ConcurrentSkipListMap;

public class NotesEntity extends GenericNotesEntity {

	private Date dateTime;
	private Date effectiveStartDate;
	private Date expirationDate;
	private String externalResourceId;
	private String noteId;
	private String noteType;
	private String priority;
	private String recipientName;
	private String senderId;
	private String senderName;
	/**
	 * Text is kept as numbered pieces in a sorted concurrent map, and iteration follows the
	 * Integer keys, so pieces put under 2, 0 and 1 read back as 0, 1, 2. The map rejects null keys
	 * and values. There is no initializer, so the field stays null until setText is called.
	 */
	private ConcurrentSkipListMap<Integer, String> text;

	public NotesEntity() {
	}

	/**
	 * Passes both ids to the superclass setters; all other fields stay null.
	 */
	public NotesEntity(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public Date getEffectiveStartDate() {
		return effectiveStartDate;
	}

	public void setEffectiveStartDate(Date effectiveStartDate) {
		this.effectiveStartDate = effectiveStartDate;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getExternalResourceId() {
		return externalResourceId;
	}

	public void setExternalResourceId(String externalResourceId) {
		this.externalResourceId = externalResourceId;
	}

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public ConcurrentSkipListMap<Integer, String> getText() {
		return text;
	}

	public void setText(ConcurrentSkipListMap<Integer, String> text) {
		this.text = text;
	}
}
