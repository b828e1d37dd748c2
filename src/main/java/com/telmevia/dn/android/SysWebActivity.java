/*
 * Hosts a WebView page screen. onCreate reads the launch extras, builds the title bar, configures
 * the WebView and loads the start url, adding identity headers when its host is on the trusted
 * list. The WebViewClient keeps the url and referer fields current and re-issues trusted
 * navigations with the same headers. It hands non-http links to other apps, and on trusted pages
 * sends the HTML back through JsBridge so share meta tags can be read. Login, a reload broadcast
 * or an activity result can reload the page, and titleHistory tracks titles for back navigation.
 */
package com.telmevia.dn.android;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.FileUtils;
import com.ixlario.base.utils.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telmevia.dn.android.dialog.AlertDialog2;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.dialog.SavePicDialog;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.HeardEntity;
import com.telmevia.dn.android.newEntity.UserData;
import config.AppConstants;
import com.telmevia.dn.android.utils.AppState;
import com.telmevia.dn.android.utils.AppUtils;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.RedPacketHelper;
import com.telmevia.dn.android.utils.ShareUtils;
import com.telmevia.dn.android.view.TitlePopupMenu;
import com.telmevia.dn.android.webview.FileChooserChromeClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Also serves as the chrome client's file chooser listener and as the ShareUtils callback for
 * share results.
 */
public class SysWebActivity extends MosbyActivity implements FileChooserChromeClient.FileChooserListener, ShareUtils.ShareResultCallback {


    /**
     * Bound by the ViewBinder after setContentView; webView below is looked up by hand in onCreate
     * instead.
     */
    @Bind(R.id.progressBar1)
    ProgressBar mProgressBar1;
    WebView webView;
    @Bind(R.id.include_title)
    View titleBar;
    @Bind(R.id.ll_nonetwork)
    LinearLayout llNoNetWork;
    @Bind(R.id.web_btn)
    TextView tvBtn;
    @BindColor(R.color.fontcolor3)
    int fontColor;
    private HeaderBar titleBarHelper;
    /**
     * Stack of titles reported by the page. onReceivedTitle pushes to it only when no fixed title
     * was passed in; goBackInWebView pops it and shareCurrentPage reads its top.
     */
    private ArrayList<String> titleHistory = new ArrayList<>();
    /**
     * Fixed title from the "title" extra. When non-empty it replaces every page title, and
     * titleHistory stays empty.
     */
    private String pageTitle;


    /**
     * Popup menu with refresh, share and home entries, attached to the title bar only outside
     * welcome mode.
     */
    private TitlePopupMenu titleMenu;
    private boolean isRegister;
    /**
     * Share image from the intent extra, used by share3. Distinct from shareImage, which comes
     * from the page's meta tags.
     */
    private String shareImg;
    /**
     * Page loaded by the order button of the isHead title bar; empty when the extra is missing.
     */
    private String orderUrl;
    private WebReloadReceiver reloadReceiver;
    /**
     * When false, back finishes at once instead of walking the WebView history.
     */
    private boolean interceptBack = true;
    private boolean isWelcome;
    /**
     * From the "isclose" extra; it selects the close-only title bar only when neither isHead nor
     * isRegister is set.
     */
    private boolean closeOnly = false;

    private boolean isHead = false;
    /**
     * Set before a reload so doUpdateVisitedHistory clears the WebView history once, after the
     * reloaded page is recorded. Back then leaves the activity instead of returning to pages seen
     * before the reload.
     */
    private boolean needClearHistory = false;
    private Intent launchIntent;
    /**
     * Filled by parseShareMeta from the page's share_message and share_image meta tags; an empty
     * string when a tag is missing.
     */
    private String shareMessage;
    private String shareImage;
    /**
     * The int "type" extra as text, or null without the extra; onShareResult reports only when it
     * is non-null.
     */
    private String type;
    private ShareUtils shareHelper;
    /**
     * Url of the last finished page, sent as Referer on intercepted navigations.
     */
    private String referer;
    /**
     * Host suffixes whose pages get the token headers and the HTML callback. They are filled in
     * onCreate before needToken is computed.
     */
    private List<String> trustedHosts = new ArrayList<>();
    /**
     * Whether the start url is trusted; it decides the headers for the first load and for the
     * retry button.
     */
    private boolean needToken = false;

