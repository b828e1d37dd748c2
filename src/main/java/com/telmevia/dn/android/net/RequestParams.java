/*
 * Collects request fields for ApiRequest and turns them into an OkHttp form body. In plain mode
 * each put becomes a form field right away. In encrypted mode the fields gather in a JSONObject,
 * and build serializes, URL-encodes and encrypts it, then sends it as one "base_datas" field.
 */
package com.telmevia.dn.android.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ixlario.base.utils.StringUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams
{
	private FormEncodingBuilder builder = new FormEncodingBuilder();
	/**
	 * Fixed at construction; it decides whether put writes to the form builder or to the JSON
	 * object.
	 */
	private boolean encrypted;
	private JSONObject params = new JSONObject();


	public RequestParams(Activity context, String api)
	{
		this(context, api, false);
	}

	public RequestParams(Context context, String api, boolean encrypted)
	{
		this.encrypted = encrypted;
		UserData.loadLoginInfo(AppUtils2.getCurrentApplication());
	}

	public RequestParams(String api)
	{
		this(AppUtils2.getCurrentApplication(), api, false);
	}

	private String encodeParams()
	{
		String jsonStr = params.toString();
		if ("beta".equals("release"))
		{
			Log.e("json", params.toString());
		}
		/**
		 * URLEncoder为java将字符串转为UTF-8格式的类，在java中，空格会被转化为+， 如果要将空格转化为URL格式的%20，可以在转换后进行一次替换，
		 * 将+直接替换为%20即可 在.net中，URLEncoder和URLDecoder 主要用于传递参数时对其中的特殊字符进行编码
		 */
		String enJson = "";
		try {
			enJson = URLEncoder.encode(jsonStr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// SECONDARY_HOST is passed as the second argument of EncryptUtils.encrypt.
		return EncryptUtils.encrypt(enJson, ApiUrls.HostConfig.SECONDARY_HOST);
	}

	public void put(String key, String value)
	{
		if (encrypted)
		{
			try
			{
				// In org.json a null value removes the key instead of storing it.
				params.put(key, value);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// addEncoded sends the value as given, so callers must encode it themselves; null
			// becomes "".
			builder.addEncoded(key, StringUtils.nullToEmpty(value));
		}
	}

	public RequestBody build()
	{
		if (encrypted)
		{
			// Each call adds another "base_datas" field, so build should run once, after every
			// put.
			builder.add("base_datas", encodeParams());
		}
		return builder.build();
	}
}
