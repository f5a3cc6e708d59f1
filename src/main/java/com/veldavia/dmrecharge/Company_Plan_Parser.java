/*
 * Builds DTHACT_PLANItem objects from the server's XML list: NamesParser.getRows gives one
 * tag-to-text map per item, and fill copies the plan fields from each map. A missing tag leaves
 * its field null, except mcode. DTH_ACTLIST_Item_Parser also uses fill for its subclass.
 */
package com.veldavia.dmrecharge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DTH activation plans of one company.
 */
class Company_Plan_Parser {

	public List<DTHACT_PLANItem> getData(String url) {
		List<Map<String, String>> rows = NamesParser.getRows(url);
		// Null from getRows means the fetch or the parse failed; it is passed on as null, not
		// turned into an empty list.
		if (rows == null)
			return null;
		List<DTHACT_PLANItem> items = new ArrayList<DTHACT_PLANItem>();
		for (Map<String, String> row : rows)
			items.add(fill(new DTHACT_PLANItem(), row));
		return items;
	}

	static <T extends DTHACT_PLANItem> T fill(T item, Map<String, String> row) {
		item.setId(row.get("id"));
		// never null: the row adapters call equals on it
		item.setmcode(row.containsKey("mcode") ? row.get("mcode") : "");
		item.setOperator(row.get("operator"));
		item.setplan_id(row.get("plan_id"));
		item.setplan_name(row.get("plan_name"));
		item.setamount(row.get("amount"));
		item.setcommission(row.get("commission"));
		item.setLink(row.get("link"));
		return item;
	}
}