    /**
     * Request codes matched in onActivityResult; the chooser codes route results to fileCallback
     * and fileCallbackArray.
     */
    public static final int requestFileChooser = 1;
    /**
     * Pending WebView file chooser callbacks, each kept until onActivityResult answers it and then
     * cleared.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> fileCallbackArray;
    public static final int requestImageChooser = 2;
    public static final int requestReturn = 3;

    private static final int requestRefresh = 12345;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_web);
        LinearLayout parentView = (LinearLayout) findViewById(R.id.webparent);
        webView = (WebView) findViewById(R.id.sys_webviews);
        launchIntent = getIntent();
        // Welcome mode hides the title bar entirely, so titleBarHelper stays null and later uses
        // check for that.
        isWelcome = launchIntent.getBooleanExtra("iswecome", false);

        trustedHosts.add("portal.example");
        trustedHosts.add("loans.example");
        trustedHosts.add("members.example");
        titleMenu = new TitlePopupMenu(this, new ShareMenuListener());
        titleMenu.addMenuItem(TitlePopupMenu.MenuItem.REFRESH, R.drawable.menu_refresh, "刷新")
                .addMenuItem(TitlePopupMenu.MenuItem.SHARE, R.drawable.menu_share, "分享")
                .addMenuItem(TitlePopupMenu.MenuItem.HOME, R.drawable.menu_home, "首页");
        isRegister = launchIntent.getBooleanExtra("isRegister", false);
        // An extra of 3 becomes "3"; a missing extra leaves type null, so no share result is
        // reported.
        type = launchIntent.hasExtra("type") ? String.valueOf(launchIntent.getIntExtra("type", 0)) : null;
        shareHelper = new ShareUtils(this);
        shareHelper.setShareResultCallback(this);
        // The url field starts as "" but is replaced here. The WebViewClient later overwrites it
        // with each navigated or finished url.
        url = launchIntent.getStringExtra("url");
        pageTitle = StringUtils.nullToEmpty(launchIntent.getStringExtra("title"));
        shareImg = launchIntent.getStringExtra("shareImg");
        isHead = launchIntent.getBooleanExtra("isHead", false);
        orderUrl = StringUtils.nullToEmpty(launchIntent.getStringExtra("orderUrl"));
        closeOnly = launchIntent.getBooleanExtra("isclose", false);
        if (isWelcome) {
            titleBar.setVisibility(View.GONE);
        } else {
            // setupTitleBar must run before setPopupMenu because it creates titleBarHelper.
            setupTitleBar();
            titleBarHelper.setPopupMenu(titleMenu);
        }
        // Depends on trustedHosts being filled above; a null or empty url gives false.
        needToken = isTrustedHost(url);
        webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength)
			{
				// Downloads are not handled inside the WebView; the link is passed through
				// ACTION_VIEW to another app.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		WebSettings weather = webView.getSettings();
		weather.setJavaScriptEnabled(true);
		weather.setDomStorageEnabled(true);
		// Exposes JsBridge to page scripts as window.mylistner; the script injected in
		// onPageFinished relies on this name.
		webView.addJavascriptInterface(new JsBridge(this), "mylistner");
		// Each load bypasses the cache, so pages are always fetched fresh.
		weather.setCacheMode(WebSettings.LOAD_NO_CACHE);
		weather.setAllowFileAccess(true);
         // The suffix is appended straight to the default user agent with no separating space.
         String useragent = webView.getSettings().getUserAgentString()+"portalapp";
		weather.setUserAgentString(useragent);
		// Remote content debugging is turned on only for debuggable builds on KitKat or later.
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
		{
			android.webkit.WebView.setWebContentsDebuggingEnabled(true);
		}

		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP)
		{

			weather.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//5.0以上支持http和https的混合模式
		}

		// Built-in zoom controls are enabled only when the caipiao extra is true.
		if(getIntent().getBooleanExtra("caipiao", false)){
			weather.setBuiltInZoomControls(true);
		}else{
			weather.setBuiltInZoomControls(false);
		}

		// A trusted start page carries device type, user token, app id and app version as request
		// headers; any other page loads with no extra headers.
		if(needToken)
        {
            Map<String,String> headParams = new HashMap<>();
            headParams.put("User-Device-Type","android");
            headParams.put("User-Token", UserData.getToken());
            headParams.put("appid", AppConstants.APP_ID);
            headParams.put("App-Version", StringUtils.nullToEmpty(AppUtils.getVersionName(activity)));
            webView.loadUrl(buildUrl(url,false),headParams);
        }else{
            webView.loadUrl(buildUrl(url,false));
        }

        // 重新加载
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the WebView hidden by onReceivedError and reloads the field url, which
                // may by now be the last navigated url rather than the start one.
                webView.setVisibility(View.VISIBLE);
                llNoNetWork.setVisibility(View.GONE);
                if(needToken)
                {
                    Map<String,String> headParams = new HashMap<>();
                    headParams.put("User-Device-Type","android");
                    headParams.put("User-Token", UserData.getToken());
                    headParams.put("appid", AppConstants.APP_ID);
                    headParams.put("App-Version", StringUtils.nullToEmpty(AppUtils.getVersionName(activity)));
                    webView.loadUrl(buildUrl(url,false),headParams);
                }else{
                    webView.loadUrl(buildUrl(url,false));
                }
            }
        });

        //如果是Talk的Url的话 不使用默认样式
        if (url.equals(AppUtils2.getTalkUrl(this))) {
            if (titleBarHelper != null) {
                titleBarHelper.bgView.setVisibility(View.GONE);
            }
            parentView.setFitsSystemWindows(true);
        }

        final FileChooserChromeClient chromeClient = new FileChooserChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar is shown while loading and hidden once progress reaches 100.
                if (mProgressBar1 != null) {
                    mProgressBar1.setVisibility(View.VISIBLE);
                    if (newProgress == 100) {
                        mProgressBar1.setVisibility(View.GONE);
                    } else {
                        mProgressBar1.setVisibility(View.VISIBLE);
                        mProgressBar1.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A fixed title wins. Otherwise each received title is shown and pushed on
                // titleHistory, so a page that reports its title twice is pushed twice.
                if (!StringUtils.isEmpty(pageTitle)) {
                    if (titleBarHelper != null) {
                        titleBarHelper.setTitle(pageTitle);
                    }
                } else {

                    if (titleBarHelper != null) {
                        titleBarHelper.setTitle(title);
                    }
                    titleHistory.add(title);
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        // With the listener set, file input requests from the page reach openChooser or
        // showChooser.
        chromeClient.setListener(this);

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Clearing here, after the reloaded url is recorded, leaves that page as the only
                // history entry; the flag is reset so later navigations keep their history.
                if(needClearHistory){
                    webView.clearHistory();
                    needClearHistory = false;
                }
            }

            @Override

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any scheme other than http(s) is stopped and offered to other apps. If none
                // accepts it a toast explains, with a separate message for tmast links.
                if (url.startsWith("http") || url.startsWith("https")) {
                    super.onPageStarted(view, url, favicon);
                } else {
                    view.stopLoading();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if (url.startsWith("tmast")) {
                            AppUtils2.showToast(SysWebActivity.this, "请安装应用宝，或选择普通下载");
                        } else {
                            AppUtils2.showToast(SysWebActivity.this, "没有安装该应用");
                        }
                    }
                }

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // referer and url are updated before the trust check, so later navigations and
                // JsBridge calls see the page now shown.
                referer = url;
                SysWebActivity.this.url = url;
                if(isTrustedHost(url))
                {
                    // The check-in page on the test host is skipped and gets no HTML callback.
                    if(url.contains("http://test.portal.loans.example/html/portal-checkin"))
                    {
                        return;
                    }
                    // Sends the document's html, wrapped in head tags, to JsBridge.showSource,
                    // which parses this page's share meta tags.
                    view.loadUrl("javascript:window.mylistner.showSource('<head>'+"
                            + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The field url is updated for every navigation, including ones left to the
                // WebView.
                SysWebActivity.this.url = url;
                // Trusted navigations are re-issued with the token headers plus the last finished
                // page as Referer, and returning true stops the WebView's own load. Payment links
                // (weixin pay, mqqapi, alipay, the tenpay host) are re-issued with only the
                // Referer. All others return false and load normally.
                if (   isTrustedHost(SysWebActivity.this.url) ){
                    Map<String,String> headParams = new HashMap<>();
                    headParams.put("User-Device-Type","android");
                    headParams.put("User-Token", UserData.getToken());
                    headParams.put("appid", AppConstants.APP_ID);
                    headParams.put("App-Version", StringUtils.nullToEmpty(AppUtils.getVersionName(activity)));
                    headParams.put("Referer",referer);
                    webView.loadUrl(buildUrl(url,false),headParams);
                }else if (url.contains("weixin://wap/pay?") || url.contains("mqqapi") || url.contains("alipay") || url.contains("https://wx.tenpay.com/")) {
                    Map<String,String> headParams = new HashMap<>();
                    headParams.put("Referer",referer);
                    webView.loadUrl(buildUrl(url,false),headParams);
                }else{

                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so that page does not load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // These WebViewClient codes are host lookup (-2), proxy authentication (-5),
                // connect (-6) and timeout (-8) failures. They swap the WebView for the no-network
                // view, whose button retries; other errors leave the page as it is.
                if (errorCode == -2 || errorCode == -6 || errorCode == -8 || errorCode == -5) {
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                    }
                    if (llNoNetWork != null) {
                        llNoNetWork.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        webView.requestFocus();
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView webView = (WebView) v;
                WebView.HitTestResult result = webView.getHitTestResult();
                // Only image hits offer the save dialog; returning false lets the default
                // long-press handling continue.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) { // 图片
                    // 获取图片的路径
                    String saveImgUrl = result.getExtra();
                    showSaveImageDialog(saveImgUrl);
                }
                return false;
            }
        });

        // Registered here and unregistered in onDestroy; a com.dl.webrelfuse broadcast reloads the
        // current page.
        reloadReceiver = new WebReloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dl.webrelfuse");
        registerReceiver(reloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reloadReceiver);
    }

    /**
     * Runs on every trusted page finish and overwrites both share fields. A missing tag makes
     * get(0) throw, which resets that field to "".
     */
    private void parseShareMeta(String rawHtml) {
        Document doc = Jsoup.parse(rawHtml);
        try {
            shareImage = doc.select("meta[name=share_image]").get(0).attr("content");
        } catch (Exception e) {
            shareImage = "";
        }
        try {
            shareMessage = doc.select("meta[name=share_message]").get(0).attr("content");
        } catch (Exception e) {
            shareMessage = "";
        }
    }

