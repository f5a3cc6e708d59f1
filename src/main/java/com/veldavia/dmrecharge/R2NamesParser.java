/*
 * Reads the XML list as R2Item rows, or null on any failure.
 */
package com.veldavia.dmrecharge;

import java.util.List;

class R2NamesParser {

	public List<R2Item> getData(String url) {
		return NamesParser.getData(url, R2Item.class);
	}
}
