/*
 * Colors one occurrence of a keyword inside a text. highlight wraps the text in a
 * SpannableStringBuilder with a ForegroundColorSpan over the match, and getSpannable then returns
 * that builder. highlight returns null when either string is empty or the keyword is absent, so a
 * chained call needs a null check.
 */
package com.telmevia.dn.android.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class KeywordHighlighter {

    private int start = 0;
    private int end = 0;
    private int padding = 0;
    private int offset = 0;

    private int color;
    private String text;
    private String keyword;
    private SpannableStringBuilder spannable;
    private Context context;

    public KeywordHighlighter(Context context, String text, String keyword, int color) {
        this.context = context;
        this.text = text;
        this.keyword = keyword;
        this.color = color;
    }

    public KeywordHighlighter highlight() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword))
            return null;
        if (!text.contains(keyword)) {
            return null;
        }
        // Only the last occurrence is colored: for text "abcab" and keyword "ab", start is 3 and
        // end is 5.
        start = text.lastIndexOf(keyword);
        end = start + keyword.length();
        spannable = new SpannableStringBuilder(text);
        // The constructor's color is a color resource id; here it is resolved into the actual
        // color value and written back into the same field.
        color = context.getResources().getColor(color);
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(color);
        spannable.setSpan(foregroundColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder getSpannable(){
        return (spannable != null) ? spannable : null;
    }
}
