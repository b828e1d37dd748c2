/*
 * Fades a header bar and a sticky bar in as a list scrolls past its second item. onScroll turns
 * how far that item's top has moved up, from 0 to scrollThreshold pixels, into a fraction from 0
 * to 1. That fraction drives the background alphas, the title alpha and the icon alphas. Once the
 * list is past that item, both bars are opaque; before it, both are transparent. Icon views are
 * changed only when their fields are non-null.
 */
package com.telmevia.dn.android.webview;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.utils.AppUtils2;

/**
 * 在滑动监听器中处理滑动过程中的ui变化
 */
public class HeaderScrollListener implements AbsListView.OnScrollListener {

    private final TextView titleText;
    private ImageView iconLeft;
    private ImageView iconRight;
    private ImageView iconMore;
    private int scrollThreshold;

    private View headerView;
    private View stickyView;

    public HeaderScrollListener(int scrollThreshold, View headerView, View stickyView) {
        this.headerView = headerView;
        this.stickyView = stickyView;
        this.scrollThreshold = scrollThreshold;
        // The title is looked up inside headerView, so the header layout must contain
        // header_title.
        this.titleText = (TextView) headerView.findViewById(R.id.header_title);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem 1 means the second list item is at the top, and child 0 is the view
        // whose offset drives the fade.
        if (firstVisibleItem == 1) {//一下代码是为了处理滑到最上面的情况
            View topView = view.getChildAt(0);
            if (topView != null) {
                // -getTop() is how many pixels that item has moved above the list top. Only 0 to
                // scrollThreshold is handled here; beyond that, the last values set here stay
                // until firstVisibleItem changes.
                if (-topView.getTop() <= scrollThreshold && -topView.getTop() >= 0) {
                    // With scrollThreshold 200 and the item moved 50 pixels up, each interpolate
                    // call gets the fraction 0.25. The title alpha is set to that same 0.25.
                    int alpha1 = AppUtils2.interpolate(-topView.getTop() / (float) scrollThreshold, Integer.valueOf(255), Integer.valueOf(128));
                    int alpha2 = AppUtils2.interpolate(-topView.getTop() / (float) scrollThreshold, Integer.valueOf(128), Integer.valueOf(255));
                    // mutate() gives this view its own drawable state, so changing its alpha does
                    // not alter other views that share the same background.
                    headerView.getBackground().mutate().setAlpha(AppUtils2.interpolate(-topView.getTop() / (float) scrollThreshold, Integer.valueOf(0), Integer.valueOf(255)));
                    stickyView.getBackground().mutate().setAlpha(AppUtils2.interpolate(-topView.getTop() / (float) scrollThreshold
                            , Integer.valueOf(0), Integer.valueOf(255)));
                    if (iconLeft != null && iconRight != null) {
                        iconLeft.setAlpha(alpha1);
                        iconRight.setAlpha(alpha1);
                    }
                    titleText.setAlpha(-topView.getTop() / (float) scrollThreshold);
                    headerView.invalidate();
                    stickyView.invalidate();
                    if (iconLeft != null && iconRight != null && iconMore != null) {
                        iconLeft.invalidate();
                        iconRight.invalidate();
                        iconMore.invalidate();
                    }
                }
            }
        } else {
            // Past the second item, both bars are fully opaque and the title is fully shown.
            if (firstVisibleItem > 1) {
                headerView.getBackground().mutate().setAlpha(255);
                setIconsAlpha(255);
                stickyView.getBackground().mutate().setAlpha(255);
                titleText.setAlpha(1.0f);
            } else {
                headerView.getBackground().mutate().setAlpha(0);
                setIconsAlpha(255);
                stickyView.getBackground().mutate().setAlpha(0);
                titleText.setAlpha(0f);
            }
        }
    }

    /**
     * 设置titlebar上左右两端按钮的透明度
     */
    public void setIconsAlpha(int alpha) {
        // Applies the alpha only when all three icons are non-null. If any icon is missing, none
        // of them changes.
        if (iconLeft == null || iconRight == null || iconMore == null) {
            return;
        }
        iconLeft.setAlpha(alpha);
        iconRight.setAlpha(alpha);
        iconMore.setAlpha(alpha);
    }

}
