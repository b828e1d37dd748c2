/*
 * Base for response entities, holding code and msg; getCode passes code through
 * StringUtils.valueOrDefault with "0" as the default, and getMsg passes msg through
 * StringUtils.nullToEmpty.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class BaseEntity {
    private String code;
    private String msg;

    public String getCode() {
        return StringUtils.valueOrDefault(code, "0");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return StringUtils.nullToEmpty(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
