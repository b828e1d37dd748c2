/*
 * Shows a spinning icon with a percentage counter, driven by a Handler loop that starts in
 * build(). Completion is coordinated through static fields on Builder, so every instance shares
 * the running flag and the complete listener, which the dialog's setRunning and
 * setCompleteListener write. The counter stops either on completion or when the dialog is
 * dismissed.
 */
package com.telmevia.dn.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.utils.AppUtils2;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);

	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(true);
	}

	public static class Builder {

		private Activity activity;
		/**
		 * Shared across all builders; setRunning sets it to true, and it is reset to false on
		 * completion.
		 */
		public static boolean running = false;
		public static boolean enabled = true;

		public static boolean dismissed = false;
		public static OnCompleteListener completeListener;
		public int progressOffset = 0;
		private TextView loadingText;
		private int progress = 0;
		private int intervalMs = 100;
		/**
		 * Bound to the thread that constructs the builder, which must have a Looper.
		 */
		Handler handler = new Handler();
		// Counts up to 99; completes once running is set, slows down at 60 while it is not
		Runnable progressTask = new Runnable() {
			public void run() {
				// Each tick at 100 ms adds 1. If running is still false at 60, the interval
				// becomes 1000 ms, and the count is held at 99, reposting every second until
				// running is true; the next tick then completes. completeListener must be set by
				// then.
				if (progress >= 99 && running == true) {
					intervalMs = 1000;
					running = false;
					loadingText.setText(String.valueOf(progress));
					completeListener.onComplete();
				} else {
					// Reposting before the update keeps the loop alive; only the completion branch
					// stops reposting.
					handler.postDelayed(this, intervalMs);
					progress += 1;
					if (progress >= 100) {
						progress = 99;
					}
					if (progress == 60 && running == false) {
						// This slowdown is one-way: the interval never returns to 100 ms.
						intervalMs = 1000;
					}
					loadingText.setText(String.valueOf(progress));
				}
			}
		};

		public Builder(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Stores the argument in the static dismissed flag shared by all builders.
		 */
		public Builder withRunning(boolean dismissed) {
			Builder.dismissed = dismissed;
			return this;
		}

		public Builder withAnchor(View view) {
			return this;
		}

		public Builder withFooter(View view) {
			return this;
		}

		public LoadingDialog build() {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final LoadingDialog dialog = new LoadingDialog(activity,
					R.style.Dialog);
			View view = inflater
					.inflate(R.layout.dialog_checksbaf, null);
			// Gives the dialog a fixed 185 dp square.
			dialog.addContentView(view, new ViewGroup.LayoutParams(AppUtils2
					.dpToPx(activity, 185), AppUtils2.dpToPx(activity,
					185)));

			ImageView loadingIcon = (ImageView) view
					.findViewById(R.id.iv_checkloading);
			loadingText = (TextView) view.findViewById(R.id.tv_loading);
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.iv_rotate);
			LinearInterpolator lir = new LinearInterpolator();
			anim.setInterpolator(lir);
			loadingIcon.startAnimation(anim);
			// The counter starts here, before the dialog is shown.
			handler.postDelayed(progressTask, intervalMs);

			dialog.setContentView(view);
			dialog.setCancelable(false);
			dialog.getWindow().setDimAmount(0.0F);
			// Stops the counter on dismiss so completeListener is not called afterwards. A later
			// setOnDismissListener call would replace this listener.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					handler.removeCallbacks(progressTask);
				}
			});
			return dialog;
		}

		public interface OnCompleteListener {
			void onComplete();
		}
	}

	/**
	 * Writes the static flag that every builder's counter reads.
	 */
	public void setRunning(boolean b) {
		Builder.running = b;
	}

	public void setCompleteListener(Builder.OnCompleteListener listener) {
		Builder.completeListener = listener;
	}
}
