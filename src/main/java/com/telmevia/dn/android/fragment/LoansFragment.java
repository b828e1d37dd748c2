/*
 * Shows a loan web page in a WebView, using the URL and default title of the first server entry in
 * the first tab of the host HomeActivity. The page is set up once the fragment is visible and has
 * a view, either at view creation or later through setUserVisibleHint. Each load of the start URL
 * sets reloadPending, so the next history update clears back history. A WebViewClient sends
 * non-http URLs to other apps and records cookies, while a chrome client drives the progress bar,
 * the title and the back control. goBack uses titleHistory to step back through pages and restore
 * earlier titles.
 */
package com.telmevia.dn.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.utils.AppUpdater2;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.webview.FileChooserChromeClient;

import java.util.ArrayList;

public class LoansFragment extends com.hannesdorfmann.mosby.MosbyFragment implements FileChooserChromeClient.FileChooserListener  {

    @Bind(R.id.wv_loans)
    public WebView wvPI;
    @Bind(R.id.header_title)
    TextView tvTitle;
    @Bind(R.id.header_back)
    LinearLayout llBack;
    @Bind(R.id.progressBar1)
    ProgressBar mProgressBar1;
    @Bind(R.id.bg_view)
    View BG;

    /**
     * Holds titles in the order they arrive. goBack removes the last one and shows the one before
     * it, and never drops the first entry.
     */
    private ArrayList<String> titleHistory = new ArrayList<>();
    /**
     * Set before each load of the start URL. The WebViewClient consumes it on the next history
     * update and clears back history, so the start page becomes the root.
     */
    private boolean reloadPending = false;
    /**
     * Cookie string for the URL of the most recently finished page, refreshed in onPageFinished.
     */
    String cookie;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loans, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the visibility hint arrived before the view existed, setUserVisibleHint skipped
        // setup, so setup has to happen here.
        if (getUserVisibleHint()) {
            reloadPending = true;
            setupWebView();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null until the view is created, and setupWebView touches bound views, so
        // setup waits for onViewCreated in that case.
        if (isVisibleToUser && getView() != null) {
            reloadPending = true;
            setupWebView();
        }
    }

    private void setupWebView() {
        tvTitle.setVisibility(View.VISIBLE);
        // The host must be a HomeActivity with at least one tab and one server. Otherwise the cast
        // or the get(0) calls throw.
        tvTitle.setText(((HomeActivity) getActivity()).homeEntity.getData().getTab().get(0).getServer().get(0).getConfig_name());

        com.hannesdorfmann.mosby.e.a(getActivity(), BG);

        // The same WebView is set up again each time the fragment becomes visible, so history and
        // form data from the last setup are dropped first.
        wvPI.clearHistory();
        wvPI.clearFormData();
        //设置WebViewClient
        wvPI.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The flag is consumed once, so only the first history entry after a start-URL
                // load wipes the entries before it. Later navigations build history normally.
                if (reloadPending) {
                    reloadPending = false;
                    view.clearHistory();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // http and https pages load in the WebView. Any other scheme, such as tel:, is
                // stopped and handed to an app through ACTION_VIEW with the browsable category.
                if (url.startsWith("http") || url.startsWith("https")) {
                    super.onPageStarted(view, url, favicon);
                } else {
                    view.stopLoading();
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.setComponent(null);
                        i.setSelector(null);
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        //做一些没有安装应用的错误处理
                        AppUtils2.showToast(getActivity(), "没有安装该应用");
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true marks the
                // navigation as handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CookieManager cookieManager = CookieManager.getInstance();
                cookie = cookieManager.getCookie(url);
            }

        });

        WebSettings settings = wvPI.getSettings();
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置能够解析Javascript
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);
        // Declared final so that the back control's listener below can reload the same start URL.
        final String loanUrl = ((HomeActivity) getActivity()).homeEntity.getData().getTab().get(0).getServer().get(0).getUrl();
        wvPI.loadUrl(loanUrl);

        FileChooserChromeClient chromeClients = new FileChooserChromeClient() {
            @Override

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // unbind nulls the progress bar, so progress reports that arrive after that are
                // ignored.
                if (mProgressBar1 != null) {
                    mProgressBar1.setVisibility(View.VISIBLE);
                    // For example, a value of 40 shows the bar at 40, and a value of 100 hides it.
                    if (newProgress == 100) {
                        mProgressBar1.setVisibility(View.GONE);
                    } else {
                        mProgressBar1.setVisibility(View.VISIBLE);
                        mProgressBar1.setProgress(newProgress);
                    }
                }
            }
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                tvTitle.setText(s);
                // Every received title is appended, including the title of the start page after
                // each reload.
                titleHistory.add(s);
                // The back control shows only while the WebView has history. At the root, the
                // title returns to the configured name, and INVISIBLE hides the control while
                // keeping its layout space.
                if (wvPI.canGoBack()) {
                    llBack.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(((HomeActivity) getActivity()).homeEntity.getData().getTab().get(0).getServer().get(0).getConfig_name());
                    llBack.setVisibility(View.INVISIBLE);
                }
            }


        };
        wvPI.setWebChromeClient(chromeClients);
        chromeClients.setListener(this);
        wvPI.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String href, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download the page starts is passed by URL to AppUpdater2.downloadByManager,
                // and a toast reports that it is running.
                AppUpdater2 updater = new AppUpdater2(getActivity(), "0");
                updater.downloadByManager(href);
                AppUtils2.showToast(getActivity(), "下载中...");
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header back control does not step back. It reloads the start URL and sets
                // reloadPending, so history is cleared and the start page is the root again.
                reloadPending = true;
                wvPI.loadUrl(loanUrl);
            }
        });

    }

    public void goBack() {
        // The title list is trimmed only when it has more than one entry. For example, [A, B, C]
        // becomes [A, B] and shows B, while [A] stays as it is.
        wvPI.goBack();
        if (titleHistory.size() > 1) {
            titleHistory.remove(titleHistory.size() - 1);
            tvTitle.setText(titleHistory.get(titleHistory.size() - 1));
        }
    }
    @Override
    public void showChooser(ValueCallback<Uri[]> filePathCallback) {
    }

    @Override
    public void openChooser(ValueCallback<Uri> filePathCallback) {
    }


}
