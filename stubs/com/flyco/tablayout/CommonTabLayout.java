// Stand-in for FlycoTabLayout's com.flyco.tablayout.CommonTabLayout: a row of tabs (a title with
// its icon above it) that selects on tap, reports the selection, and carries a badge per tab.
// The obfuscated members are a(int,int) = showMsg, a(int,float,float) = setMsgMargin,
// b(int) = hideMsg and c(int) = getMsgView.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.a.a_2;
import com.flyco.tablayout.a.b_2;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private ArrayList<? extends a_2> tabData = new ArrayList<a_2>();
    private b_2 listener;
    private int currentTab = 0;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private float textSize = 13;
    private int indicatorColor = Color.TRANSPARENT;
    private int underlineColor = Color.TRANSPARENT;
    private final Paint paint = new Paint();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<? extends a_2> tabs) {
        this.tabData = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(tabs.get(i).getTabTitle());
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView msg = new TextView(getContext());
            msg.setTextColor(Color.WHITE);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setGravity(Gravity.CENTER);
            msg.setMinWidth(dp(8));
            msg.setMinHeight(dp(8));
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(dp(8));
            msg.setBackgroundDrawable(badge);
            msg.setVisibility(View.GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.b(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.a(position);
                        }
                    }
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(b_2 listener) {
        this.listener = listener;
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        this.listener = new b_2() {
            @Override
            public void a(int position) {
                listener.onTabSelect(position);
            }

            @Override
            public void b(int position) {
                listener.onTabReselect(position);
            }
        };
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabs();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabs();
    }

    public void setTextsize(float textSize) {
        this.textSize = textSize;
        updateTabs();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    /** Shows the badge of a tab with a number, or as a dot when num is 0 or less. */
    public void a(int position, int num) {
        TextView msg = c(position);
        msg.setText(num > 0 ? String.valueOf(num) : "");
        msg.setVisibility(View.VISIBLE);
    }

    /** Moves the badge of a tab by the given dp from its place at the tab's top right. */
    public void a(int position, float leftPadding, float bottomPadding) {
        TextView msg = c(position);
        msg.setTranslationX(dp(leftPadding));
        msg.setTranslationY(dp(bottomPadding));
    }

    public void b(int position) {
        c(position).setVisibility(View.GONE);
    }

    public TextView c(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentTab;
            TextView title = (TextView) ((FrameLayout) getChildAt(i)).getChildAt(0);
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            int icon = selected ? tabData.get(i).getTabSelectedIcon() : tabData.get(i).getTabUnselectedIcon();
            title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(underlineColor);
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), paint);
        View tab = getChildAt(currentTab);
        if (tab != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), paint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
