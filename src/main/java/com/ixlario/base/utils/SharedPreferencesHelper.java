/*
 * Static wrappers around Android SharedPreferences for reading, writing, checking and removing
 * typed values. Each typed helper funnels into a full overload taking a file name and mode, which
 * resolves the file through getPreferences, and shorter overloads fill in the default file (null
 * name) and MODE_PRIVATE. Writes go through an Editor and are committed at once. saveMap and
 * loadNestedMap instead store and read JSON text under a key in the fixed "config" file.
 */
package com.ixlario.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.ixlario.base.utils.exceptions.InvalidMemoryTypeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesHelper {

	/**
	 * 获得SharedPreferences实例
	 * @param context		上下文
	 * @param prefsName		保存配置文件的名字，即自定义的*.xml文件，若为空则采取 默认
	 * @param mode			保存模式
	 * @return				SharedPreferences实例
	 */
	public static SharedPreferences getPreferences(Context context, String prefsName, int mode) {
		SharedPreferences prefs = null;
		// A null prefsName selects the app's default preferences file, for which the mode argument
		// is not used; any other name opens that named file with the given mode.
		if (prefsName == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		} else {
			prefs = context.getSharedPreferences(prefsName, mode);
		}
		return prefs;
	}
	

	/**
	 * Full form of the string getter: returns the stored value, or defValue when the key is
	 * absent. The shorter overloads pass null as prefsName for the default file and MODE_PRIVATE
	 * as mode, a scheme the other getter, putter, contains, remove and getAll families here
	 * repeat.
	 */
	public static String getString(Context context, String prefsName, String key, String defValue, int mode) {
		return getPreferences(context, prefsName, mode).getString(key, defValue);
	}
	public static String getString(Context context, String prefsName, String key, String defValue) {
		return getString(context, prefsName, key, defValue, Context.MODE_PRIVATE);
	}
	public static String getString(Context context, String key, String defValue, int mode) {
		return getString(context, null, key, defValue, mode);
	}

	public static String getString(Context context, String key, String defValue) {
		// A null context returns an empty string, not defValue; the other overloads have no such
		// guard.
		if(context==null)
			return "";
		return getString(context, null, key, defValue, Context.MODE_PRIVATE);
	}


	/**
	 * Per SharedPreferences, a key holding a value of a different type makes this throw
	 * ClassCastException rather than return defValue; the same holds for the long, int, float and
	 * string getters.
	 */
	public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue, int mode) {
		return getPreferences(context, prefsName, mode).getBoolean(key, defValue);
	}
	public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue) {
		return getBoolean(context, prefsName, key, defValue, Context.MODE_PRIVATE);
	}
	public static boolean getBoolean(Context context, String key, boolean defValue, int mode) {
		return getBoolean(context, null, key, defValue, mode);
	}
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getBoolean(context, null, key, defValue, Context.MODE_PRIVATE);
	}
	

	public static long getLong(Context context, String prefsName, String key, long defValue, int mode) {
		return getPreferences(context, prefsName, mode).getLong(key, defValue);
	}
	public static long getLong(Context context, String prefsName, String key, long defValue) {
		return getLong(context, prefsName, key, defValue, Context.MODE_PRIVATE);
	}
	public static long getLong(Context context, String key, long defValue, int mode) {
		return getLong(context, null, key, defValue, mode);
	}
	public static long getLong(Context context, String key, long defValue) {
		return getLong(context, null, key, defValue, Context.MODE_PRIVATE);
	}
	

	public static int getInt(Context context, String prefsName, String key, int defValue, int mode) {
		return getPreferences(context, prefsName, mode).getInt(key, defValue);
	}
	public static int getInt(Context context, String prefsName, String key, int defValue) {
		return getInt(context, prefsName, key, defValue, Context.MODE_PRIVATE);
	}
	public static int getInt(Context context, String key, int defValue, int mode) {
		return getInt(context, null, key, defValue, mode);
	}
	public static int getInt(Context context, String key, int defValue) {
		return getInt(context, null, key, defValue, Context.MODE_PRIVATE);
	}
	

	public static float getFloat(Context context, String prefsName, String key, float defValue, int mode) {
		return getPreferences(context, prefsName, mode).getFloat(key, defValue);
	}
	public static float getFloat(Context context, String prefsName, String key, float defValue) {
		return getFloat(context, prefsName, key, defValue, Context.MODE_PRIVATE);
	}
	public static float getFloat(Context context, String key, float defValue, int mode) {
		return getFloat(context, null, key, defValue, mode);
	}
	public static float getFloat(Context context, String key, float defValue) {
		return getFloat(context, null, key, defValue, Context.MODE_PRIVATE);
	}

	
	/**
	 * Returns each key in the chosen file together with its value in the type it was stored as.
	 */
	public static Map<String, ?> getAll(Context context, String prefsName, int mode) {
		return getPreferences(context, prefsName, mode).getAll();
	}
	public static Map<String, ?> getAll(Context context, String prefsName) {
		return getAll(context, prefsName, Context.MODE_PRIVATE);
	}
	public static Map<String, ?> getAll(Context context, int mode) {
		return getAll(context, null, mode);
	}
	public static Map<String, ?> getAll(Context context) {
		return getAll(context, null, Context.MODE_PRIVATE);
	}


	public static void putString(Context context, String prefsName, String key, String value, int mode) {
		// commit writes synchronously before returning; its success flag is ignored, as in every
		// put, remove and clear here.
		Editor editor = getPreferences(context, prefsName, mode).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Stores the whole map as one JSON object wrapped in a one-element array, so {a=1} is saved as
	 * [{"a":1}] under key in the "config" file, the layout loadNestedMap walks.
	 */
	public static void saveMap(Context context,String key, Map<String,Object> stringMap){
		JSONArray array = new JSONArray();
		Iterator<Map.Entry<String, Object>> iter = stringMap.entrySet().iterator();

		JSONObject jo = new JSONObject();
		while (iter.hasNext()) {

			Map.Entry<String, Object> entry = iter.next();
			try {
				// An entry that put rejects is skipped silently and the remaining entries are
				// still written.
				jo.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
			}
		}
		array.put(jo);
		//--- Save in sharedPreference
		SharedPreferences myPref = context.getSharedPreferences("config", 0);
		SharedPreferences.Editor prefsPrivateEditor = myPref.edit();
		prefsPrivateEditor.putString(key, array.toString()); // <- the returned Json string
		prefsPrivateEditor.commit();
	}


	/**
	 * Reads the JSON array under key in "config"; every field of every object in it is read as a
	 * string, parsed as a JSON object, and turned into an inner map of strings. For example
	 * [{"a":{"b":1}}] yields {a={b="1"}}. A field name seen again in a later object replaces the
	 * earlier inner map.
	 */
	public static Map<String, Map<String,String>> loadNestedMap(Context context, String key){

		Map<String,Map<String,String>> retMap = new HashMap<String, Map<String, String>>();
		SharedPreferences myPref = context.getSharedPreferences("config", 0);
		// A missing key yields the default, which is not a JSON array, so the constructor below
		// throws and an empty map is returned.
		String json = myPref.getString(key,"");
		try {
			JSONArray array = new JSONArray(json);
			for(int i=0;i< array.length();i++) {
				JSONObject jo = array.getJSONObject(i);
				JSONArray names = jo.names();
				if (names != null) {
					for(int j=0;j< names.length();j++) {
						Map<String,String> inMap = new HashMap<String, String>();
						String ikey = names.getString(j);
						// getString returns a nested object as its JSON text, so both object
						// values and strings holding object JSON parse here; any other value
						// throws and ends the whole read.
						JSONObject ijson = new JSONObject(jo.getString(ikey));
						JSONArray inNames = ijson.names();
						if(inNames != null){
							for(int k=0;k<inNames.length();k++){
								inMap.put(inNames.getString(k), ijson.getString(inNames.getString(k)));
							}
						}
						retMap.put(ikey, inMap);
					}
				}
			}
		} catch (JSONException e) {
		}
		// After a JSONException, the inner maps completed before it are still returned.
		return retMap;
	}
	public static void putString(Context context, String key, String value, int mode) {
		putString(context, null, key, value, mode);
	}
	public static void putString(Context context, String prefsName, String key, String value) {
		putString(context, prefsName, key, value, Context.MODE_PRIVATE);
	}
	
	public static void putString(Context context, String key, String value) {
		putString(context, null, key, value, Context.MODE_PRIVATE);
	}


	public static void putBoolean(Context context, String prefsName, String key, boolean value, int mode) {
		Editor editor = getPreferences(context, prefsName, mode).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	public static void putBoolean(Context context, String prefsName, String key, boolean value) {
		putBoolean(context, prefsName, key, value, Context.MODE_PRIVATE);
	}
	
	public static void putBoolean(Context context, String key, boolean value, int mode) {
		putBoolean(context, null, key, value, mode);
	}
	public static void putBoolean(Context context, String key, boolean value) {
		putBoolean(context, null, key, value, Context.MODE_PRIVATE);
	}
	

	public static void putLong(Context context, String prefsName, String key, long value, int mode) {
		Editor editor = getPreferences(context, prefsName, mode).edit();
		editor.putLong(key, value);
		editor.commit();
	}
	public static void putLong(Context context, String prefsName, String key, long value) {
		putLong(context, prefsName, key, value, Context.MODE_PRIVATE);
	}
	
	public static void putLong(Context context, String key, long value, int mode) {
		putLong(context, null, key, value, mode);
	}
	public static void putLong(Context context, String key, long value) {
		putLong(context, null, key, value, Context.MODE_PRIVATE);
	}
	

	/**
	 * An int stored here reads back only through getInt; getLong on the same key throws
	 * ClassCastException.
	 */
	public static void putInt(Context context, String prefsName, String key, int value, int mode) {
		Editor editor = getPreferences(context, prefsName, mode).edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public static void putInt(Context context, String prefsName, String key, int value) {
		putInt(context, prefsName, key, value, Context.MODE_PRIVATE);
	}
	
	public static void putInt(Context context, String key, int value, int mode) {
		putInt(context, null, key, value, mode);
	}
	public static void putInt(Context context, String key, int value) {
		putInt(context, null, key, value, Context.MODE_PRIVATE);
	}
	

	public static void putFloat(Context context, String prefsName, String key, float value, int mode) {
		Editor editor = getPreferences(context, prefsName, mode).edit();
		editor.putFloat(key, value);
		editor.commit();
	}
	public static void putFloat(Context context, String prefsName, String key, float value) {
		putFloat(context, prefsName, key, value, Context.MODE_PRIVATE);
	}
	
	public static void putFloat(Context context, String key, float value, int mode) {
		putFloat(context, null, key, value, mode);
	}
	public static void putFloat(Context context, String key, float value) {
		putFloat(context, null, key, value, Context.MODE_PRIVATE);
	}

	/**
	 * @param map				要保存的Map实例
	 * @param prefsName		保存配置文件的名字，即自定义的*.xml文件，若为空则采取 默认
	 */
	@SuppressWarnings("unchecked")
	public static void putAll(Context context, Map<String, ?> map, String prefsName, int mode) throws InvalidMemoryTypeException {
		// Nothing reaches the file until the commit after the loop, so an exception leaves the
		// file untouched even for keys already put on the editor.
		Editor editor = getPreferences(context, prefsName, mode).edit();
		for (String key : map.keySet()) {
			Object obj = map.get(key);
			// Checked in the order Boolean, Float, Long, Integer, String; a Double, a null value
			// or any other type throws, since SharedPreferences has no putter for it.
			if (obj instanceof Boolean) {
				editor.putBoolean(key, (Boolean)obj);
			}
			else if (obj instanceof Float) {
				editor.putFloat(key, (Float)obj);
			}
			else if (obj instanceof Long) {
				editor.putLong(key, (Long)obj);
			}
			else if (obj instanceof Integer) {
				editor.putInt(key, (Integer)obj);
			}
			else if (obj instanceof String) {
				editor.putString(key, (String)obj);
			}
			else
			{
				throw new InvalidMemoryTypeException("\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3");
			}
		}
		editor.commit();
	}
	public static void putAll(Context context, Map<String, ?> map, String prefsName) throws InvalidMemoryTypeException {
		putAll(context, map, prefsName, Context.MODE_PRIVATE);
	}
	public static void putAll(Context context, Map<String, ?> map, int mode) throws InvalidMemoryTypeException {
		putAll(context, map, null, mode);
	}
	public static void putAll(Context context, Map<String, ?> map) throws InvalidMemoryTypeException {
		putAll(context, map, null, Context.MODE_PRIVATE);
	}

	
	/**
	 * True when key is present with any type of value, whichever typed putter stored it.
	 */
	public static boolean contains(Context context, String prefsName, String key, int mode) {
		return getPreferences(context, prefsName, mode).contains(key);
	}
	public static boolean contains(Context context, String key, int mode) {
		return contains(context, null, key, mode);
	}
	public static boolean contains(Context context, String prefsName, String key) {
		return contains(context, prefsName, key, Context.MODE_PRIVATE);
	}
	
	public static boolean contains(Context context, String key) {
		return contains(context, null, key, Context.MODE_PRIVATE);
	}


	/**
	 * Removing an absent key leaves the file as it was.
	 */
	public static void remove(Context context, String prefsName, String key, int mode) {
		Editor editor = getPreferences(context, prefsName, mode).edit();
		editor.remove(key);
		editor.commit();
	}
	public static void remove(Context context, String prefsName, String key) {
		remove(context, prefsName, key, Context.MODE_PRIVATE);
	}

	public static void remove(Context context, String key) {
		remove(context, null, key, Context.MODE_PRIVATE);
	}

	public static void clear(Context context, String prefsName) {
		// Deletes every key in the named file, or in the default one when prefsName is null; mode
		// is always MODE_PRIVATE here.
		Editor editor = getPreferences(context, prefsName, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
}
