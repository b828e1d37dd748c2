/*
 * Shows a fixed tip layout with no configurable content; both of its buttons just dismiss it, and
 * the back key cannot cancel it.
 */
package com.telmevia.dn.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shebao.dingdang.R;

public class HbTipDialog extends Dialog {

	public HbTipDialog(Context context, int theme) {
		super(context, theme);

	}

	/**
	 * Ignores the argument and always enables cancel on outside touch.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(true);
	}

	public static class Builder {

		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder withAnchor(View view) {
			return this;
		}

		public Builder withFooter(View view) {
			return this;
		}

		/**
		 * Each call builds a new, unshown dialog; withAnchor and withFooter have no effect on it.
		 */
		public HbTipDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final HbTipDialog dialog = new HbTipDialog(context, R.style.Dialog);
			View view = inflater
					.inflate(R.layout.dialog_gethb1, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The check and close buttons behave the same here: each only dismisses the dialog.
			view.findViewById(R.id.hb_chakan).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			view.findViewById(R.id.hb_close).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.setContentView(view);
			dialog.setCancelable(false);
			return dialog;
		}

	}

}
