/*
 * Assembles a two-button alert from the title, message, button labels and listeners collected by
 * the builder, inflating a custom layout in create(). A button or message left null is hidden, and
 * a missing negative button also hides the divider. Button clicks call the supplied listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE but do not dismiss the dialog, so a listener that wants it
 * closed must dismiss it itself.
 */
package com.telmevia.dn.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.shebao.dingdang.R;

public class AlertDialog2 extends Dialog {

	public AlertDialog2(Context context) {
		super(context);
	}

	public AlertDialog2(Context context, int theme) {
		super(context, theme);

	}

	/**
	 * Passes the caller's value through, unlike the other dialogs in this package, which force
	 * true.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Accepts and discards the view and returns the builder unchanged; withFooter does the
		 * same.
		 */
		public Builder withAnchor(View view) {
			return this;
		}

		public Builder withFooter(View view) {
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Builds a new dialog from the builder's current values on each call; the dialog is not
		 * shown here.
		 */
		public AlertDialog2 create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final AlertDialog2 dialog = new AlertDialog2(context, R.style.Dialog);
			View view = inflater.inflate(R.layout.custom_alertdialog, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView) view.findViewById(R.id.dialog_title)).setText(title);

			if (positiveText != null) {
				((Button) view.findViewById(R.id.dialog_positivebutton))
						.setText(positiveText);

				// A label with no listener leaves the button visible but without any click handler
				// from this code.
				if (positiveListener != null) {
					view.findViewById(R.id.dialog_positivebutton)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											Dialog.BUTTON_POSITIVE);
								}
							});
				}

			} else {
				view.findViewById(R.id.dialog_positivebutton).setVisibility(
						View.GONE);
			}

			if (negativeText != null) {
				((Button) view.findViewById(R.id.dialog_negativebutton))
						.setText(negativeText);
				if (negativeListener != null) {
					view.findViewById(R.id.dialog_negativebutton)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											Dialog.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				view.findViewById(R.id.dialog_negativebutton).setVisibility(
						View.GONE);
				// The divider is hidden only together with the negative button; a missing positive
				// button leaves it visible.
				view.findViewById(R.id.btn_divider).setVisibility(View.GONE);
			}

			if (message != null) {
				((TextView) view.findViewById(R.id.dialog_message))
						.setText(message);
			} else {
				view.findViewById(R.id.dialog_message).setVisibility(View.GONE);
			}

			dialog.setContentView(view);
			return dialog;
		}
	}

}
