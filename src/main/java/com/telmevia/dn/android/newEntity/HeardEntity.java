/*
 * Collects seven header values through setters only; with no getters, the values leave the object
 * through its fields, so those field names, capitals and underscores included, are the keys a
 * field-based JSON conversion writes.
 */
package com.telmevia.dn.android.newEntity;

/**
 * The request headers, handed to a web page as JSON.
 */
public class HeardEntity {

    /**
     * Every field stays null until its setter runs.
     */
    private String User_Token;
    private String User_Device_Type;
    private String Device_Token;
    private String App_Version;
    private String did;
    private String appid;
    private String channel;

    public void setUser_Token(String User_Token) {
        this.User_Token = User_Token;
    }

    public void setUser_Device_Type(String User_Device_Type) {
        this.User_Device_Type = User_Device_Type;
    }

    public void setDevice_Token(String Device_Token) {
        this.Device_Token = Device_Token;
    }

    public void setApp_Version(String App_Version) {
        this.App_Version = App_Version;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
