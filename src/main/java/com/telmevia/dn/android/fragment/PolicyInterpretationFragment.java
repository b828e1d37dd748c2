/*
 * Shows one policy article in a WebView, picked by the index argument from the policyList of the
 * hosting PolicyInterpretationActivity. onCreateView reads the index before onViewCreated loads
 * the page. Downloads started from the page are passed to another app through an ACTION_VIEW
 * intent.
 */
package com.telmevia.dn.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.PolicyInterpretationActivity;

public class PolicyInterpretationFragment extends com.hannesdorfmann.mosby.MosbyFragment {
	@Bind(R.id.wv_pi)
	WebView wvPI;
	private int index = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Whoever creates the fragment must set its arguments. A missing index key falls back to
		// 0, the first policy.
		index = getArguments().getInt("index", 0);
		return inflater.inflate(R.layout.fragment_pi, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadArticle();
	}

	private void loadArticle() {
		wvPI.clearHistory();
		wvPI.clearFormData();
		wvPI.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		WebSettings settings = wvPI.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		//设置webview是否支持文件访问
		settings.setAllowFileAccess(true);
		// 关闭内置缩放控件
		settings.setBuiltInZoomControls(false);
		// The host must be a PolicyInterpretationActivity and index must lie within policyList, or
		// this line fails.
		wvPI.loadUrl(((PolicyInterpretationActivity) getActivity()).policyList.get(index).getArticle().getHref());
	}
}
