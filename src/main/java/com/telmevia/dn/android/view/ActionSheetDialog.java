/*
 * Builds its whole view tree in code: a padded vertical root holding a rounded white panel (hidden
 * title over a scrolling list of rows) and a separate rounded cancel button, all inside a
 * transparent, full-width dialog anchored to the bottom. Items are only collected by addSheetItem;
 * rows appear when setSheetItems runs, and which rows get dividers depends on whether setTitle ran
 * first. setTitle, setCancelable, setCanceledOnTouchOutside, setSheetItems and show all use the
 * dialog or views that builder creates, so builder must run first.
 */
package com.telmevia.dn.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that slides up from the bottom of the screen, with an optional title and a
 * cancel button. Use: builder(), setTitle, addSheetItem for each choice, setSheetItems(), show().
 * A choice's listener gets its position counted from 1.
 */
public class ActionSheetDialog {

    /**
     * Title text and divider colours, parsed once when the class loads.
     */
    private static final int COLOR_TITLE = Color.parseColor("#8F8F8F");
    private static final int COLOR_DIVIDER = Color.parseColor("#E0E0E0");

    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemsLayout;
    /**
     * Null until the first addSheetItem, which setSheetItems treats as no items.
     */
    private List<SheetItem> sheetItems;
    /**
     * Screen density, read once in the constructor and used by dp for every size.
     */
    private float density;

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Blue is the only colour; its name is a hex string for Color.parseColor, and rows added with
     * no colour fall back to it.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Creates the dialog and all fixed views, storing titleView, itemsLayout and dialog in fields
     * for the later calls; calling it again replaces them, discarding any title set before.
     */
    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundDrawable(roundBackground());

        titleView = new TextView(context);
        titleView.setTextColor(COLOR_TITLE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(12), dp(12), dp(12), dp(12));
        titleView.setVisibility(View.GONE);
        panel.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The item rows sit in a ScrollView so a long list can scroll instead of overflowing the
        // panel.
        ScrollView scrollView = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(itemsLayout, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(panel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancelView.setTypeface(Typeface.DEFAULT_BOLD);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setBackgroundDrawable(roundBackground());
        // Cancel only dismisses; no item listener is called.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(45));
        cancelParams.topMargin = margin;
        root.addView(cancelView, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background lets the rounded corners of the panel and the cancel
        // button show instead of the dialog's default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity with a full-width, wrap-height layout places the sheet along the bottom
        // edge of the screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Showing the title also makes setSheetItems put a divider above the first row, so call this
     * before setSheetItems.
     */
    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Only records the item, so it may be called before builder; nothing is shown until
     * setSheetItems runs.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }
        sheetItems.add(new SheetItem(name, color, listener));
        return this;
    }

    /**
     * Builds one row per added item, in the order they were added.
     */
    public void setSheetItems() {
        // Clearing first means a second call rebuilds the rows rather than appending duplicates.
        itemsLayout.removeAllViews();
        if (sheetItems == null) {
            return;
        }
        for (int i = 0; i < sheetItems.size(); i++) {
            // Positions start at 1: the third added item reports 3.
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            // A divider goes between rows, and above the first row only when the title shows;
            // three items under a title get three dividers, without a title two.
            if (i > 0 || titleView.getVisibility() == View.VISIBLE) {
                View divider = new View(context);
                divider.setBackgroundColor(COLOR_DIVIDER);
                itemsLayout.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView itemView = new TextView(context);
            itemView.setText(item.name);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            itemView.setGravity(Gravity.CENTER);
            SheetItemColor color = item.color == null ? SheetItemColor.Blue : item.color;
            itemView.setTextColor(Color.parseColor(color.getName()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dialog is dismissed; an item added with a null
                    // listener just closes the sheet.
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(which);
                    }
                    dialog.dismiss();
                }
            });
            itemsLayout.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        }
    }

    public void show() {
        dialog.show();
    }

    private GradientDrawable roundBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        return background;
    }

    /**
     * Converts dp to pixels rounded to the nearest whole pixel: at density 1.5, dp(45) is 67.5
     * plus 0.5, giving 68.
     */
    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }
}
