// Stand-in for Android-PickerView's picker base (com.bigkoo.pickerview's BasePickerView), shared
// by OptionsPickerView and TimePickerView: a dialog with a title, a confirm button and a row of
// NumberPickers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout pickerRow;
    private final Dialog dialog;
    private final TextView titleView;

    public BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
                dialog.dismiss();
            }
        });
        bar.addView(confirm);
        root.addView(bar);
        pickerRow = new LinearLayout(context);
        root.addView(pickerRow);
        dialog.setContentView(root);
    }

    /** Hands the current choice to the listener; called when the confirm button is tapped. */
    protected abstract void onConfirm();

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
