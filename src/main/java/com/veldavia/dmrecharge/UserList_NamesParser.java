/*
 * Reads the XML user list into UserList_Item objects, copying each user_ tag by name, with null
 * for an absent tag. A failure in getRows is passed on as null, not as an empty list.
 */
package com.veldavia.dmrecharge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UserList_NamesParser {

	public List<UserList_Item> getData(String url) {
		List<Map<String, String>> rows = NamesParser.getRows(url);
		if (rows == null)
			return null;
		List<UserList_Item> items = new ArrayList<UserList_Item>();
		for (Map<String, String> row : rows) {
			UserList_Item item = new UserList_Item();
			item.setuser_businessname(row.get("user_businessname"));
			item.setuser_username(row.get("user_username"));
			item.setuser_mobile_no(row.get("user_mobile_no"));
			item.setuser_add_date(row.get("user_add_date"));
			item.setuser_emailid(row.get("user_emailid"));
			item.setuser_status(row.get("user_status"));
			item.setuser_balance(row.get("user_balance"));
			items.add(item);
		}
		return items;
	}
}
