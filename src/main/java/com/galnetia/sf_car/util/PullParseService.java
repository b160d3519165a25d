/*
 * Parses XML strings with Android's pull parser, walking events until END_DOCUMENT and letting
 * parser or number errors reach the caller. getPayOrders copies the text of a fixed set of tags
 * into a map keyed by tag name. getUpdates builds one Update per Update element from its first
 * attribute and the texts of its child elements.
 */
package com.galnetia.sf_car.util;

import android.util.Xml;

import com.galnetia.sf_car.entity.Update;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class PullParseService {
	/**
	 * Matches the listed tag names at any depth. A key is absent if its tag never appears and
	 * holds the last text if the tag repeats; TreeMap keeps the keys in alphabetical order.
	 */
	public static Map<String, String> getPayOrders(String xml) throws Exception {
		InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
		Map<String, String> map = new TreeMap<String, String>();
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(inputStream, "UTF-8");
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("return_code".equals(xmlPullParser.getName())) {
					// nextText reads the element's text and leaves the parser on its END_TAG,
					// which the next() below steps past.
					map.put("return_code", xmlPullParser.nextText());
				} else if ("return_msg".equals(xmlPullParser.getName())) {
					map.put("return_msg", xmlPullParser.nextText());
				} else if ("appid".equals(xmlPullParser.getName())) {
					map.put("appid", xmlPullParser.nextText());
				} else if ("mch_id".equals(xmlPullParser.getName())) {
					map.put("mch_id", xmlPullParser.nextText());
				} else if ("nonce_str".equals(xmlPullParser.getName())) {
					map.put("nonce_str", xmlPullParser.nextText());
				} else if ("sign".equals(xmlPullParser.getName())) {
					map.put("sign", xmlPullParser.nextText());
				} else if ("result_code".equals(xmlPullParser.getName())) {
					map.put("result_code", xmlPullParser.nextText());
				} else if ("prepay_id".equals(xmlPullParser.getName())) {
					map.put("prepay_id", xmlPullParser.nextText());
				} else if ("trade_type".equals(xmlPullParser.getName())) {
					map.put("trade_type", xmlPullParser.nextText());
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return map;
	}

	public static List<Update> getUpdates(String xml) throws Exception {
		InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
		Update up = null;
		List<Update> list = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(inputStream, "UTF-8");
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// getEventType starts at START_DOCUMENT, so the list is created before any tag,
				// and an input with no Update elements returns an empty list.
				list = new ArrayList<Update>();
				break;
			case XmlPullParser.START_TAG:
				if ("Update".equals(xmlPullParser.getName())) {
					up = new Update();
					// The id comes from the element's first attribute, whatever its name, and must
					// parse as an int or a NumberFormatException reaches the caller; for example,
					// <Update id="3"> gives id 3.
					up.setId(Integer.parseInt(xmlPullParser.getAttributeValue(0)));
				} else if ("version_Code".equals(xmlPullParser.getName())) {
					up.setVersion_Code(xmlPullParser.nextText());
				} else if ("version_Name".equals(xmlPullParser.getName())) {
					up.setVersion_Name(xmlPullParser.nextText());
				} else if ("update_Info".equals(xmlPullParser.getName())) {
					up.setUpdate_Info(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("Update".equals(xmlPullParser.getName())) {
					// Only a closed Update element is added, and up is reset so the next Update
					// starts fresh.
					list.add(up);
					up = null;
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return list;
	}
}
