/*
 * Wraps two HTTP stacks behind one singleton: an OkHttp client for asynchronous form POSTs that
 * carry session headers, and static Apache HttpClient helpers driven by AsyncTask or a plain
 * thread for GETs and form POSTs. Callers pass an Activity and an HttpCallback. The Activity is
 * used for the network check and the optional loading dialog, and on the OkHttp path it also
 * governs delivery through AppUtils2.runIfAlive. POST reply text is cut to the span from the first
 * "{" to the last "}" before callbacks see it, while GET content is passed through as read. The
 * Apache helpers exchange cookies with the WebView CookieManager, and one loadingDialog field
 * serves every request made through the instance.
 */
package com.telmevia.dn.android.net;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixlario.base.utils.NetworkUtils;
import com.ixlario.base.utils.StringUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.utils.AppUtils;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.DialogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import config.AppConstants;

public class HttpUtil
{

	private static final String TAG = "HttpUtil";
	/**
	 * One OkHttpClient, configured once in the constructor, is reused for every enqueueRequest
	 * call.
	 */
	private OkHttpClient client = null;
	private static HttpUtil instance = null;
	public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Holds at most one dialog; showLoading replaces it and dismissLoading clears it, whichever
	 * request triggers them.
	 */
	private Dialog loadingDialog;

	private HttpUtil()
	{
		client = new OkHttpClient();
		// These 30-second connect, read and write limits apply only to the OkHttp path; the Apache
		// helpers use HttpExecutor.createParams instead.
		client.setConnectTimeout(30l, TimeUnit.SECONDS);
		client.setReadTimeout(30l, TimeUnit.SECONDS);
		client.setWriteTimeout(30l, TimeUnit.SECONDS);
		if ("release".equals("release"))
		{
			// Requests skip any system proxy and connect directly.
			client.setProxy(Proxy.NO_PROXY);
		}
	}

	public static HttpUtil getInstance()
	{
		// Created on the first call and kept in the static field after that.
		if (instance == null)
		{
			instance = new HttpUtil();
		}
		return instance;
	}


	public void post(Activity activity, final String url, final HashMap<String, String> params, HttpCallback callback)
	{
		// A timeout of -1 selects the 20-second defaults in HttpExecutor.createParams, and a null
		// message is passed for the dialog.
		postWithOptions(activity, url, params, callback, -1, null);
	}

