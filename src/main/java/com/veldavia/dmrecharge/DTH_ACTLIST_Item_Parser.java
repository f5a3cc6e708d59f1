/*
 * Reads the activation request list: each XML row first goes through Company_Plan_Parser.fill for
 * the plan fields, then the request's own tags are copied by name. A null from getRows, meaning
 * failure, is returned as it is.
 */
package com.veldavia.dmrecharge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DTH_ACTLIST_Item_Parser {

	public List<DTH_ACTLIST_Item> getData(String url) {
		List<Map<String, String>> rows = NamesParser.getRows(url);
		if (rows == null)
			return null;
		List<DTH_ACTLIST_Item> items = new ArrayList<DTH_ACTLIST_Item>();
		for (Map<String, String> row : rows) {
			DTH_ACTLIST_Item item = Company_Plan_Parser.fill(new DTH_ACTLIST_Item(), row);
			item.setcompany_name(row.get("company_name"));
			item.setadd_date(row.get("add_date"));
			item.setaddress(row.get("address"));
			item.setname(row.get("name"));
			item.setnumber(row.get("number"));
			item.setremark(row.get("remark"));
			item.setstatus(row.get("status"));
			items.add(item);
		}
		return items;
	}
}
