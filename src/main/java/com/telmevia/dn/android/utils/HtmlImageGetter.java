/*
 * Supplies images for Html.fromHtml by returning an empty LevelListDrawable at once and having
 * Glide fill it in later. When the bitmap arrives it is added at level 1 and sized to the screen
 * width. The TextView is then given its text again, so the HTML is laid out around the real image.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import java.text.DecimalFormat;

public class HtmlImageGetter implements Html.ImageGetter{
    Activity activity;
    TextView textView;
    public HtmlImageGetter(TextView textView,Activity activity){
        this.activity=activity;
        this.textView=textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        com.bumptech.glide.Glide.with(activity).load(source).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                if (null != bitmap) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    drawable.addLevel(1, 1, bitmapDrawable);
                    // The height keeps the aspect ratio at full screen width. For example, screen
                    // width 1080 and a 540x300 bitmap give 1080/540*300 = 600, which
                    // DecimalFormat("0") turns into an integer string for parseInt.
                    drawable.setBounds(0, 0, AppUtils2.getScreenWidth(activity), Integer.parseInt(new DecimalFormat("0").format(((double)AppUtils2.getScreenWidth(activity)/bitmap.getWidth())*bitmap.getHeight())));
                    drawable.setLevel(1);
                    textView.invalidate();
                    // Setting the same text again forces a relayout, since the drawable had no
                    // bounds when Html first measured it.
                    textView.setText(textView.getText());
                }
            }
        });
        return drawable;
    }
}
