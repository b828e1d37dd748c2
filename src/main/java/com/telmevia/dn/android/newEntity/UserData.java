/*
 * Keeps the current user's session values in static fields shared by the whole process, with
 * userid starting at "0" and token at an empty string. saveLoginInfo writes the login values into
 * the SharedPreferences file named prefix plus "configs" and then calls loadLoginInfo, which reads
 * them back into the static fields; calling loadLoginInfo alone restores them on a later start.
 * Third-party login values take a separate path through AppUtils2, via saveThird and loadThird.
 * The plain setters change only memory, so a value set directly is lost when the process ends
 * unless it is also saved.
 */
package com.telmevia.dn.android.newEntity;

import static config.AppConstants.prefix;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmevia.dn.android.utils.AppUtils2;

public class UserData {

	private static String heard;

	private static String gjjTaskId;

	private static String taskId ;

	/**
	 * Starts at "0", the same fallback loadLoginInfo uses when no userid is stored, so the value
	 * is "0" both before any load and after a load that finds nothing.
	 */
	private static String userid = "0";

	private static String username = "用户名";

	private static String token = "";

	private static String phone ;

	private static String thirdType ;

	private static String openId ;

	private static String nichen ;

	private static String race ;

	private static String imgurl ;

	private static String integral;

	private static String todayIntergral;

	public static String getHeard() {
		return heard;
	}

	public static void setHeard(String heard) {
		UserData.heard = heard;
	}

	public static String getGjjTaskId() {
		return gjjTaskId;
	}

	public static void setGjjTaskId(String gjjTaskId) {
		UserData.gjjTaskId = gjjTaskId;
	}

	public static String getTaskId() {
		return taskId;
	}

	public static void setTaskId(String taskId) {
		UserData.taskId = taskId;
	}

	public static String getToken() {
		return token;
	}
	public static void setToken(String token) {
		UserData.token = token;
	}

	public static String getThirdType() {
		return thirdType;
	}

	public static void setThirdType(String thirdType) {
		UserData.thirdType = thirdType;
	}

	public static String getOpenId() {
		return openId;
	}

	public static void setOpenId(String openId) {
		UserData.openId = openId;
	}

	public static String getPhone() {
		return phone;
	}

	public static void setPhone(String phone) {
		UserData.phone = phone;
	}

	/**
	 * Persists through AppUtils2 only; the static thirdType and openId keep their old values until
	 * loadThird runs.
	 */
	public static void saveThird(Context context, String openId, String type) {
		AppUtils2.setThirdType(context, type);
		AppUtils2.setOpenid(context, openId);
	}
	/**
	 * Reads the values saved by saveThird back into the static fields; loadLoginInfo does not
	 * touch these two.
	 */
	public static void loadThird(Context context) {
		setThirdType(AppUtils2.getThirdType(context));
		setOpenId(AppUtils2.getOpenid(context));
	}


	public static String getNichen() {
		return nichen;
	}
	public static void setNichen(String nichen) {
		UserData.nichen = nichen;
	}

	public static String getRace() {
		return race;
	}

	public static void setRace(String race) {
		UserData.race = race;
	}

	public static String getImgurl() {
		return imgurl;
	}

	public static void setImgurl(String imgurl) {
		UserData.imgurl = imgurl;
	}

	/**
	 * 保存登录信息到配置文件并重新加载
	 */
	public static void saveLoginInfo(Context context, String id, String token, String taskId, String phone,
									 String gjjTaskId, String heard) {
		// Dereferences context without a check, so a null context throws NullPointerException
		// here, unlike loadLoginInfo, which skips null.
		SharedPreferences.Editor editor = context.getSharedPreferences(prefix
				+ "configs", Context.MODE_PRIVATE).edit();
		editor.putString(prefix + "userid", id);
		editor.putString(prefix + "token", token);
		editor.putString(prefix + "taskid", taskId);
		editor.putString(prefix + "phone", phone);
		editor.putString(prefix + "gjjtaskid", gjjTaskId);
		editor.putString(prefix + "gjjheard", heard);
		setUserid(id);
		// apply updates the in-memory preferences at once and writes the file in the background,
		// so the loadLoginInfo call below already reads the new values.
		editor.apply();
		// Reloading sets each of the six stored fields from preferences; storing null through
		// putString acts as a removal, so a null id comes back as the default "0".
		loadLoginInfo(context);
	}

	public static void loadLoginInfo(Context context) {
		// With a null context nothing is read and the static fields keep their previous values.
		if(context != null){
			SharedPreferences sharedPreferences = context.getSharedPreferences(prefix
					+ "configs", Context.MODE_PRIVATE);
			setUserid(sharedPreferences.getString(prefix + "userid", "0"));
			setToken(sharedPreferences.getString(prefix + "token", ""));
			setTaskId(sharedPreferences.getString(prefix + "taskid", ""));
			setPhone(sharedPreferences.getString(prefix + "phone", ""));
			setGjjTaskId(sharedPreferences.getString(prefix + "gjjtaskid", ""));
			setHeard(sharedPreferences.getString(prefix + "gjjheard", ""));
		}

	}

	public static String getUsername() {
		return username;
	}

	public static void setUsername(String username) {
		UserData.username = username;
	}

	public static String getUserid() {
		return userid;
	}

	public static void setUserid(String userid) {
		UserData.userid = userid;
	}

	public static void setIntegral(String mIntegral) {
		integral = mIntegral;
	}

	public static String getIntegral() {
		// Falls back to "0" when never set; getTodayIntergral has no such fallback and can return
		// null.
		return integral == null ? "0" : integral;
	}

	public static void setTodayIntergral(String todayIntergral) {
		UserData.todayIntergral = todayIntergral;
	}

	public static String getTodayIntergral() {
		return todayIntergral;
	}

}
