/*
 * Operator total row: Item.read fills the operator and amount fields, then the range dates are
 * read, each null when its tag is absent.
 */
package com.veldavia.dmrecharge;

import java.util.Map;

/**
 * Recharge total of one operator over a date range.
 */
class OPItem extends Item {
	private String fromDate, toDate;

	@Override
	void read(Map<String, String> row) {
		super.read(row);
		fromDate = row.get("fromDate");
		toDate = row.get("toDate");
	}

	public String getFromDate() {
		return fromDate;
	}

	public String getToDate() {
		return toDate;
	}
}
