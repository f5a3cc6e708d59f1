/*
 * Activation request row: it inherits the plan fields from DTHACT_PLANItem and adds the customer's
 * name, number and address, the request date, remark and status, which DTH_ACTLIST_Item_Parser
 * sets from the XML tags of the same names. Every value is a string and may be null when its tag
 * was absent.
 */
package com.veldavia.dmrecharge;

/**
 * A DTH activation request: the plan asked for and the customer it is for.
 */
class DTH_ACTLIST_Item extends DTHACT_PLANItem {
	private String company_name, add_date, address, name, number, remark, status;

	public String getcompany_name() {
		return company_name;
	}

	public void setcompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getadd_date() {
		return add_date;
	}

	public void setadd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getaddress() {
		return address;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getnumber() {
		return number;
	}

	public void setnumber(String number) {
		this.number = number;
	}

	public String getremark() {
		return remark;
	}

	public void setremark(String remark) {
		this.remark = remark;
	}

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}
}
