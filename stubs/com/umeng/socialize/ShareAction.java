// Stand-in for the Umeng share SDK's ShareAction: collects what to share (text, title, link,
// image) and where. share() sends it to the set platform; open() stands for the share board and
// takes the first platform of the display list, as if the user tapped it. As no platform client
// app can be reached here (UMShareAPI.isInstall answers false), each share ends in onError of the
// listener for that platform (setListenerList gives one per display-list entry, else the
// setCallback listener), on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;
    private UMShareListener callback;
    private UMShareListener[] listenerList = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listenerList = listeners;
        return this;
    }

    public void open() {
        if (displayList.length == 0) {
            return;
        }
        platform = displayList[0];
        send(listenerList.length > 0 ? listenerList[0] : callback);
    }

    public void share() {
        send(callback != null ? callback : (listenerList.length > 0 ? listenerList[0] : null));
    }

    private void send(final UMShareListener listener) {
        final SHARE_MEDIA target = platform;
        Log.d("ShareAction", "share to " + target + ": " + title + " / " + text + " / " + targetUrl
                + " / " + media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(target, new Throwable(target + " client is not installed"));
                }
            }
        });
    }
}
