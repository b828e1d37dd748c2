/*
 * Maps numeric types, string codes and keyword strings to screens. The four thin overloads fill in
 * defaults and call routeFull. routeByCode handles codes "0" to "8" itself and passes any other
 * code as a keyword to routeByKeyword with type 4, which holds the keyword table. Each dispatcher
 * reloads login info first, since many branches check the stored token or task ids. Types 1 and 2
 * go through openWebPage, which opens SysWebActivity only after the server returns a page address.
 * The same number can mean different screens in each dispatcher; for example, type 5 is a
 * login-gated WebView in routeFull but an article page in routeByKeyword.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlario.base.selectCity.CityMainActivity;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.AFInfoActivity;
import com.telmevia.dn.android.ArticleInfoActivity;
import com.telmevia.dn.android.CheckSBAFActivity;
import com.telmevia.dn.android.ConsultationActivity;
import com.telmevia.dn.android.FeedbackActivity;
import com.telmevia.dn.android.HospitalListActivity;
import com.telmevia.dn.android.LendersToolBoxActivity;
import com.telmevia.dn.android.MessgeActivity;
import com.telmevia.dn.android.NewAFEncyclopediasActivity;
import com.telmevia.dn.android.PolicyInterpretationActivity;
import com.telmevia.dn.android.ServiceActivity;
import com.telmevia.dn.android.SettingRemindActivity;
import com.telmevia.dn.android.SocialSCActivity;
import com.telmevia.dn.android.SocialSInfoActivity;
import com.telmevia.dn.android.SysWebActivity;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.ToWebViewEntity;
import com.telmevia.dn.android.newEntity.UserData;
import config.AppConstants;

import java.lang.reflect.Type;

/**
 * 通用页面路由映射工具
 * 统一处理 type / code / keyword 到目标 Activity 的跳转逻辑
 */
public class IntentRouter {

	/**
	 * 基础按 type 跳转
	 */
	public static void routeByType(Activity activity, int type, String url) {
		// Defaults: isRegister false, an empty urlFlag so type 4 uses the stored task id, and an
		// empty id for type 6.
		routeFull(activity, type, url, false, "", "");
	}

	/**
	 * 按 type 跳转并附带任务 id（type=4 时使用）
	 */
	public static void routeWithExtra(Activity activity, int type, String url, String extra) {
		// extra goes into the urlFlag slot, so with type 4 it replaces the stored task id; other
		// types ignore it.
		routeFull(activity, type, url, false, extra, "");
	}

	/**
	 * 按 type 跳转，支持 WebView 的 isRegister 参数
	 */
	public static void routeWithRegister(Activity activity, int type, String url, boolean isRegister) {
		routeFull(activity, type, url, isRegister, "", "");
	}

	/**
	 * 按 type 跳转，支持 WebView 的 isRegister 参数 + id 参数
	 */
	public static void routeWithRegisterAndExtra(Activity activity, int type, String url, boolean isRegister, String id) {
		// id goes into the last slot, not urlFlag, and only type 6 reads it.
		routeFull(activity, type, url, isRegister, "", id);
	}

