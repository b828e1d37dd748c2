/*
 * Passes WebView file-chooser requests to one FileChooserListener. Both openFileChooser overloads
 * take a single-Uri callback and go through openChooserWithAccept to openChooser.
 * onShowFileChooser hands its Uri[] callback to showChooser. When no listener is set, neither path
 * does anything with the callback.
 */
package com.telmevia.dn.android.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把WebView的文件选择请求转交给 {@link FileChooserListener}
 */
public class FileChooserChromeClient extends WebChromeClient {

    /**
     * 文件选择器的回调
     */
    private FileChooserListener listener;

    public void setListener(FileChooserListener listener) {
        this.listener = listener;
    }

    /**
     * 支持选择WebView中的文件
     */
    public void openChooserWithAccept(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (listener != null) {
            listener.openChooser(uploadMsg);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openChooserWithAccept(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        openChooserWithAccept(uploadFile, acceptType);
    }

    /**
     * 新版本API的文件选择器
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (listener != null) {
            listener.showChooser(filePathCallback);
        }
        return true;
    }

    /**
     * 文件选择器的回调接口
     */
    public interface FileChooserListener {

        /**
         * 以前老版本的文件选择器
         */
        public void openChooser(ValueCallback<Uri> uploadMsg);

        /**
         * 新版本的文件选择器
         */
        public void showChooser(ValueCallback<Uri[]> filePathCallback);

    }

}
