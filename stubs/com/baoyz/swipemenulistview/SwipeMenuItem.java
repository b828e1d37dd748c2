// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuItem: one button of a
// row's menu. b(Drawable) = setBackground, g(int) = setWidth (px), e(int) = setIcon.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Unlike the library's SwipeMenuItem, holds no id or title, only background, width and icon.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private int width;
    private Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void b(Drawable background) {
        this.background = background;
    }

    public void g(int width) {
        this.width = width;
    }

    public void e(int iconRes) {
        this.icon = context.getResources().getDrawable(iconRes);
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    Drawable getIcon() {
        return icon;
    }
}
