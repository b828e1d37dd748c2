/*
 * Builds a title-bar menu inside a popup. The constructor makes an empty white column with rounded
 * corners, and each addMenuItem call appends a row in call order and returns the menu, so calls
 * can be chained. A tap on a row dismisses the popup before onItemClick runs that row's MenuItem.
 * The action goes to the context, to the listener, or to a new HomeActivity start. REFRESH acts
 * only when the context is a SysWebActivity.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.SysWebActivity;

/**
 * The drop-down menu of a title bar: one row per added item, each an icon and a label. A row
 * closes the menu and runs its action: REFRESH reloads the page shown, SHARE asks the listener to
 * share the current page, HOME returns to the home screen.
 */
public class TitlePopupMenu extends PopupWindow {

    public enum MenuItem {
        REFRESH, SHARE, HOME
    }

    public interface MenuItemClickListener {
        void shareCurrentPage();
    }

    private Context context;
    private MenuItemClickListener listener;
    private LinearLayout itemsLayout;
    /**
     * Pixels per dp, read once from the context. dp() converts sizes with it.
     */
    private float density;

    public TitlePopupMenu(Context context, MenuItemClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.density = context.getResources().getDisplayMetrics().density;
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The corners are on the column's own background. The popup's background is transparent,
        // so only this shape shows.
        background.setCornerRadius(dp(4));
        itemsLayout.setBackgroundDrawable(background);
        setContentView(itemsLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null background lets a touch outside
        // the menu, or the back key, dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * item is final because the click listener captures it. iconRes is drawn left of the text, and
     * 0 leaves the row without an icon.
     */
    public TitlePopupMenu addMenuItem(final MenuItem item, int iconRes, String title) {
        TextView row = new TextView(context);
        row.setText(title);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        row.setCompoundDrawablePadding(dp(10));
        row.setPadding(dp(16), dp(10), dp(24), dp(10));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the menu even when the action opens another screen.
                dismiss();
                onItemClick(item);
            }
        });
        itemsLayout.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private void onItemClick(MenuItem item) {
        switch (item) {
            case REFRESH:
                // With any other context, REFRESH does nothing.
                if (context instanceof SysWebActivity) {
                    ((SysWebActivity) context).reloadPage();
                }
                break;
            case SHARE:
                // With a null listener, SHARE does nothing.
                if (listener != null) {
                    listener.shareCurrentPage();
                }
                break;
            case HOME:
                Intent intent = new Intent(context, HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses a HomeActivity already in the task and
                // finishes the screens above it, instead of stacking a new home.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
        }
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 4 dp at density
        // 2.625 gives 10.5 + 0.5 = 11.
        return (int) (value * density + 0.5f);
    }
}
