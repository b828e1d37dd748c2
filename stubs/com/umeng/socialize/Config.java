// Stand-in for the Umeng share SDK's Config: the switch for sharing to Sina through Umeng's own
// page rather than the Sina client; the share stand-ins do not read it.
package com.umeng.socialize;

public class Config {
    public static boolean isUmengSina;
}