	/**
	 * 获取网络请求
	 *
	 * @param timeout
	 *            超时时间
	 * @param callback
	 */
	public void postWithOptions(final Activity activity, final String url, final HashMap<String, String> params, final HttpCallback callback, final int timeout, final String loadingMessage, boolean... flags)
	{
		Log.e("url", url);
		new NetworkUtils();

		boolean showLoading = true;
		boolean dismissDialog = true;
		// Optional flags: flags[0] controls showing the dialog and the offline toast, flags[1]
		// controls dismissing it; each is true when omitted.
		if (flags.length >= 1)
		{
			showLoading = flags[0];
		}
		if (flags.length >= 2)
		{
			dismissDialog = flags[1];
		}

		// When offline the callback is never called; only a toast appears, and only if showLoading
		// is true.
		if (NetworkUtils.isNetworkConnected(activity))
		{

			final boolean finalShowLoading = showLoading;
			final boolean finalDismissDialog = dismissDialog;
			new AsyncTask<Void, Void, String>()
			{

				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					if (finalShowLoading)
					{
						showLoading(activity, loadingMessage);
					}
				}

				protected void handleResult(String s)
				{
					super.onPostExecute(s);
					if (s != null && s.contains("{"))
					{
						// Keeps only the outermost JSON object, e.g. "ok{\"code\":\"1\"}\n"
						// becomes "{\"code\":\"1\"}".
						s = s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1);
					}
					Log.e("s", s);
					if (finalDismissDialog)
					{
						dismissLoading(activity);
					}
					// executePost returns "" for a non-200 status or any exception, so those cases
					// arrive here and become onFailure with the fixed message.
					if (StringUtils.isEmpty(s))
					{
						callback.onFailure("连接服务器失败，请稍后再试...");
						return;
					}
					callback.onSuccess(s);
				}

				protected String doRequest(Void... voids)
				{
					// The params map becomes URL-encoded form fields inside executePost.
					return HttpExecutor.executePost(url, params, timeout);
				}

				@Override
				protected String doInBackground(Void... params)
				{
					// doInBackground runs doRequest off the main thread, and onPostExecute hands
					// the string to handleResult on the main thread.
					return this.doRequest(params);
				}

				@Override
				protected void onPostExecute(String s)
				{
					this.handleResult(s);
				}
			}.execute();
		}
		else
		{
			if (showLoading)
			{
				AppUtils2.showToast(activity, "暂无网络，请您检查是否连接网络");
			}
		}
	}

	public void get(Activity activity, String url, HttpCallback callback)
	{
		getWithTimeout(activity, url, callback, -1);
	}

	/**
	 * 获取网络请求
	 *
	 * @param url
	 * @param callback
	 * @param timeout
	 *            超时时间
	 */
	public void getWithTimeout(Activity activity, final String url, final HttpCallback callback, final int timeout)
	{
		getWithOptions(activity, url, callback, null, timeout);
	}

	public void getSilently(Activity activity, final String url, final HttpCallback callback)
	{
		// Both flags are false: no dialog, no dismissal and no offline toast.
		getWithOptions(activity, url, callback, null, -1, false, false);
	}

	/**
	 * 获取网络请求
	 *
	 * @param message
	 *            进度条的消息体
	 *
	 */
	public void getWithMessage(Activity activity, final String url, final HttpCallback callback, final String message, boolean... flags)
	{
		getWithOptions(activity, url, callback, message, -1, flags);
	}

	/**
	 * 获取网络请求
	 *
	 * @param message
	 *            进度条的消息体
	 * @param timeout
	 *            超时时间
	 */
	public void getWithOptions(final Activity activity, final String url, final HttpCallback callback, final String message, final int timeout, boolean... flags)
	{
		Log.e("url", url);
		new NetworkUtils();

		boolean showLoading = true;
		boolean dismissDialog = true;
		if (flags.length >= 1)
		{
			showLoading = flags[0];
		}
		if (flags.length >= 2)
		{
			dismissDialog = flags[1];
		}

		if (NetworkUtils.isNetworkConnected(activity))
		{

			final boolean finalShowLoading = showLoading;
			final boolean finalDismissDialog = dismissDialog;
			new AsyncTask<Void, Void, HttpExecutor.HttpGetResultEntity>()
			{

				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					if (finalShowLoading)
					{
						showLoading(activity, message);
					}
				}

				protected void handleResult(HttpExecutor.HttpGetResultEntity result)
				{
					super.onPostExecute(result);
					if (finalDismissDialog)
					{
						dismissLoading(activity);
					}

					// content is the body text for a 200 JSON reply, the exception text after a
					// failure, or null for a non-200 status, so onFailure may receive null.
					String content = result.getContent2();

					Log.e("content", String.valueOf(content));

					// Unlike the POST path, the body is neither trimmed to its braces nor checked
					// for emptiness before onSuccess.
					if (result.isSuccess())
					{
						callback.onSuccess(content);
					}
					else
					{
						callback.onFailure(content);
					}
				}

				protected HttpExecutor.HttpGetResultEntity doRequest(Void... params)
				{
					HttpExecutor.HttpGetResultEntity result = HttpExecutor.getJson(url, timeout);
					return result;
				}

				@Override
				protected HttpExecutor.HttpGetResultEntity doInBackground(Void... params)
				{
					return this.doRequest(params);
				}

				@Override
				protected void onPostExecute(HttpExecutor.HttpGetResultEntity result)
				{
					this.handleResult(result);
				}
			}.execute();
		}
		else
		{
			if (showLoading)
			{
				AppUtils2.showToast(activity, "暂无网络，请您检查是否连接网络");
			}
		}
	}

	/**
	 * 后台静默发送一个网络请求
	 */
	public void sendInBackground(final String url)
	{
		// A GET on a new thread with the default timeout; its result and any error text are
		// discarded.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				HttpExecutor.getJson(url, -1);
			}
		}).start();
	}

	public void showLoading(Activity context, String message)
	{
		// A null or finishing activity gets no dialog.
		if (context == null || context.isFinishing())
		{
			return;
		}
		// Dismisses any dialog still open, so the field never loses track of one that is showing.
		dismissLoading(context);
		loadingDialog = DialogUtils.createLoadingDialog(context, message);
		loadingDialog.show();
	}

	public void dismissLoading(Activity context)
	{
		// If the activity is finishing, the field is left as it is, and the next showLoading on a
		// live activity dismisses it.
		if (context == null || context.isFinishing())
		{
			return;
		}
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 发送HTTP请求，并将返回的Json字符串交给回调处理。
	 *
	 * @param context
	 * @param url
	 *            HTTP请求URL。
	 * @param body
	 *            HTTP请求参数。
	 * @param callback
	 *            返回回调，对结果的处理。
	 */
	public <E> void enqueueRequest(final Activity context, final String url, RequestBody body, final String loadingDialogMessage, final HttpUtil.HttpCallback callback,
			final Boolean showLoadingDialog)
	{
		NetworkUtils networkUtils = new NetworkUtils();
		showLoadingDialog.booleanValue();

		// Offline requests show a toast and never call the callback, whatever showLoadingDialog
		// is.
		if (!NetworkUtils.isNetworkConnected(context))
		{
			AppUtils2.showToast(context, "暂无网络，请您检查是否连接网络");

		}

		else
		{

			if (showLoadingDialog)
			{
				showLoading(context, loadingDialogMessage);
			}

			// Each request carries the current UserData token, the app version name, the
			// AppUtils2.getKeyDid value, an app id, a channel read from the application's
			// meta-data and a fixed device type; the POST body is used as the caller built it.
			Request request = new Request.Builder().url(url).post(body).addHeader("User-Token", UserData.getToken()).addHeader("User-Device-Type", "android").addHeader("Device-Token", "")
					.addHeader("App-Version", StringUtils.nullToEmpty(AppUtils.getVersionName(context))).addHeader("did", AppUtils2.getKeyDid(context))
					.addHeader("appid", ((AppConstants) null).appId)
					.addHeader("channel", StringUtils.nullToEmpty(AppUtils.getMetaData(context, "UMENG_CHANNEL"))).build();

			client.newCall(request).enqueue(new Callback()
			{
				@Override
				public void onFailure(Request request, final IOException e)
				{
					// With a null callback the dialog is not dismissed either, since both steps
					// sit inside this check.
					if (callback != null)
					{
						if (showLoadingDialog)
						{
							dismissLoading(context);
						}
						// Delivery goes through AppUtils2.runIfAlive with the activity, which
						// decides whether the callback runs.
						AppUtils2.runIfAlive(context, new AppUtils2.UiCallback()
						{
							@Override
							public void onComplete()
							{
								if ("release".equals("release"))
								{
									// Callers see a fixed message rather than the exception text.
									callback.onFailure("连接服务器失败，请稍后再试...");
								}
								else
								{
									callback.onFailure(e.toString());
								}
							}
						});
					}
				}

				@Override
				public void onResponse(Response response) throws IOException
				{
					if (callback != null)
					{
						if (showLoadingDialog)
						{
							dismissLoading(context);
						}
						// The body is read for every status code, so an error page is still
						// trimmed and passed to onSuccess.
						String s = response.body().string();

						// Same trimming as postWithOptions: everything from the first "{" through
						// the last "}" is kept.
						if (s != null && s.contains("{"))
						{
							s = s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1);
						}

						// Copied to a final local so the anonymous UiCallback can capture it.
						final String finalS = s;

						AppUtils2.runIfAlive(context, new AppUtils2.UiCallback()
						{
							@Override
							public void onComplete()
							{
								callback.onSuccess(finalS);
							}
						});
					}
				}
			});
		}
	}

	/**
	 * 发送HTTP请求，并将返回的Json字符串用指定的泛型解析成对象。
	 *
	 * @param context
	 * @param url
	 *            HTTP请求URL。
	 * @param body
	 *            HTTP请求参数。
	 * @param callback
	 *            返回回调，对结果的处理。
	 * @param <T>
	 *            泛型，返回的Json字符串解析成的对象类型。
	 */
	public <T, E> void enqueueParsed(final Activity context, final String url, RequestBody body, final String loadingDialogMessage, final HttpUtil.ParsedCallback<T> callback,
			final boolean showLoadingDialog, final TypeToken<T> type)
	{
		// A null url fails at once with a null reason, and nothing is sent.
		if (url == null)
		{
			if (callback != null)
			{
				callback.onFailure(null);
			}
		}

		else
		{
			enqueueRequest(context, url, body, loadingDialogMessage, new HttpUtil.HttpCallback()
			{
				@Override
				public void onSuccess(String s)
				{
					Log.d(TAG, "[putPost] [onSuccess] token is " + type + "content is " + s);
					if (callback != null)
					{
						// fromJson3 returns null for unparseable text, so parse errors reach
						// onSuccess as null rather than onFailure.
						callback.onSuccess(HttpUtil.GsonUtil.fromJson3(s, type));
						if (showLoadingDialog)
						{
							dismissLoading(context);
						}
					}
				}

				@Override
				public void onFailure(String reason)
				{
					Log.d(TAG, "[putPost] [onFail] token is " + type + " reason is " + reason);
					if (callback != null)
					{
						if (showLoadingDialog)
						{
							dismissLoading(context);
						}
						callback.onFailure(reason);
					}
				}
			}, showLoadingDialog);
		}
	}

	public interface ContentCallback
	{
		/**
		 * 成功后的回调
		 *
		 * @param content
		 *            内容
		 */
		void onSuccess(String content);

		/**
		 * 失败后的回调
		 *
		 * @param t
		 *            异常
		 */
		void onFailure(String t);
	}

	/**
	 * Contract for the request methods here: onSuccess gets the reply text, and onFailure gets a
	 * fixed message, exception text or null, depending on the path.
	 */
	public interface HttpCallback
	{
		/**
		 * 成功后的回调
		 *
		 * @param s
		 *            内容
		 */
		void onSuccess(String s);

		/**
		 * 失败后的回调
		 *
		 * @param reason
		 *            异常消息
		 */
		void onFailure(String reason);
	}

	/**
	 * Typed variant used by enqueueParsed; result is null when the text does not parse.
	 */
	public interface ParsedCallback<T>
	{
		/**
		 * 成功后的回调
		 *
		 * @param result
		 *            返回的结果对象
		 */
		void onSuccess(T result);

		/**
		 * 失败后的回调
		 *
		 * @param reason
		 *            异常消息
		 */
		void onFailure(String reason);
	}

	public static class HttpExecutor
	{

		private static final int CONNECT_TIMEOUT_MS = 20000;
		private static final int SO_TIMEOUT_MS = 20000;

		/**
		 * Timeouts are in milliseconds; -1 or 0 select 20000 for both connect and socket, and any
		 * other value is applied to both, e.g. 5000 gives a 5-second limit for each.
		 */
		private static final HttpParams createParams(final int timeout)
		{
			final HttpParams httpParameters = new BasicHttpParams();

			if (timeout == -1 || timeout == 0)
			{
				HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT_MS);
				HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT_MS);
			}
			else
			{
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
				HttpConnectionParams.setSoTimeout(httpParameters, timeout);
			}
			return httpParameters;
		}

		public static String executePost(final String urlAsStr, final Map<String, String> headers, int timeout)
		{
			try
			{
				HttpParams httpParameters = createParams(timeout);
				// A new DefaultHttpClient is created on each call, so no cookie state carries over
				// between calls except through CookieManager.
				HttpClient httpClient = new DefaultHttpClient(httpParameters);

				HttpPost httpPost = new HttpPost(urlAsStr);
				httpPost.setParams(httpParameters);

				final List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				// Each map entry becomes one form field, encoded as UTF-8 below.
				for (final String key : headers.keySet())
				{
					list.add(new BasicNameValuePair(key, headers.get(key)));
				}
				UrlEncodedFormEntity entity = null;
				try
				{
					entity = new UrlEncodedFormEntity(list, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					return "";
				}
				httpPost.setEntity(entity);
				httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

				HttpContext localContext = new BasicHttpContext();
				CookieStore cookieStore = new BasicCookieStore();
				localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

				// Cookies that the WebView CookieManager holds for this URL are sent with the
				// request.
				CookieManager cookieManager = CookieManager.getInstance();
				if (cookieManager.hasCookies())
				{
					String cookieStr = cookieManager.getCookie(urlAsStr);

					if (!StringUtils.isEmpty(cookieStr))
					{
						httpPost.setHeader("Cookie", cookieStr);
					}
				}

				HttpResponse response = httpClient.execute(httpPost, localContext);

				StatusLine statusLine = response.getStatusLine();
				// Only a 200 reply returns a body; any other status falls through to the empty
				// string.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK)
				{
					List<Cookie> cookies = cookieStore.getCookies();
					if (cookies != null && cookies.size() > 0)
					{
						for (int i = 0; i < cookies.size(); i++)
						{
							Cookie cookie = cookies.get(i);
							String cookieString = cookie.getName() + "=" + cookie.getValue();
							// Received cookies are stored under ApiUrls.HostConfig.TEST_HOST,
							// whatever the request URL was, and then synced.
							cookieManager.setCookie(ApiUrls.HostConfig.TEST_HOST, cookieString);
						}

						CookieSyncManager.getInstance().sync();

					}

					return EntityUtils.toString(response.getEntity());
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();

			}
			return "";
		}

		public static HttpGetResultEntity getJson(final String urlAsStr, final int timeOut)
		{
			// This exact content-type string is what selects text reading in executeGet, so it
			// must match the constant compared there.
			return executeGet(urlAsStr, "application/json; charset=utf-8", timeOut);
		}

		public static Bitmap getImage(final String urlAsStr)
		{
			HttpGetResultEntity entity = executeGet(urlAsStr, "image/*", -1);
			// Returns null on any failure; a 200 reply whose bytes do not decode also gives a null
			// bitmap.
			if (entity.isSuccess())
			{
				return entity.getBitmap();
			}
			return null;
		}

		public static HttpGetResultEntity executeGet(final String urlAsStr, final String headerContentType, final int timeOut)
		{
			HttpGetResultEntity httpGetResultEntity = new HttpGetResultEntity();
			try
			{
				HttpParams httpParameters = createParams(timeOut);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);

				HttpGet httpget = new HttpGet(urlAsStr);
				httpget.setParams(httpParameters);
				if (!StringUtils.isEmpty(headerContentType))
				{
					httpget.addHeader("Content-Type", headerContentType);
				}

				HttpContext localContext = new BasicHttpContext();
				CookieStore cookieStore = new BasicCookieStore();
				localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

				CookieManager cookieManager = CookieManager.getInstance();
				if (cookieManager.hasCookies())
				{
					String cookieStr = cookieManager.getCookie(urlAsStr);

					if (!StringUtils.isEmpty(cookieStr))
					{
						httpget.setHeader("Cookie", cookieStr);
					}
				}

				HttpResponse response = httpClient.execute(httpget, localContext);

				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK)
				{
					List<Cookie> cookies = cookieStore.getCookies();
					if (cookies != null && cookies.size() > 0)
					{
						for (int i = 0; i < cookies.size(); i++)
						{
							Cookie cookie = cookies.get(i);
							String cookieString = cookie.getName() + "=" + cookie.getValue();
							cookieManager.setCookie(ApiUrls.HostConfig.TEST_HOST, cookieString);
						}

						CookieSyncManager.getInstance().sync();
					}
					HttpEntity entity = response.getEntity();
					// The branch is picked by entity class first, then by the requested content
					// type; for any other type the result is marked successful with neither
					// content nor bitmap set.
					if (entity instanceof FileEntity)
					{
						httpGetResultEntity.setBitmap(BitmapFactory.decodeStream(((FileEntity) entity).getContent()));
					}
					else if ("application/json; charset=utf-8".equals(headerContentType))
					{
						String s = EntityUtils.toString(entity);
						httpGetResultEntity.setContent(s);
					}
					else if ("image/*".equals(headerContentType))
					{
						byte[] bytes =EntityUtils.toByteArray(entity);
				    	httpGetResultEntity.setBitmap(BitmapFactory
				    			.decodeByteArray(bytes, 0, bytes.length));
					}
					// success is set only after a 200 reply was read without an exception.
					httpGetResultEntity.setSuccess(true);
				}
			}
			catch (Exception exception)
			{
				// On an exception, success stays false and content carries the exception text,
				// which getWithOptions passes to onFailure.
				String s = exception.toString();
				httpGetResultEntity.setContent(s);
			}
			return httpGetResultEntity;
		}

		/**
		 * Result holder for executeGet; success starts false, and either content or bitmap is
		 * filled depending on the request type.
		 */
		public static class HttpGetResultEntity
		{

			private boolean success;
			private String content;
			Bitmap bitmap;

			public Bitmap getBitmap() {
				return bitmap;
			}

			public void setBitmap(Bitmap bitmap) {
				this.bitmap = bitmap;
			}

			public boolean isSuccess()
			{
				return success;
			}

			public void setSuccess(boolean success)
			{
				this.success = success;
			}

			public String getContent2()
			{
				return content;
			}

			public void setContent(String content)
			{
				this.content = content;
			}

			@Override
			public String toString()
			{
				// The bitmap is not included in this text.
				final StringBuffer sb = new StringBuffer("HttpSuccessResultEntity{");
				sb.append("success=").append(success);
				sb.append(", content='").append(content).append('\'');
				sb.append('}');
				return sb.toString();
			}

		}
	}

	public static class GsonUtil
	{
		/**
		 * Returns null for null or empty content, malformed JSON or input Gson rejects, instead of
		 * throwing.
		 */
		public static <T> T fromJson3(String content, TypeToken<T> type)
		{
			T t = null;
			try
			{
				Gson gson = new Gson();
				t = gson.fromJson(content, type.getType());
			}
			catch (JsonSyntaxException e)
			{
				// unparseable content yields null
			}
			catch (IllegalArgumentException e)
			{
				// unparseable content yields null
			}
			return t;
		}

		public static String toJson3(Object obj)
		{

			// A default Gson writes each field under its Java field name.
			Gson gson = new Gson();
			String str = gson.toJson(obj);

			return str;
		}
	}

}
