/*
 * Builds a modal code-entry dialog from a WaitEntity. The builder stores the wait data and an
 * optional positive button. create() inflates the layout and, depending on the wait type, shows
 * the picture-code row, the phone-code row or both, then wires the buttons. The entered codes go
 * out through CaptchaCallback.onConfirm, which is fired from the view with the negative-button id;
 * the positive button only forwards to its own DialogInterface listener. The built dialog is not
 * cancelable, so it closes only when a listener or callback dismisses it.
 */
package com.telmevia.dn.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.newEntity.WaitEntity;
import com.telmevia.dn.android.utils.AppUtils2;

public class CaptchaDialog extends Dialog {
	public CaptchaDialog(Context context) {
		super(context);
	}

	public CaptchaDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		// Passes true whatever the argument. Under the platform Dialog contract, setting true also
		// makes the dialog cancelable, so a caller invoking this after create() undoes the
		// setCancelable(false) done there.
		super.setCanceledOnTouchOutside(true);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class CaptchaDialogBuilder {
		private Context context;
		private String title;
		private String positiveText;
		private OnClickListener positiveListener;
		/**
		 * create() reads this unconditionally, so setWaitData must be called before create().
		 */
		private WaitEntity waitData;

		public CaptchaDialogBuilder(Context context) {
			this.context = context;
		}


		public CaptchaDialogBuilder setWaitData(WaitEntity waitData) {


			this.waitData = waitData;
			return this;
		}

		public CaptchaDialogBuilder setHeaderView(View view) {
			return this;
		}


		public CaptchaDialogBuilder setFooterView(View view) {
			return this;
		}

		/**
		 * Set the header title
		 */
		public CaptchaDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the positive button text and its listener
		 */
		public CaptchaDialogBuilder setPositiveButton(String t,
				OnClickListener listener) {

			positiveText = t;
			
			positiveListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CaptchaDialog create(final CaptchaCallback callback) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CaptchaDialog dialog = new CaptchaDialog(context, R.style.Dialog);

			View layout = inflater.inflate(R.layout.dialog_socialsinfo, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			ImageView pictureView =  (ImageView)layout.findViewById(R.id.iv_pic);
			final EditText picCodeInput =(EditText) layout.findViewById(R.id.et_piccode);
			final   EditText phoneCodeInput =(EditText)layout.findViewById(R.id.et_phonecode);
			View viewLine=layout.findViewById(R.id.view_line);
			RelativeLayout rlPhoneCode= (RelativeLayout) layout.findViewById(R.id.rl_phonecode);
			RelativeLayout rlPicCode=(RelativeLayout)layout.findViewById(R.id.rl_piccode);

			// With no data payload, no row is hidden and no picture is decoded, so visibility
			// stays as inflated.
			if(waitData.getData()!=null){
				// Type MOBILE keeps only the phone-code row and hides the separator. PICTURE keeps
				// only the picture-code row and decodes the Base64 picture into the image. Any
				// other type shows both rows and the picture.
				if("MOBILE".equals(waitData.getData().getTask_wait().getType())){
					rlPicCode.setVisibility(View.GONE);
					viewLine.setVisibility(View.GONE);

				}else if("PICTURE".equals(waitData.getData().getTask_wait().getType())){
					rlPhoneCode.setVisibility(View.GONE);
					viewLine.setVisibility(View.GONE);
					pictureView.setImageBitmap(AppUtils2.decodeBase64ToBitmap(waitData.getData().getTask_wait().getPicture()));

				}
				else {
					rlPicCode.setVisibility(View.VISIBLE);
					rlPhoneCode.setVisibility(View.VISIBLE);
					pictureView.setImageBitmap(AppUtils2.decodeBase64ToBitmap(waitData.getData().getTask_wait().getPicture()));

				}
			}


			// Without positive text the button is hidden. With text but no listener it is shown
			// but does nothing when clicked.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.dialog_positivebutton))
						.setText(positiveText);
				if (positiveListener != null) {
					layout.findViewById(R.id.dialog_positivebutton)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Does not dismiss; the listener receives the dialog and must
									// close it itself.
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.dialog_positivebutton).setVisibility(
						View.GONE);
			}
			// set the cancel button
					layout.findViewById(R.id.dialog_negativebutton)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (callback != null) {
										// Index 0 holds the picture code and index 1 the phone
										// code, and each becomes "" when judged empty. The picture
										// code is tested after trimming but sent untrimmed, so an
										// input of " ab " is sent as " ab ". The phone code is
										// tested as typed.
										String codes[]={StringUtils.isEmpty(picCodeInput.getText().toString().trim())?"":picCodeInput.getText().toString(),StringUtils.isEmpty(phoneCodeInput.getText().toString())?"":phoneCodeInput.getText().toString()};

										// Dismissal is left to the callback, which receives the
										// dialog for that purpose.
										callback.onConfirm(dialog, codes);
									}
								}
							});
			dialog.setContentView(layout);
			// Neither the back key nor an outside touch cancels the dialog; only the listeners and
			// the callback can close it.
			dialog.setCancelable(false);
			return dialog;
		}
	}

	/**
	 * Called from the negative-button handler in create() with the dialog and the two-element code
	 * array.
	 */
	public interface CaptchaCallback {
		public void onConfirm(DialogInterface dialog, String[] args);
	}
}
