/*
 * Static Gson helpers that turn a JSON string into an object, given either a Class or a reflective
 * Type. If Gson throws JsonSyntaxException, the trace is printed and null is returned. The private
 * constructor blocks instantiation.
 */
package com.telmevia.dn.android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class JsonUtils {
	
	private JsonUtils() {
		
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromJson5(String json, Class<T> clazz) {
		T result = null;
		Gson gson = null;
		try {
			gson = new Gson();
			result = gson.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The Type variant handles generic targets that a plain Class cannot describe.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T fromJson4(String json, Type type) {
		T result = null;
		Gson gson = null;
		try {
			gson = new Gson();
			result = gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

}
