/*
 * Turns the part of a URL after its first '?' into a map of names to values, splitting pairs on
 * '&' and each name from its value on '='.
 */
package com.telmevia.dn.android.address;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class UrlQueryParser {
	public static Map<String, String> parseQuery(String url) {
		Map<String, String> queryNameValuePairs = new HashMap<String, String>();
		String query = extractQuery(url);
		if (query != null) {

			String arr[] = query.split("[&]");
			for (String p : arr) {
				// "a=b=c" keeps only "b", a bare "flag" maps to "", an empty piece is skipped, and
				// a repeated name keeps its last value.
				String kv[] = p.split("[=]");
				if (kv.length > 1) {
					queryNameValuePairs.put(kv[0], kv[1]);
				} else if (!kv[0].isEmpty()) {
					queryNameValuePairs.put(kv[0], "");
				}
			}
		}

		return queryNameValuePairs;
	}

	@SuppressLint("DefaultLocale")
	private static String extractQuery(String url) {
		url = url.trim();
		// "x?a=1?b=2" yields "a=1" only; a URL ending in '?' yields null, so parseQuery returns an
		// empty map.
		String arr[] = url.split("[?]");
		if (url.length() > 1 && arr.length > 1) {
			if (arr[1] != null) {
				return arr[1];
			}
		}
		return null;
	}
}