	/**
	 * 全参数路由，上面的重载都调用此方法
	 *
	 * @param isRegister 是否 WebView 需要 isRegister 参数
	 */
	public static void routeFull(Activity activity, int type, String url,
			boolean isRegister, String urlFlag, String id) {
		// Must run before the branches below read the token and task id.
		UserData.loadLoginInfo(activity);
		if (type == 1) {
			openWebPage(activity, url, type);
		} else if (type == 2) {
			if (StringUtils.isEmpty(UserData.getToken())) {
				new LoginByPhoneDialog(activity).show();
				AppUtils2.showToast(activity, "请先登录!");
			} else {
				openWebPage(activity, url, type);
			}
		} else if (type == 3) {
			if (StringUtils.isEmpty(UserData.getToken())) {
				new LoginByPhoneDialog(activity).show();
				AppUtils2.showToast(activity, "请先登录!");
			} else {
				activity.startActivity(new Intent(activity, ConsultationActivity.class));
			}
		} else if (type == 4) {
			// routeWithExtra(a, 4, "", "T1") loads red-packet info for "T1", while routeByType(a,
			// 4, "") falls back to UserData.getTaskId().
			if (StringUtils.isEmpty(urlFlag)) {
				RedPacketHelper.loadRedPacketInfo(activity, UserData.getTaskId());
			} else {
				RedPacketHelper.loadRedPacketInfo(activity, urlFlag);
			}
		} else if (type == 5) {
			if (StringUtils.isEmpty(UserData.getToken())) {
				new LoginByPhoneDialog(activity).show();
				AppUtils2.showToast(activity, "请先登录!");
			} else {
				Intent intent = new Intent(activity, SysWebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("isRegister", isRegister);
				activity.startActivity(intent);
			}
		} else if (type == 6) {
			// Type 6 ignores url and passes only the id.
			Intent intent = new Intent(activity, ArticleInfoActivity.class);
			intent.putExtra("id", id);
			activity.startActivity(intent);
		} else if (type == 8) {
			// Types 8 and 10 both force isRegister=false and forward the type; only 10 adds
			// isclose=true.
			Intent intent = new Intent(activity, SysWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			intent.putExtra("isRegister", false);
			activity.startActivity(intent);
		} else if (type == 10) {
			Intent intent = new Intent(activity, SysWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			intent.putExtra("isRegister", false);
			intent.putExtra("isclose", true);
			activity.startActivity(intent);
		} else {
			// 兜底: 其他 type 都跳 WebView
			Intent intent = new Intent(activity, SysWebActivity.class);
			// The fallback forwards both the type and the caller's isRegister.
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			intent.putExtra("isRegister", isRegister);
			activity.startActivity(intent);
		}
	}

	/**
	 * 按字符串 code 跳转，未知 code 按 keyword 路由
	 */
	public static void routeByCode(Activity activity, String code, String url,
			boolean isRegister, String id) {
		UserData.loadLoginInfo(activity);
		// code must not be null, because equals is called on it; "1" and "2" parse to 1 and 2, so
		// openWebPage behaves as it does for routeFull types 1 and 2.
		if (code.equals("1")) {
			openWebPage(activity, url, Integer.parseInt(code));
		} else if (code.equals("2")) {
			if (StringUtils.isEmpty(UserData.getToken())) {
				new LoginByPhoneDialog(activity).show();
				AppUtils2.showToast(activity, "请先登录!");
			} else {
				openWebPage(activity, url, Integer.parseInt(code));
			}
		} else if (code.equals("3")) {
			if (StringUtils.isEmpty(UserData.getToken())) {
				new LoginByPhoneDialog(activity).show();
				AppUtils2.showToast(activity, "请先登录!");
			} else {
				activity.startActivity(new Intent(activity, ConsultationActivity.class));
			}
		} else if (code.equals("4")) {
			// 红包领取页面
			RedPacketHelper.loadRedPacketInfo(activity, UserData.getTaskId());
		} else if (code.equals("6")) {
			// Unlike routeFull type 6, this branch also passes the url and an empty shareImg.
			Intent intent = new Intent(activity, ArticleInfoActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("url", url);
			intent.putExtra("shareImg", "");
			activity.startActivity(intent);
		} else if (code.equals("5")) {
			if (StringUtils.isEmpty(UserData.getToken())) {
				new LoginByPhoneDialog(activity).show();
				AppUtils2.showToast(activity, "请先登录!");
			} else {
				Intent intent = new Intent(activity, SysWebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("isRegister", isRegister);
				activity.startActivity(intent);
			}
		} else if (code.equals("0") || code.equals("7")) {
			// "0" and "7" match routeFull's fallback except that no type extra is sent.
			Intent intent = new Intent(activity, SysWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("isRegister", isRegister);
			activity.startActivity(intent);
		} else if (code.equals("8")) {
			// "8" sends neither a type extra nor isclose, unlike routeFull type 8.
			Intent intent = new Intent(activity, SysWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("isRegister", false);
			activity.startActivity(intent);
		} else {
			// Any other code is treated as a keyword under type 4 with an empty url and id, e.g.
			// "chashebao" opens the social-insurance query; an unmatched code such as "9" opens
			// nothing.
			routeByKeyword(activity, 4, "", code, "");
		}
	}

	/**
	 * 按 type 跳转，type=4 时按 keyword 跳转到对应页面
	 */
	public static void routeByKeyword(Activity activity, int type, String url, String key, String id) {
		// Here types 8 and 9 close-flag a WebView, 5 opens an article and 4 reads key; every other
		// type falls to the WebView at the end.
		UserData.loadLoginInfo(activity);
		if (type == 1) {
			openWebPage(activity, url, type);
		} else if (type == 2) {
			if (StringUtils.isEmpty(UserData.getToken())) {
				new LoginByPhoneDialog(activity).show();
				AppUtils2.showToast(activity, "请先登录!");
			} else {
				openWebPage(activity, url, type);
			}
		} else if (type == 8 || type == 9) {
			// Unlike routeFull, both 8 and 9 add isclose=true.
			Intent intent = new Intent(activity, SysWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			intent.putExtra("isRegister", false);
			intent.putExtra("isclose", true);
			activity.startActivity(intent);
		} else if (type == 5) {
			Intent intent = new Intent(activity, ArticleInfoActivity.class);
			intent.putExtra("id", id);
			activity.startActivity(intent);
		} else if (type == 4) {
			// Both keys start the red-packet flow with the stored task id.
			if (key.equals("zengxian") || key.equals("baoxianzengsong")) {
				RedPacketHelper.loadRedPacketInfo(activity, UserData.getTaskId());
			} else if (key.equals("gongjijinbaike")) {
				// 公积金百科
				activity.startActivity(new Intent(activity, NewAFEncyclopediasActivity.class));
			} else if (key.equals("luohuzixun")) {
				// 落户资讯
				if (StringUtils.isEmpty(UserData.getToken())) {
					// Keyword branches use AppUtils2.showLoginDialog rather than the phone-login
					// dialog and toast used for numeric types.
					AppUtils2.showLoginDialog(activity);
				} else {
					activity.startActivity(new Intent(activity, ConsultationActivity.class));
				}
			} else if (key.equals("shebaofenxi")) {
				// 社保分析
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				// flag is false for the social-insurance topics in this table and true for the
				// policy topics; name tells the same activity which topic to show.
				intent.putExtra("flag", false);
				intent.putExtra("name", "社保分析");
				activity.startActivity(intent);
			} else if (key.equals("gengduofuwu")) {
				activity.startActivity(new Intent(activity, ServiceActivity.class));
			} else if (key.equals("chashebao")) {
				//查询社保
				if (StringUtils.isEmpty(UserData.getToken())) {
					// Three outcomes: with no token, the login dialog; logged in with no
					// social-insurance task id, CheckSBAFActivity with isafe=false; otherwise
					// SocialSInfoActivity for that task id.
					AppUtils2.showLoginDialog(activity);
				} else if (StringUtils.isEmpty(UserData.getTaskId())) {
					activity.startActivity(
							new Intent(activity, CheckSBAFActivity.class).putExtra("isafe", false));
				} else {
					Intent intent = new Intent(activity, SocialSInfoActivity.class);
					intent.putExtra("taskId", UserData.getTaskId());
					intent.putExtra("isAvailable", true);
					intent.putExtra("isCheck", true);
					intent.putExtra("isSer", true);
					activity.startActivity(intent);
				}
			} else if (key.equals("chagongjijin")) {
				//查询公积金
				if (StringUtils.isEmpty(UserData.getToken())) {
					// Same pattern, but it uses the separate housing-fund task id, isafe=true and
					// AFInfoActivity.
					AppUtils2.showLoginDialog(activity);
				} else if (StringUtils.isEmpty(UserData.getGjjTaskId())) {
					activity.startActivity(
							new Intent(activity, CheckSBAFActivity.class).putExtra("isafe", true));
				} else {
					Intent intent = new Intent(activity, AFInfoActivity.class);
					intent.putExtra("taskId", UserData.getGjjTaskId());
					intent.putExtra("isAvailable", true);
					intent.putExtra("isCheck", true);
					intent.putExtra("isSer", true);
					activity.startActivity(intent);
				}
			} else if (key.equals("shebaofenxi")) {
				// 不可达：与前面的 shebaofenxi 分支重复
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", false);
				intent.putExtra("name", "社保分析");
				activity.startActivity(intent);
			} else if (key.equals("shebaojishu")) {
				activity.startActivity(new Intent(activity, SocialSCActivity.class));
			} else if (key.equals("daikuanjisuanqi")) {
				activity.startActivity(new Intent(activity, LendersToolBoxActivity.class));
			} else if (key.equals("zhengcejiedu")) {
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", true);
				intent.putExtra("name", "政策解读");
				activity.startActivity(intent);
			} else if (key.equals("luohuzixun")) {
				if (StringUtils.isEmpty(UserData.getToken())) {
					AppUtils2.showLoginDialog(activity);
				} else {
					activity.startActivity(new Intent(activity, ConsultationActivity.class));
				}
			} else if (key.equals("daikuanzhinan")) {
				// 贷款指南
				activity.startActivity(new Intent(activity, NewAFEncyclopediasActivity.class));
			} else if (key.equals("jiaocunzhinan")) {
				// 缴存指南
				Intent intent = new Intent(activity, NewAFEncyclopediasActivity.class);
				intent.putExtra("name", "缴存指南");
				activity.startActivity(intent);
			} else if (key.equals("tiquzhinan")) {
				// 提取指南
				Intent intent = new Intent(activity, NewAFEncyclopediasActivity.class);
				intent.putExtra("name", "提取指南");
				activity.startActivity(intent);
			} else if (key.equals("jiedugongjijin")) {
				// 解读公积金
				Intent intent = new Intent(activity, NewAFEncyclopediasActivity.class);
				intent.putExtra("name", "解读公积金");
				activity.startActivity(intent);
			} else if (key.equals("yiliaobaoxian")) {
				// 医疗保险
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", false);
				intent.putExtra("name", "医疗保险");
				activity.startActivity(intent);
			} else if (key.equals("shengyubaoxian")) {
				// 生育保险
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", false);
				intent.putExtra("name", "生育保险");
				activity.startActivity(intent);
			} else if (key.equals("yanglaobaoxian")) {
				// 养老保险
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", false);
				intent.putExtra("name", "养老保险");
				activity.startActivity(intent);
			} else if (key.equals("gongshangbaoxian")) {
				// 工伤保险
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", false);
				intent.putExtra("name", "工伤保险");
				activity.startActivity(intent);
			} else if (key.equals("shiyebaoxian")) {
				// 失业保险
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", false);
				intent.putExtra("name", "失业保险");
				activity.startActivity(intent);
			} else if (key.equals("maifangzige")) {
				// 政策解读：买房资格
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				// This passes the name "政策解读", so it opens the same view as zhengcejiedu.
				intent.putExtra("flag", true);
				intent.putExtra("name", "政策解读");
				activity.startActivity(intent);
			} else if (key.equals("gouchezige")) {
				// 政策解读：购车资格
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", true);
				intent.putExtra("name", "购车资格");
				activity.startActivity(intent);
			} else if (key.equals("zinvshangxue")) {
				// 政策解读：子女上学
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", true);
				intent.putExtra("name", "子女上学");
				activity.startActivity(intent);
			} else if (key.equals("jifenluohu")) {
				// 政策解读：积分落户
				Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
				intent.putExtra("flag", true);
				intent.putExtra("name", "积分落户");
				activity.startActivity(intent);
			} else if (key.equals("dengluye")) {
				// 登录页
				new LoginByPhoneDialog(activity).show();
			} else if (key.equals("yijianfankui")) {
				if (StringUtils.isEmpty(UserData.getToken())) {
					AppUtils2.showLoginDialog(activity);
				} else {
					activity.startActivity(new Intent(activity, FeedbackActivity.class));
				}
			} else if (key.equals("wodedaijiao")) {
				if (StringUtils.isEmpty(UserData.getToken())) {
					// This branch uses showLoginRequired; when logged in, type 2 makes the WebView
					// get isHead=true and orderUrl.
					AppUtils2.showLoginRequired(activity);
				} else {
					openWebPage(activity, ApiUrls.SHEBAO_ORDER_URL, 2);
				}
			} else if (key.equals("jianchagengxin")) {
				// 检查更新
				HomeEntity data = new Gson().fromJson(AppUtils2.getHomeData(activity), HomeEntity.class);
				if (data.getData().getCurrent_version().getApp_v() > AppUtils
						.getVersionCode(activity)) {
					AppUpdater2 appUpdater = new AppUpdater2(activity,
							String.valueOf(data.getData().getCurrent_version().getApp_v()));
					appUpdater.showOptionalUpdateDialog(data.getData().getCurrent_version());
				} else {
					AppUtils2.showLongToast(activity, "已经是最新版本哦~");
				}
			} else if (key.equals("guanyuwomen")) {
				// 关于我们
				HomeEntity data = new Gson().fromJson(AppUtils2.getHomeData(activity), HomeEntity.class);
				Intent intent = new Intent(activity, SysWebActivity.class);
				// The about page address also comes from the cached home data, not from a request.
				intent.putExtra("url", data.getData().getWap_about());
				activity.startActivity(intent);
			} else if (key.equals("xitongxiaoxi")) {
				// 系统消息
				if (StringUtils.isEmpty(UserData.getToken())) {
					AppUtils2.showLoginDialog(activity);
				} else {
					activity.startActivity(new Intent(activity, MessgeActivity.class));
				}
			} else if (key.equals("chengshixuanze")) {
				// 城市选择
				Intent intent = new Intent(activity, CityMainActivity.class);
				// The city list from AppConstants is handed over under the "mj" key.
				intent.putExtra("mj", AppConstants.cityData);
				activity.startActivity(intent);
			} else if (key.equals("daozhangtixing")) {
				// 到账提醒
				activity.startActivity(new Intent(activity, SettingRemindActivity.class));
			} else if (key.equals("dingdianyiyuan")) {
				// 定点医院
				activity.startActivity(new Intent(activity, HospitalListActivity.class));
			}
		} else {
			// 默认跳 WebView
			Intent intent = new Intent(activity, SysWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			// isRegister is true only for type 6, which has no branch of its own here; e.g. type 7
			// gets false.
			intent.putExtra("isRegister", type == 6 ? true : false);
			activity.startActivity(intent);
		}
	}

	/**
	 * 请求目标页面地址并跳 WebView
	 */
	private static void openWebPage(final Activity activity, String url, final int type) {
		RequestParams params = new RequestParams(activity, url);
		Type type2 = new TypeToken<ToWebViewEntity>() {
		}.getType();
		// Same as HongbaoRouter's openWebPage: the response address is opened, type 2 adds
		// isHead=true and orderUrl, and the empty failure handler means a failed request opens
		// nothing.
		new ApiRequest<ToWebViewEntity>(activity, url, type2, params, "",
				new ApiRequest.FailureCallback<ToWebViewEntity>() {
					@Override
					public void onSuccess(ToWebViewEntity entity) {
						Intent intent = new Intent(activity, SysWebActivity.class);
						intent.putExtra("url", entity.getData().getUrl());
						intent.putExtra("isHead", type == 2);
						if (type == 2) {
							intent.putExtra("orderUrl", entity.getData().getTaobaourl());
						}
						activity.startActivity(intent);
					}

					@Override
					public void onFailure() {
					}
				}, false, false);
	}
}
