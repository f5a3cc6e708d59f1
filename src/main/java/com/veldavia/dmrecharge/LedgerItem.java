/*
 * Holds one ledger entry as plain strings, filled through setters and read by LedgerNewsRowAdapter
 * to build a row. Nothing is parsed or checked, so dates and amounts reach the screen exactly as
 * stored.
 */
package com.veldavia.dmrecharge;

class  LedgerItem
{
	/**
	 * Short code that the adapter matches exactly to pick a row icon; the adapter calls equals on
	 * it directly, so a displayed item needs a non-null code.
	 */
	private String mcode;
	private String transaction_type;
	/**
	 * For the date, balance, remark, description and both amounts, a null or blank value makes the
	 * adapter show empty text.
	 */
	private String add_date,balance,payment_id,remark,description,credit_amount,debit_amount;

	public String get_transaction_type() {
		return transaction_type;
	}
	public void set_transaction_type(String transaction_type) {
		this.transaction_type = transaction_type;
	}


	public String getmcode() {
		return mcode;
	}
	public void setmcode(String mcode) {
		this.mcode = mcode;
	}
	
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String get_add_date() {
		return add_date;
	}
	public void set_add_date(String add_date) {
		this.add_date = add_date;
	}
	public String get_payment_id() {
		return payment_id;
	}
	public void set_payment_id(String payment_id) {
		this.payment_id = payment_id;
	}
	public String get_remark() {
		return remark;
	}
	public void set_remark(String remark) {
		this.remark = remark;
	}
	public String get_description() {
		return description;
	}
	public void set_description(String description) {
		this.description = description;
	}
	public String get_credit_amount() {
		return credit_amount;
	}
	public void set_credit_amount(String credit_amount) {
		this.credit_amount = credit_amount;
	}
	public String get_debit_amount() {
		return debit_amount;
	}
	public void set_debit_amount(String debit_amount) {
		this.debit_amount = debit_amount;
	}
	
	
}
