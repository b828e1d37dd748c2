/*
 * Collects the server addresses and endpoint paths used by the networking code. HostConfig
 * resolves the primary host and a second value through AppUtils2 when the class is first loaded.
 * ShareUrls builds full page links on top of the primary host. The top-level constants are
 * relative paths that ApiRequest joins to PRIMARY_HOST. All of these are static fields fixed in
 * class initialization order, so a host value assigned later does not reach strings already built
 * from it.
 */
package com.telmevia.dn.android.net;

import com.telmevia.dn.android.Application;
import com.telmevia.dn.android.utils.AppUtils2;

public class ApiUrls {

	/**
	 * Every field here is initialized once, when HostConfig is first touched, and PRIMARY_HOST
	 * reads the application context at that moment.
	 */
	public static class HostConfig {


		public static String TEST_HOST = "http://test.example/";
		/**
		 * Built from TEST_HOST at initialization, so changing TEST_HOST afterwards leaves this and
		 * TEST_URL as they were.
		 */
		public static String TEST_API_URL = TEST_HOST + "?/api/data/";
		public static String TEST_URL = TEST_HOST + "?/";

		/**
		 * 主域名
		 */

		public static String PRIMARY_HOST = AppUtils2.getChooseIp(Application
				.getContext());
		/**
		 * Like PRIMARY_HOST, read from AppUtils2 with the application context during class
		 * initialization; RequestParams passes it as the second argument of EncryptUtils.encrypt
		 * when it builds an encrypted body.
		 */
		public static String SECONDARY_HOST = AppUtils2.getChooseKey(Application
				.getContext());
		public static String EMPTY_URL = "";
	}

	public static class ShareUrls {

		/**
		 * ShareUrls reads PRIMARY_HOST when ShareUrls itself is initialized and keeps that value;
		 * with a host "h/", ANNOUNCEMENT_URL is "h/html/announcement/index".
		 */
		private static String INVITATION_BASE = HostConfig.PRIMARY_HOST
				+ "html/invitation/";

		public static String SHOP_DETAIL_URL = HostConfig.PRIMARY_HOST
				+ "wechat/goods/shop_detail";

		/**
		 * Static fields initialize in textual order, so INVITATION_BASE must stay declared above
		 * this line; otherwise it is still null here and the link becomes
		 * "nullthird_platform_invite" before appendParams runs.
		 */
		public static String INVITE_URL = AppUtils2
				.appendParams(INVITATION_BASE + "third_platform_invite");

		public static String ANNOUNCEMENT_URL = HostConfig.PRIMARY_HOST
				+ "html/announcement/index";
	}

	/**
	 * Builds an absolute URL, so ApiRequest would not add a host to it; the ids are inserted
	 * without encoding, e.g. ("12", "34") ends in
	 * "/city_param_id_shebao/12/city_param_id_gongjijin/34.html".
	 */
	public static String buildCityParamUrl(String shebaoCityId,
			String gongjijinCityId) {
		return "http://params.example/portal/Shebao_Param_Show/show/city_param_id_shebao/"
				+ shebaoCityId
				+ "/city_param_id_gongjijin/" + gongjijinCityId + ".html";
	}

	/**
	 * Relative endpoint paths with no leading slash; they are appended straight to PRIMARY_HOST,
	 * which therefore has to supply the separating slash.
	 */
	public static String VERSION = "app/version";
	public static String MEMBER_INFO = "app/member/member_info";
	public static String LOAD_PIC = "app/product/load_pic_new";
	public static String ALIPAY = "app/pay/alipay";
	public static String IAPPPAY = "app/pay/iapppay_android";
	public static String WXPAY = "app/pay/wxpayprame";
	public static String SHARE_NOTIFY = "app/system/share_notify";
	public static String UNIONPAY = "app/pay/unionpay";
	public static String WEIXIN_PUFA = "app/pay/weixin_pufa";
	public static String ARTICLE_LIST = "api/shebao/articles/article_list";
	public static String SEND_VERIFY_CODE = "api/shebao/sys/send_verify_code";
	public static String CHECK_VERIFY_CODE = "api/shebao/sys/check_verify_code";
	public static String OVERVIEW_NEW = "api/shebao/data/overview_new";
	public static String INSURANCE = "api/shebao/data/insurance";
	public static String HOME_CONFIG = "api/shebao/sys/home_config";

