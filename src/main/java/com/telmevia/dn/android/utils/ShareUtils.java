/*
 * Builds share actions for an activity through the social-share SDK's ShareAction. Each share
 * method picks an image (a given URL or a bundled drawable), a set of platforms, and the text,
 * title and target link. It then either opens the share board with open() so the user picks a
 * platform, or sends straight to one platform with share(). Outcomes arrive at umShareListener,
 * which shows a toast and forwards them to shareSuccessListener and shareResultCallback.
 * shareBoardListener builds a per-platform action from the title and text fields and the invite
 * link when a board reports a click.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.widget.Toast;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.telmevia.dn.android.net.ApiUrls;
import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    private String title = "";
    private String text = "";
    private ShareResultCallback shareResultCallback;

    public interface ShareSuccessListener {
        void onShareSuccess();
    }

    public interface ShareResultCallback {
        void onShareResult(String result);
    }

    private Activity activity;
    public ShareSuccessListener shareSuccessListener;
    /**
     * Default image for invite shares, built once in the constructor from the share_logo drawable.
     */
    UMImage shareImage;

    public ShareUtils(Activity act) {
        activity = act;
        shareImage = new UMImage(activity, R.drawable.share_logo);
    }


    public void share3(String image, String HTitle, String HContent, String HUrl) {
        shareWeb(image, HTitle, HContent, HUrl, true);
    }

    public void shareWeb(String image, String HTitle, String HContent, String HUrl, boolean isOpenWebView) {
        UMImage umImage ;
        // An empty image falls back to the drawsharelogo drawable; empty content and title are
        // replaced by a single space before being passed on.
        if(StringUtils.isEmpty(image)){
            umImage = new UMImage(activity, R.drawable.drawsharelogo);
        }else{
            umImage = new UMImage(activity, image);
        }
        SHARE_MEDIA[] share_medias = new SHARE_MEDIA[]{
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        };
        // When isOpenWebView is true, the target link gets extra path segments: a URL ending in
        // /article becomes one ending in /article/app_type/ followed by APP_TYPE and
        // /show_type/share. Otherwise HUrl is used as given.
        new ShareAction(activity).setDisplayList(share_medias)
                .withText(StringUtils.defaultIfEmpty(HContent, " "))
                .withTitle(StringUtils.defaultIfEmpty(HTitle, " "))
                .withTargetUrl(isOpenWebView?HUrl+"/app_type/" + AppConstants.APP_TYPE +"/show_type/share":HUrl)
                .withMedia(umImage)
                .setListenerList(umShareListener, umShareListener)
                .open();
    }

    /**
     * Opens the same QQ and QZONE board as shareWeb, but with only an image and no text, title or
     * link.
     */
    public void shareImageToQqZone(String image) {
        UMImage umImage ;
        if(StringUtils.isEmpty(image)){
            umImage = new UMImage(activity, R.drawable.drawsharelogo);
        }else{
            umImage = new UMImage(activity, image);
        }
        SHARE_MEDIA[] share_medias = new SHARE_MEDIA[]{
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        };
        new ShareAction(activity).setDisplayList(share_medias)
                .withMedia(umImage)
                .setListenerList(umShareListener, umShareListener)
                .open();
    }

    public void shareToAll() {
        SHARE_MEDIA[] share_medias;
        if("dl".equals("dingdang")){
            share_medias = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA
            };
        }else{
            share_medias = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE
            };
        }
        new ShareAction(activity).setDisplayList(share_medias)
                .withText(this.text)
                .withTitle("太任性！这里的iPhone7一元就有机会拿到。")
                .withTargetUrl(ApiUrls.ShareUrls.INVITE_URL)
                .withMedia(shareImage)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * Opens a board listing only WEIXIN_CIRCLE, filled from the title and text fields, INVITE_URL
     * and shareImage.
     */
    public void shareToWeixinCircle() {
        SHARE_MEDIA[] share_medias = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN_CIRCLE,
        };
        new ShareAction(activity).setDisplayList(share_medias)
                .setCallback(umShareListener)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(ApiUrls.ShareUrls.INVITE_URL)
                .withMedia(shareImage)
                .setListenerList(umShareListener, umShareListener)
                .open();
    }

    /**
     * Unlike the other methods, shareImg is used as given, with no fallback drawable when it is
     * empty.
     */
    public void shareToWeixin(String shareImg, String shareText, String shareTitle, String shareUrl) {
        UMImage umImage = new UMImage(activity, shareImg);
        SHARE_MEDIA[] share_medias = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE
        };
        new ShareAction(activity).setDisplayList(share_medias)
                .withText(shareText)
                .withTitle(shareTitle)
                .withTargetUrl(shareUrl)
                .withMedia(umImage)
                .setListenerList(umShareListener, umShareListener)
                .open();
    }


    public void shareToPlatform(String image, String shareText, String title, String url, SHARE_MEDIA share_media) {
        UMImage umImage ;
        // Only a null image selects ic_launcher; an empty string goes to UMImage as given, whereas
        // shareWeb and shareToPlatforms also check for an empty string.
        if(null==image){
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        }else{
            umImage = new UMImage(activity, image);
        }
        // SINA receives a single text made of title followed by url, with no separate title or
        // link; every other platform gets text, title and target link separately. share() sends
        // directly, with no board.
        if(share_media == SHARE_MEDIA.SINA) {
            new ShareAction(activity).setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withText(title + url)
                    .withMedia(umImage)
                    .share();
        }else {
            new ShareAction(activity).setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withText(shareText)
                    .withTitle(title)
                    .withTargetUrl(url)
                    .withMedia(umImage)
                    .setListenerList(umShareListener, umShareListener)
                    .share();
        }
    }

    /**
     * One listener serves every action. shareResultCallback receives "1" on success, "0" on error
     * and "2" on cancel. Only success also calls shareSuccessListener, and cancel shows no toast.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            if (shareSuccessListener != null) {
                shareSuccessListener.onShareSuccess();
            }
            if (shareResultCallback != null) {
                shareResultCallback.onShareResult("1");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (shareResultCallback != null) {
                shareResultCallback.onShareResult("0");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            if (shareResultCallback != null) {
                shareResultCallback.onShareResult("2");
            }
        }
    };


    /**
     * The platform is chosen by comparing share_media.toString() with enum names. SINA gets the
     * title plus the invite link as one text. WEIXIN and WEIXIN_CIRCLE get the text and title
     * fields. Any other platform gets a fixed title.
     */
    public ShareBoardlistener shareBoardListener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media.toString().equals("SINA")) {
                new ShareAction(activity).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText(title + ApiUrls.ShareUrls.INVITE_URL)
                        .withMedia(shareImage)
                        .share();
            } else if (share_media.toString().equals("WEIXIN_CIRCLE")) {
                new ShareAction(activity).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText(text)
                        .withTitle(title)
                        .withTargetUrl(ApiUrls.ShareUrls.INVITE_URL)
                        .withMedia(shareImage)
                        .setListenerList(umShareListener, umShareListener)
                        .share();
            } else if (share_media.toString().equals("WEIXIN")) {
                new ShareAction(activity).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText(text)
                        .withTitle(title)
                        .withTargetUrl(ApiUrls.ShareUrls.INVITE_URL)
                        .withMedia(shareImage)
                        .setListenerList(umShareListener, umShareListener)
                        .share();
            } else {
                new ShareAction(activity).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText(text)
                        .withTitle("太任性！这里的iPhone7一元到手。")
                        .withTargetUrl(ApiUrls.ShareUrls.INVITE_URL)
                        .withMedia(shareImage)
                        .setListenerList(umShareListener, umShareListener)
                        .share();
            }
        }

    };

    public void setShareSuccessListener(ShareSuccessListener shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
    }

    public void setShareResultCallback(ShareResultCallback shareResultCallback) {
        this.shareResultCallback = shareResultCallback;
    }

    /**
     * After this, successes no longer reach shareSuccessListener, while shareResultCallback stays
     * set and still receives every result.
     */
    public void clearShareSuccessListener() {
        shareSuccessListener = null;
    }


    /**
     * title is passed as the share text and shareText as the share title; an empty image falls
     * back to ic_launcher.
     */
    public void shareToPlatforms(String title, String shareText, String url, String image, SHARE_MEDIA... smedia) {
        UMImage umImage;
        if(StringUtils.isEmpty(image)){
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        }else{
            umImage = new UMImage(activity, image);
        }
        SHARE_MEDIA[] share_medias = smedia;
        new ShareAction(activity).setDisplayList(share_medias)
                .withText(title)
                .withTitle(shareText)
                .withTargetUrl(url)
                .withMedia(umImage)
                .setListenerList(umShareListener, umShareListener)
                .open();
    }

    /**
     * smedia is a comma-separated list of short names that must not be null. Each name is mapped
     * by toPlatformName and converted with SHARE_MEDIA.convertToEmun, and unknown names are
     * dropped. Example: "qq,foo,moment" gives QQ and WEIXIN_CIRCLE. A list with no known names, or
     * names with spaces such as "qq, moment", loses those entries; an empty result falls back to
     * WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. title and shareText are swapped as in shareToPlatforms.
     */
    public void shareToNamedPlatforms(String title, String shareText, String url, String image, String smedia) {
        UMImage umImage;
        String names[] = smedia.split(","); //qq,wechat,qzone,moment
        List<SHARE_MEDIA> shareMediaTemList = new ArrayList<>();
        for(String name:names){
            name = toPlatformName(name);
            if(!StringUtils.isEmpty(name)) {
                shareMediaTemList.add(SHARE_MEDIA.convertToEmun(name));
            }
        }
        SHARE_MEDIA[] tempSShare = shareMediaTemList.toArray(new SHARE_MEDIA[shareMediaTemList.size()]);
        if(tempSShare.length==0){
            tempSShare = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE
            };
        }
        final SHARE_MEDIA[] share_medias = tempSShare;
        if(StringUtils.isEmpty(image)){
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        }else{
            umImage = new UMImage(activity, image);
        }
        new ShareAction(activity).setDisplayList(share_medias)
                .withText(title)
                .withTitle(shareText)
                .withTargetUrl(url)
                .withMedia(umImage)
                .setListenerList(umShareListener, umShareListener)
                .open();
    }

    /**
     * Returns the SHARE_MEDIA constant name for a short name, or an empty string for anything
     * else. Matching is case-sensitive, so "QQ" is dropped, and a null name throws from the
     * switch.
     */
    private String toPlatformName(String name) {
        String realName = "";
        switch (name){
            case "qq":
                realName = "QQ";
                break;
            case "wechat":
                realName = "WEIXIN";
                break;
            case "moment":
                realName = "WEIXIN_CIRCLE";
                break;
            case "qzone":
                realName = "QZONE";
                break;
        }

        return realName;
    }
}
