/*
 * Groups the sender and receiver of a mail, each as an email address and a display name, in four
 * independent string fields. Nothing links or checks them, all start null, and any may be left
 * unset.
 */
package com.altedor.ptf.common.ts.entity;

public class MailNotification {

	private String receiverEmail;
	private String receiverName;
	private String senderEmail;
	private String senderName;

	public String getReceiverEmail() {
		return receiverEmail;
	}

	public void setReceiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getSenderEmail() {
		return senderEmail;
	}

	public void setSenderEmail(String senderEmail) {
		this.senderEmail = senderEmail;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
}
