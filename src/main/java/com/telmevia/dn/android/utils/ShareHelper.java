/*
 * Runs a third-party sign-in through UMShareAPI and collects the user's screen name, id and avatar
 * URL into a single reused UserInfo. startLogin begins authorization with authListener. The
 * activity must forward its results to handleActivityResult, which on success asks for platform
 * info through the same listener. onComplete therefore receives both steps, told apart by an
 * action value of 2, and parses the data per platform before notifying the callback. Errors and
 * cancels notify only callbacks that also implement ShareFailListener.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {
    private final Activity activity;
    private UMShareAPI shareApi;
    private UserInfo userInfo;
    /**
     * Remembered by startLogin for handleActivityResult; it stays null until startLogin runs.
     */
    private SHARE_MEDIA vendor;
    private ShareCallback callback;

    public interface ShareCallback {
	void onShareSuccess(UserInfo paramUserInfo);
    }

    public interface ShareFailListener extends ShareCallback {
	void onShareFailed();
    }

    /**
     * The setters are private, so only authListener fills it; one instance serves every login, so
     * values from an earlier login remain until overwritten.
     */
    public class UserInfo {
	private String screenName;
	private String openId;
	private String profileImageUrl;

	public String getScreenName() {
	    return screenName;
	}

	private void setScreenName(String screenName) {
	    this.screenName = screenName;
	}

	public String getOpenId() {
	    return openId;
	}

	private void setOpenId(String openId) {
	    this.openId = openId;
	}

	public String getProfileImageUrl() {
	    return profileImageUrl;
	}

	private void setProfileImageUrl(String profileImageUrl) {
	    this.profileImageUrl = profileImageUrl;
	}
    }

    private UMAuthListener authListener = new UMAuthListener() {
	@Override
	public void onComplete(SHARE_MEDIA platform, int action,
		Map<String, String> data) {
	    // Null data only shows a toast; the callback is not called.
	    if (data == null)
		AppUtils2.showToast(activity, "授权失败，请重试");
	    else {
		if ("QQ".equals(platform.toString())) {
		    if (action == 2) {
			userInfo.setScreenName(data.get("screen_name"));
			userInfo.setOpenId(data.get("openid"));
			userInfo.setProfileImageUrl(data.get("profile_image_url"));
		    }
		} else if ("SINA".equals(platform.toString())) {
		    // For SINA the listener requests platform info itself only when the client app is not
		    // installed; otherwise handleActivityResult requests it. The QQ branch never requests
		    // it here.
		    if ((action != 2)
			    && (!shareApi.isInstall(activity, platform)))
			shareApi.getPlatformInfo(activity, platform,
				authListener);
		    if (action == 2) {

			// Some SINA responses carry the profile as a JSON string under "result", detected
			// through the map's text form; on a JSONException the fields keep their previous
			// values and the callback below still fires.
			if (data.toString().contains("{result=")) {
			    String t = data.get("result");
			    try {
				JSONObject res = new JSONObject(t);
				userInfo.setScreenName(res
					.getString("screen_name"));
				userInfo.setOpenId(res.getString("id"));
				userInfo.setProfileImageUrl(res
					.getString("profile_image_url"));
			    } catch (JSONException e) {
				e.printStackTrace();
			    }
			} else {
			    userInfo.setScreenName(data.get("screen_name"));
			    userInfo.setOpenId(data.get("id"));
			    userInfo.setProfileImageUrl(data
				    .get("profile_image_url"));
			}
		    }
		} else if ("WEIXIN".equals(platform.toString())) {
		    // WEIXIN always requests platform info after the first step.
		    if (action != 2)
			shareApi.getPlatformInfo(activity, platform, authListener);
		    else {
			userInfo.setScreenName(data.get("screen_name"));
			userInfo.setOpenId(data.get("openid"));
			userInfo.setProfileImageUrl(data.get("profile_image_url"));
		    }
		}

		// Only action 2 reaches the callback, which receives the shared userInfo instance.
		if ((action == 2) && (callback != null))
		    callback.onShareSuccess(userInfo);
	    }
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
	    Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT)
		    .show();
	    // onCancel below mirrors this without the toast.
	    if (callback != null)
		if ((callback instanceof ShareFailListener))
		    ((ShareFailListener) callback).onShareFailed();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
	    if (callback != null)
		if ((callback instanceof ShareFailListener))
		    ((ShareFailListener) callback).onShareFailed();
	}
    };

    public ShareHelper(Activity activity) {
	this.activity = activity;
	shareApi = UMShareAPI.get(activity);
	userInfo = new UserInfo();
    }

    public void startLogin(SHARE_MEDIA vendor) {
	this.vendor = vendor;
	shareApi.doOauthVerify(this.activity, vendor, authListener);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	shareApi.onActivityResult(requestCode, resultCode, data);
	// -1 is Activity.RESULT_OK; any other result code is only passed on to shareApi.
	if (resultCode == -1)
	    shareApi.getPlatformInfo(this.activity, vendor, authListener);
    }

    public void setCallback(ShareCallback callback) {
	this.callback = callback;
    }
}
