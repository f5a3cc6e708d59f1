/*
 * Base row type that NamesParser.getData creates by reflection and fills through read; subclasses
 * override read, call super.read and then read their own tags. Every field holds the text of the
 * matching child tag, or null when the tag is absent, except mcode, which becomes an empty string.
 */
package com.veldavia.dmrecharge;

import java.util.Map;

/**
 * One recharge from the server's XML list. read fills it from one list row, tag name to text.
 */
class Item {
	private String id, operator, mobile, amount, status, operator_id, recDate, balance, mcode;

	void read(Map<String, String> row) {
		id = row.get("id");
		operator = row.get("operator");
		mobile = row.get("mobile");
		amount = row.get("amount");
		status = row.get("status");
		operator_id = row.get("operator_id");
		recDate = row.get("recDate");
		balance = row.get("balance");
		// never null: the row adapters call equals on it
		mcode = row.containsKey("mcode") ? row.get("mcode") : "";
	}

	public String getId() {
		return id;
	}

	public String getOperator() {
		return operator;
	}

	public String getmobile() {
		return mobile;
	}

	public String getamount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public String getrecDate() {
		return recDate;
	}

	public String getBalance() {
		return balance;
	}

	public String getmcode() {
		return mcode;
	}
}
