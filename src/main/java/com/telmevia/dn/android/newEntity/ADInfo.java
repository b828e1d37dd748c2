/*
 * Holds an ad item's id, url, content, type, title, subtitle and share image, each read back
 * through StringUtils.nullToEmpty.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class ADInfo {
    /**
     * The first four fields start as "" and are package-private, so other classes in newEntity can
     * reach them directly; title, subTitle and wechat_pic start null.
     */
    String id = "";
    String url = "";
    String content = "";
    String type = "";
    private String title;
    private String subTitle;
    private String wechat_pic;

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return StringUtils.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return StringUtils.nullToEmpty(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return StringUtils.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    public String getSubTitle() {
        return StringUtils.nullToEmpty(subTitle);
    }

    /**
     * The setter's name differs from its field and getter: setShareImg writes wechat_pic, which
     * only getWechat_pic reads.
     */
    public void setShareImg(String wechat_pic) {
        this.wechat_pic = wechat_pic;
    }

    public String getWechat_pic() {
        return StringUtils.nullToEmpty(wechat_pic);
    }
}