    /**
     * Saves the pressed image only after the user confirms. The dialog closes when the download
     * callback reports done, not on the click itself.
     */
    private void showSaveImageDialog(final String imageUrl) {
        new SavePicDialog.SavePicDialogBuilder(SysWebActivity.this)
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        FileUtils.downloadImage(SysWebActivity.this, imageUrl, new FileUtils.Callback() {
                            @Override
                            public void onDone() {
                                AppUtils2.showToast(activity, "保存成功");
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Downloads the image first and only then offers to open openUrl in another app. A toast names
     * appName if no app handles it.
     */
    private void showOpenAppDialog(final String imageUrl, final String openUrl, final String appName) {
        FileUtils.downloadImage(this, imageUrl, new FileUtils.Callback() {
            @Override
            public void onDone() {

                AlertDialog2.Builder dialog = new AlertDialog2.Builder(SysWebActivity.this).setTitle("提示").setMessage("图片已保存相册").setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AppUtils2.showToast(SysWebActivity.this, "系统未安装" + appName);
                        }

                        dialog.dismiss();

                    }
                });

                dialog.create().show();


            }
        });
    }

    /**
     * 标题栏
     */
    private void setupTitleBar() {
        // The title bar style is picked by the first set flag in the order isHead, isRegister,
        // closeOnly; otherwise the default bar has back and a close text.
        if (isHead) {
            titleBarHelper = new HeaderBar(12, SysWebActivity.this);
            titleBarHelper.setCloseClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes back in the page while history allows, otherwise finishes with
                    // RESULT_OK.
                    if (webView.canGoBack()) {
                        goBackInWebView();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });

            titleBarHelper.setOrderClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order page gets token, device type and app id headers but no
                    // App-Version.
                    Map<String, String> headParams = new HashMap<>();
                    headParams.put("User-Device-Type", "android");
                    headParams.put("User-Token", UserData.getToken());
                    headParams.put("appid", AppConstants.APP_ID);
                    webView.loadUrl(buildUrl(orderUrl,false), headParams);
                }
            });

        } else if (isRegister) {
            titleBarHelper = new HeaderBar(11, SysWebActivity.this);
            titleBarHelper.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        goBackInWebView();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });

            titleBarHelper.setShareClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A share_image meta tag from the page wins and is shared as an image.
                    // Otherwise share3 uses the intent image, the current title, the page's share
                    // message or a fixed default, and the current url.
                    if (!StringUtils.isEmpty(shareImage)) {
                        shareHelper.shareImageToQqZone(shareImage);
                    } else {
                        shareHelper.share3(shareImg, titleBarHelper.getTitle(),
                                StringUtils.defaultIfEmpty(shareMessage, "智能解析社保政策，看病买房更容易~"),
                                url);
                    }
                }
            });
        } else if (closeOnly) { // 只有×号
            titleBarHelper = new HeaderBar(2, SysWebActivity.this);
            titleBarHelper.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Finishes at once with RESULT_OK and never walks back through the page
                    // history.
                    setResult(RESULT_OK);
                    finish();

                }
            });
        } else {
            //顶部有关闭和 < 标题 右侧文字说明是 关闭
            titleBarHelper = new HeaderBar(10, SysWebActivity.this);
            titleBarHelper.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        goBackInWebView();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });

            titleBarHelper.setRightText("关闭");
            titleBarHelper.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right text finishes directly, skipping the page history.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * 弹出邀请码界面
     */

    private void showInviteDialog() {
        AlertDialog2.Builder dialog = new AlertDialog2.Builder(SysWebActivity.this);

        // Confirming finishes with RESULT_OK and sets the global AppState.needRefresh flag;
        // cancelling only dismisses.
        dialog.setTitle("您确定不立即获取邀请红包？")
                .setMessage("若想后续获取，可点击“个人中心头像”->“个人资料”->“填写邀请码”填写。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                AppState.needRefresh = true;
                finish();
            }
        }).create().show();
    }

    private void share2(String content, String title, String targetUrl, String image, SHARE_MEDIA platform) throws UnsupportedEncodingException {
        // Each text argument is URL-decoded as UTF-8 first, so "a%20b" becomes "a b"; the image is
        // passed on undecoded.
        content = URLDecoder.decode(content, "utf-8");
        title = URLDecoder.decode(title, "utf-8");
        targetUrl = URLDecoder.decode(targetUrl, "utf-8");
        shareHelper.shareToPlatform(image, content, title, targetUrl, platform);
    }

    @Override
    public void onShareResult(String status) {
        if (type != null) {
            String url = ApiUrls.SHARE_NOTIFY;
            Type t = new TypeToken<BaseEntity>() {
            }.getType();
            RequestParams params = new RequestParams(this, url);
            params.put("status", status);
            params.put("type", type);
            new ApiRequest<BaseEntity>(this, url, t, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity result) {

                }
            }, false, false);
        }
    }

    @Override
    public void openChooser(ValueCallback<Uri> callback) {
        startFileChooser(callback);
    }

    @Override
    public void showChooser(ValueCallback<Uri[]> filePathCallback) {
        startImageChooser(filePathCallback);
    }

    private void startFileChooser(ValueCallback<Uri> uri) {
        // The callback is stored before the picker starts so onActivityResult can answer it. A
        // second request before that replaces the stored one.
        fileCallback = uri;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), requestFileChooser);
    }

    private void startImageChooser(ValueCallback<Uri[]> filePathCallback) {
        fileCallbackArray = filePathCallback;
        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
        getImage.addCategory(Intent.CATEGORY_OPENABLE);
        getImage.setType("image/*");
        // Wraps the image picker in an explicit chooser intent titled "Image Chooser".
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, getImage);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooser, requestImageChooser);
    }

    /**
     * Receives the share action of the title popup menu.
     */
    class ShareMenuListener implements TitlePopupMenu.MenuItemClickListener {

        @Override
        public void shareCurrentPage() {
            String title = "";
            String shareTitle = launchIntent.getStringExtra("shareTitle");
            String shareDec = launchIntent.getStringExtra("shareDec");
            String shareImg = launchIntent.getStringExtra("shareImg");
            String url = webView.getUrl();
            // Strips the current user's token T from the shared url. "h/p?token=T&a=1" becomes
            // "h/p?a=1", "h/p?token=T" becomes "h/p", and "h/p?a=1&token=T" becomes "h/p?a=1". A
            // token value other than the current one stays in place.
            if (url.contains("?token")) {
                if (url.contains("token=" + UserData.getToken() + "&")) {
                    url = url.replace("token=" + UserData.getToken() + "&", "");
                } else {
                    url = url.replace("?token=" + UserData.getToken(), "");
                }
            } else if (url.contains("&token")) {
                url = url.replace("&token=" + UserData.getToken(), "");
            }
            // The title comes from the shareTitle extra, else the latest page title, else "". A
            // missing description falls back to the cleaned url.
            if (StringUtils.isEmpty(shareTitle)) {
                if (titleHistory.size() > 0) {
                    title = titleHistory.get(titleHistory.size() - 1);
                }
            } else {
                title = shareTitle;
            }
            shareDec = StringUtils.isEmpty(shareDec) ? url : shareDec;

            shareHelper.shareToPlatforms(shareDec, title, url, shareImg, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        }
    }

    /**
     * Page script calls these methods as window.mylistner; they run off the UI thread, so the view
     * work in toLogin and the share methods is posted through postIfAlive.
     */
    public class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showSource(String html) {
            parseShareMeta(html);
        }

        @JavascriptInterface
        public void callback(String json){
        }

        @JavascriptInterface
        public void toLogin()
        {
            AppUtils2.postIfAlive(activity, new Runnable() {
                @Override
                public void run() {
                    // 弹出登录框
                    LoginByPhoneDialog dialog  = new LoginByPhoneDialog(activity, new LoginByPhoneDialog.LoginSuccessCallback() {
                        @Override
                        public void onLoginSuccess() {
                            needClearHistory = true;

                            if(isTrustedHost(webView.getUrl())){
                                Map<String,String> headParams = new HashMap<>();
                                headParams.put("User-Device-Type","android");
                                headParams.put("User-Token", UserData.getToken());
                                headParams.put("appid", AppConstants.APP_ID);
                                headParams.put("App-Version", StringUtils.nullToEmpty(AppUtils.getVersionName(activity)));
                                webView.loadUrl(buildUrl(webView.getUrl(),false),headParams);
                            } else{
                                webView.loadUrl(buildUrl(webView.getUrl(),false));
                            }
                        }
                    });
                    dialog.show();

                    AppUtils2.showToast(activity, "请先登录!");
                }
            });
        }


        @JavascriptInterface
        public void toOverview(String id) {
            Intent intent5 = new Intent(activity, SocialSInfoActivity.class);
            intent5.putExtra("taskId",id);
            startActivity(intent5);
        }


        @JavascriptInterface
        public void to_android_zengxian() {
            RedPacketHelper.loadRedPacketInfo(activity, UserData.getTaskId());
        }


        @JavascriptInterface
        public String get_andorid_appid() {
            return AppConstants.APP_ID;
        }

        @JavascriptInterface
        public String getappversion() {
            return StringUtils.nullToEmpty(AppUtils.getVersionName(activity));
        }

        @JavascriptInterface
        public String get_hearddata() {
            if (!isTrustedHost(url)) {
                return "";
            }
            HeardEntity heardEntity = new HeardEntity();
            heardEntity.setApp_Version(StringUtils.nullToEmpty(AppUtils.getVersionName(activity)));
            heardEntity.setAppid(AppConstants.APP_ID);
            heardEntity.setChannel(StringUtils.nullToEmpty(AppUtils.getMetaValue(activity, "UMENG_CHANNEL")));
            heardEntity.setDevice_Token("");
            heardEntity.setDid(AppUtils2.getKeyDid(activity));
            heardEntity.setUser_Device_Type("android");
            heardEntity.setUser_Token(UserData.getToken());
            String json = new Gson().toJson(heardEntity);
            return json;
        }

        @JavascriptInterface
        public void show_android_share() {
            AppUtils2.postIfAlive(activity, new Runnable() {
                @Override
                public void run() {
                    shareHelper.share3(shareImg,
                            titleBarHelper == null ? "" : titleBarHelper.getTitle(),
                            StringUtils.defaultIfEmpty(shareMessage, "智能解析社保政策，看病买房更容易~"),
                            url);
                }
            });
        }

        @JavascriptInterface
        public void show_android_share(final String url) {
            AppUtils2.postIfAlive(activity, new Runnable() {
                @Override
                public void run() {
                    shareHelper.shareImageToQqZone(url);
                }
            });
        }

        @JavascriptInterface
        public void doFinlsh(){
            finish();
        }
    }

    private class WebReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent2) {
            needClearHistory = true;
            if((isTrustedHost(webView.getUrl()))){
                Map<String,String> headParams = new HashMap<>();
                headParams.put("User-Device-Type","android");
                headParams.put("User-Token", UserData.getToken());
                headParams.put("appid",AppConstants.APP_ID);
                headParams.put("App-Version", StringUtils.nullToEmpty(AppUtils.getVersionName(activity)));
                webView.loadUrl(buildUrl(webView.getUrl(),false),headParams);
            } else{
                webView.loadUrl(buildUrl(webView.getUrl(),false));
            }
        }

    }

    public void reloadPage() {
        webView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interceptBack) {
                if (webView.canGoBack()) {
                    goBackInWebView();
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {

                        setResult(RESULT_OK);
                        finish();
                    }
                }
            } else {
                setResult(RESULT_OK);
                finish();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Keeps the title stack in step with history: with titles [A, B, C], going back leaves [A, B]
     * and shows B. The first title is never popped, and with a fixed pageTitle the stack is empty
     * and nothing changes.
     */
    private void goBackInWebView() {
        webView.goBack();
        if (titleHistory.size() > 1) {
            titleHistory.remove(titleHistory.size() - 1);
            if (titleBarHelper != null) {
                titleBarHelper.setTitle(titleHistory.get(titleHistory.size() - 1));
            }
        }
    }

    /**
     * Current page url, shared by the WebViewClient, the reload paths, sharing and get_hearddata.
     */
    private String url = "";

    private String buildUrl(String url, boolean second) {
        return url;
    }

    /**
     * Matches the lowercased host exactly or as a subdomain: "api.loans.example" and
     * "LOANS.example" pass, while "badloans.example" fails because a dot must precede the suffix.
     * An empty url or one without a host gives false.
     */
    private boolean isTrustedHost(String url) {
        if(!StringUtils.isEmpty(url))
        {
            String host = Uri.parse(url).getHost();
            if (host == null)
            {
                return false;
            }
            host = host.toLowerCase(Locale.US);
            int i;
            boolean result = false;
            for(i = 0; i<trustedHosts.size(); i++)
            {
                String trusted = trustedHosts.get(i);
                if(host.equals(trusted) || host.endsWith("." + trusted))
                {
                    return true;
                }
            }
            return result;
        }
        return false;
    }

    public int indexAfterSlashes (String url, int count) {
        int slashcount = 0;
        int i;
        char strchars[] = url.toCharArray();
        for(i=0;i<strchars.length;i++)
        {
            if(strchars[i]=='/')
            {
                slashcount=slashcount+1;
            }
            if(slashcount==count)
            {
                return  i+1;
            }
        }
        return 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The global needRefresh flag is reset after it is read, so it is acted on only once.
        if (AppState.needRefresh) {
            buildUrl(webView.getUrl(),true);
            AppState.needRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == requestFileChooser) {
            if (null == fileCallback) return;
            // A cancelled pick or a missing data intent gives null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (requestCode == requestImageChooser) {

            if (null == fileCallbackArray) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null) {
                fileCallbackArray.onReceiveValue(new Uri[]{result});
            } else {
                fileCallbackArray.onReceiveValue(new Uri[]{});
            }
            fileCallbackArray = null;
        } else if(requestCode == requestReturn){
            if (resultCode ==  RESULT_OK) {
                needClearHistory = true;

                if(isTrustedHost(webView.getUrl())){
                    Map<String,String> headParams = new HashMap<>();
                    headParams.put("User-Device-Type","android");
                    headParams.put("User-Token", UserData.getToken());
                    headParams.put("appid", AppConstants.APP_ID);
                    headParams.put("App-Version", StringUtils.nullToEmpty(AppUtils.getVersionName(activity)));
                    webView.loadUrl(buildUrl(webView.getUrl(),false),headParams);
                } else{
                    webView.loadUrl(buildUrl(webView.getUrl(),false));
                }
            }
        }else if(requestCode == requestRefresh){
            if (resultCode == RESULT_OK) {
                buildUrl(webView.getUrl(),true);
            }
        }
    }
}
