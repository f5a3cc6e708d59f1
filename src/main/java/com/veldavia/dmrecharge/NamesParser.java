/*
 * Fetches a URL through common.getValuefromUrl, parses the reply with the DOM parser, and turns
 * every item element into a map from child tag name to text. getData then makes one object of the
 * requested Item subclass per map and lets its read method pick the fields. Any exception while
 * fetching or parsing gives null.
 */
package com.veldavia.dmrecharge;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the server's XML lists: <list><item><field>value</field>...</item>...</list>.
 * getData returns null when the list cannot be fetched or read, an empty list when it has no item.
 */
class NamesParser {

	public List<Item> getData(String url) {
		return getData(url, Item.class);
	}

	static <T extends Item> List<T> getData(String url, Class<T> type) {
		List<Map<String, String>> rows = getRows(url);
		if (rows == null)
			return null;
		List<T> items = new ArrayList<T>();
		try {
			for (Map<String, String> row : rows) {
				// newInstance needs a no-argument constructor this class can reach; if one item
				// fails, the whole list is dropped and null is returned.
				T item = type.newInstance();
				item.read(row);
				items.add(item);
			}
		} catch (Exception e) {
			return null;
		}
		return items;
	}

	// One map per <item>, from each child's tag name to its text
	static List<Map<String, String>> getRows(String url) {
		try {
			String xml = common.getValuefromUrl(url);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			NodeList nodes = doc.getElementsByTagName("item");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (int i = 0; i < nodes.getLength(); i++) {
				Map<String, String> row = new HashMap<String, String>();
				NodeList fields = nodes.item(i).getChildNodes();
				for (int j = 0; j < fields.getLength(); j++) {
					Node field = fields.item(j);
					// Only element children count, so whitespace between tags adds no key; a
					// repeated tag keeps its last value.
					if (field.getNodeType() == Node.ELEMENT_NODE)
						row.put(field.getNodeName(), field.getTextContent());
				}
				rows.add(row);
			}
			return rows;
		} catch (Exception e) {
			return null;
		}
	}
}
