/*
 * Collects a real name and an ID card number before a claim, pre-filling both from MyHBInfoEntity
 * data when present. A stored ID is shown masked and locked, and it is preferred on submit over
 * the field's text. An input watcher enables the check button once both fields are non-empty. On
 * tap, the button validates the ID and the agreement box, then passes the ID and name to
 * OnSubmitListener and dismisses.
 */
package com.telmevia.dn.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.newEntity.MyHBInfoEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.IntentRouter;
import com.telmevia.dn.android.utils.OvalImageView;

public class GetHbDialog extends Dialog {

	public GetHbDialog(Context context) {
		super(context);
	}

	public GetHbDialog(Context context, int theme) {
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

		private Activity activity;
		private MyHBInfoEntity info;
		private OnSubmitListener submitListener;
		/**
		 * These three are builder fields rather than locals so that InputWatcher can read them;
		 * create() assigns them.
		 */
		EditText nameInput;
		EditText idInput;
		TextView checkButton;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder withAnchor(View view) {
			return this;
		}

		public Builder withFooter(View view) {
			return this;
		}

		public Builder setInfo(MyHBInfoEntity info) {
			this.info = info;
			return this;
		}

		public Builder setSubmitListener(OnSubmitListener l) {
			this.submitListener = l;
			return this;
		}

		/**
		 * Call setInfo and setSubmitListener before this: info is read both while filling the
		 * views and at click time.
		 */
		public GetHbDialog create() {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final GetHbDialog dialog = new GetHbDialog(activity, R.style.Dialog);
			View view = inflater.inflate(R.layout.dialog_gethb, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			nameInput = (EditText) view.findViewById(R.id.et_hbname);
			idInput = (EditText) view.findViewById(R.id.et_userid);
			checkButton = (TextView) view.findViewById(R.id.hb_chakan);
			TextView ruleView = (TextView) view.findViewById(R.id.tv_rule);
			TextView knowView = (TextView) view.findViewById(R.id.tv_know);
			OvalImageView flagView = (OvalImageView) view.findViewById(R.id.iv_flag);
			
			// The flag image height is 66% of the screen width, truncated to an int; a 1080-wide
			// screen gives 712.
			int h1 = (int) (AppUtils2.getScreenWidth(activity) * 0.66);
			flagView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h1));
			final CheckBox agreeBox = (CheckBox) view.findViewById(R.id.cb_agree);
			if (info != null && info.getData() != null) {
				if (!StringUtils.isEmpty(info.getData().getReal_name())) {
					nameInput.setText(info.getData().getReal_name());
				}
				if (!StringUtils.isEmpty(info.getData().getIdentity_code())) {
					idInput.setText(info.getData().getIdentity_code());
					// Enabled explicitly because the watchers are attached later and never fire
					// for this pre-fill.
					checkButton.setEnabled(true);
					idInput.setEnabled(false);
					idInput.setFocusable(false);
					idInput.setKeyListener(null);
					// Replaces the raw ID with its masked form; the raw value remains only in
					// info, and that value is what gets submitted.
					idInput.setText(StringUtils.mask(info.getData().getIdentity_code(), "idcode"));
				}
				// The rule and notice links are wired only when data exists; otherwise tapping
				// them does nothing from this code.
				ruleView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						IntentRouter.routeByType(activity, 0, info.getData().getHuodongguize());
					}
				});
				knowView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						IntentRouter.routeByType(activity, 0, info.getData().getGaozhishengming());
					}
				});
			}
			// Attached after the pre-fill so the setText calls above do not trigger them; from
			// here on, each edit recomputes the check button's state.
			nameInput.addTextChangedListener(new InputWatcher());
			idInput.addTextChangedListener(new InputWatcher());
			view.findViewById(R.id.hb_chakan).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes if either the stored ID or the typed ID is valid.
							// With no info or data, only the typed ID is checked.
							String storedId = (info != null && info.getData() != null)
									? info.getData().getIdentity_code() : null;
							if ((storedId == null || !AppUtils2.isValidIdCard(storedId))
									&& !AppUtils2.isValidIdCard(idInput.getText().toString().trim())) {
								AppUtils2.showToast(activity, "请输入正确身份证号码~");
								return;
							}
							// The agreement box is checked only after the ID passes validation.
							if (!agreeBox.isChecked()) {
								AppUtils2.showToast(activity, "请勾选重要告知与声明~");
								return;
							}
							if (submitListener != null) {
								// A non-empty stored ID wins over the field, which holds the
								// masked text in that case.
								if (!StringUtils.isEmpty(storedId)) {
									submitListener.onSubmit(storedId,
											nameInput.getText().toString().trim());
								} else {
									submitListener.onSubmit(idInput.getText().toString().trim(),
											nameInput.getText().toString().trim());
								}
							}

							// Dismisses after a valid submit even when no listener is set.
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
			// The back key does not cancel this dialog; its buttons dismiss it.
			dialog.setCancelable(false);
			return dialog;
		}

		class InputWatcher implements TextWatcher {

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Enables the button only while both trimmed fields are non-empty; it runs on
				// edits to either field.
				checkButton.setEnabled(!StringUtils.isEmpty(nameInput.getText().toString().trim())
						&& !StringUtils.isEmpty(idInput.getText().toString().trim()));
			}
			
		}

		public interface OnSubmitListener {
			void onSubmit(String idCode, String name);
		}
	}

}