	public static String ARTICLE_SINGLE = "api/shebao/categories/article_single";
	public static String CATEGORY_LIST = "api/shebao/categories/category_list";
	public static String LOGOUT = "api/shebao/user/logout";
	public static String UP_PUSH_CODE = "api/shebao/sys/up_push_code";
	public static String REGISTER_DEVICE = "api/shebao/sys/register_device";
	public static String APP_CONFIG = "api/shebao/sys/app_config";
	public static String MESSAGE_LIST = "api/shebao/sys/message_list";
	/**
	 * The "api/gongjijin" paths mirror the "api/shebao" ones; this pair and the account, auth and
	 * status pairs below differ only in that segment.
	 */
	public static String SHEBAO_CITY_LIST = "api/shebao/task/city_list";
	public static String GONGJIJIN_CITY_LIST = "api/gongjijin/task/city_list";
	public static String SHEBAO_CITY_AUTH_CONFIG = "api/shebao/task/city_auth_config";
	public static String GONGJIJIN_CITY_AUTH_CONFIG = "api/gongjijin/task/city_auth_config";
	public static String CALCULATOR_CITY_LIST = "api/shebao/calculator/calculator_city_list";
	public static String CALCULATOR_RESULT = "api/shebao/calculator/calculator_result";
	public static String SHEBAO_AUTH_LOGIN = "api/shebao/task/auth_login";
	public static String GONGJIJIN_AUTH_LOGIN = "api/gongjijin/task/auth_login";
	public static String SHEBAO_TASK_STATUS = "api/shebao/task/task_status";
	public static String SERVER_CONFIG = "api/shebao/sys/server_config";
	public static String SHEBAO_ACCOUNT_LIST = "api/shebao/user/shebao_account_list";
	public static String GONGJIJIN_ACCOUNT_LIST = "api/gongjijin/user/gongjijin_account_list";
	public static String SHEBAO_ACCOUNT_DEL = "api/shebao/user/shebao_account_del";
	public static String FEEDBACK_ADD = "api/shebao/feedback/add";
	public static String GONGJIJIN_ACCOUNT_DEL = "api/gongjijin/user/gongjijin_account_del";
	public static String GET_PUBLIC_KEY = "api/shebao/sys/get_publickey";
	public static String SHEBAO_AUTH_LOGIN_REPLENISH = "api/shebao/task/auth_login_replenish";
	public static String SHEBAO_ORDER_URL = "api/shebao/dashebao/getorderurl";
	public static String POLICY_INFO = "api/shebao/zengxian/findPolicyINfo";
	public static String BASIC_SUBMISSION = "api/shebao/zengxian/BasicSubmission";
	public static String LUOHU_ADVISORY = "api/shebao/sys/luohuadvisory";
	public static String SHOW_LUOHU = "api/shebao/sys/showluohu";
	public static String INSURANCE_MONTH = "api/shebao/data/insurance_month";
	public static String OVERVIEW_ALL = "api/shebao/data/overviewAll";
	public static String SAVE_REMINDER = "api/shebao/Billreminder/savereminder";
	public static String GONGJIJIN_OVERVIEW = "api/gongjijin/data/gongjijin_overview";
	public static String GONGJIJIN_TASK_STATUS = "api/gongjijin/task/task_status";
	public static String GONGJIJIN_AUTH_LOGIN_REPLENISH = "api/gongjijin/task/auth_login_replenish";
	public static String DISCOVER_CONFIG = "api/shebao/sys/discoverConfig";
	public static String GET_CITYS = "api/shebao/sys/get_citys";
	public static String ARTICLE_INFO = "api/shebao/articles/article_info";
	public static String COMMENT_LIST = "api/shebao/comment/postCommentlist";
	public static String COMMENT_SUBMIT = "api/shebao/comment/postCommentSubmit";
	public static String COMMENT_LIKE = "api/shebao/comment/postCommentLike";
	public static String COMMENT_DISLIKE = "api/shebao/comment/postCommentDislike";
	public static String COMMENT_REPLY_LIST = "api/shebao/comment/postCommentCommentList";
	public static String COMMENT_INFO = "api/shebao/comment/postCommentInfo";
	public static String ADVERT_CONFIG = "api/shebao/sys/advertconfig";
    public static String GET_ADVISORY = "api/shebao/advisory/getadvisory";
    public static String ADD_ADVISORY = "api/shebao/advisory/addadvisory";//提交咨询信息

}
