/*
 * Complaint row from the server's XML list: Item.read fills the shared recharge fields first, then
 * the message and its reply are taken, each null when its tag is absent.
 */
package com.veldavia.dmrecharge;

import java.util.Map;

/**
 * A complaint: the recharge it is about, the user's message and the answer to it.
 */
class ComplainItem extends Item {
	private String message, responseMessage;

	@Override
	void read(Map<String, String> row) {
		super.read(row);
		message = row.get("message");
		responseMessage = row.get("responseMessage");
	}

	public String getMessage() {
		return message;
	}

	public String getResponseMessage() {
		return responseMessage;
	}
}
