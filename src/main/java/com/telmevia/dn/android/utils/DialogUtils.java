/*
 * Builds dialogs: two MaterialDialog list pickers that pass the chosen item's text to a
 * SelectionCallback, and a loading dialog, not cancellable, built from a layout with an optional
 * message.
 */
package com.telmevia.dn.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;

public class DialogUtils
{

    /**
     * Receives the selected item's text, not its position.
     */
    public interface SelectionCallback
    {
        void onSelected(String str);
    }

    /**
     * 选项对话框
     * 
     * @param context
     * @param items
     * @param callback
     */
    public static void showListDialog(Context context, CharSequence[] items, final SelectionCallback callback)
    {
        // The dialog is shown at once and not returned; with a null callback a selection is simply
        // ignored.
        new MaterialDialog.Builder(context).items(items).itemsCallback(new MaterialDialog.ListCallback()
        {

            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence name)
            {
                if (callback != null)
                {
                    callback.onSelected(name.toString());
                }
            }
        }).show();
    }

    /**
     * 选项对话框
     * 
     * @param context
     * @param titleId
     * @param items
     * @param callback
     */
    public static void showListDialogWithTitle(Context context, int titleId, CharSequence[] items, final SelectionCallback callback)
    {
        // Same as showListDialog, with a title taken from a string resource id.
        new MaterialDialog.Builder(context).title(titleId).items(items).itemsCallback(new MaterialDialog.ListCallback()
        {

            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence name)
            {
                if (callback != null)
                {
                    callback.onSelected(name.toString());
                }

            }
        }).show();
    }

	/**
	 * 加载对话框 ：可设置加载提示
	 * 
	 * @param msg 加载提示
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {

		Dialog dialog = new Dialog(context, R.style.transparentDialog);
		View view = View.inflate(context, R.layout.dialog_loading, null);
		// 提示
		TextView tv_content = (TextView) view.findViewById(R.id.tv_diacontent);
		// A null or empty msg keeps the text set in the layout.
		if (!StringUtils.isEmpty(msg)) {
			tv_content.setText(msg);
		}
		// -2 is WRAP_CONTENT, so the dialog takes the size of its content in both directions.
		dialog.setContentView(view, new WindowManager.LayoutParams(-2, -2));

		// The dialog is returned without being shown; since it cannot be cancelled, the caller has
		// to show and dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}
}
