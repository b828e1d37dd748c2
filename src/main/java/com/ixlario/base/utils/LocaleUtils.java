/*
 * Maps the default locale to one of three region codes by joining its language and country, such
 * as "en-GB".
 */
package com.ixlario.base.utils;

import java.util.Locale;

public class LocaleUtils{
    public static final int regionOther = 0;
    public static final int regionTaiwan = 1;
    public static final int regionEnglish = 2;

    public static int getRegion(){

        Locale l = Locale.getDefault();
        final String lang_country = String.format("%s-%s",
                l.getLanguage(),
                l.getCountry());
        // Any English country counts as English; only "zh-TW" gives Taiwan, so "zh-CN" falls to
        // other.
        if(lang_country.startsWith("en-")){
            return regionEnglish;
        }else if(lang_country.equals("zh-TW")){
            return regionTaiwan;
        }else{
            return regionOther;
        }
    }
}
