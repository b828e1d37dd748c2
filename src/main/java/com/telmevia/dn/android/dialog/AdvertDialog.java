/*
 * Builds a pop-up advert whose image is fetched asynchronously, scaled to the screen and then
 * handed, with its dialog, to the caller's OnShowListener; show() itself does not display the
 * dialog. Tapping the image routes to the advert's target and dismisses the dialog. Tapping close
 * records today's date in a store chosen by the advert's frequency and close mode, logs an
 * analytics event and dismisses. If the image load fails or is cancelled, the listener is never
 * called.
 */
package com.telmevia.dn.android.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.DateUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.telmevia.dn.android.newEntity.AdverEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.IntentRouter;

public class AdvertDialog extends Dialog {

	public AdvertDialog(Context context, int theme) {
		super(context, theme);

	}

	/**
	 * Ignores the argument, so outside touches always cancel this dialog.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(true);
	}

	public static class Builder {

		private Activity activity;
		private AdverEntity.Windows1 advert;
		/**
		 * Defaults to "2" and is read only when the advert's frequency is "7", where it chooses
		 * between setShowElse2 and setShowElse5.
		 */
		private String closeMode = "2";

		public Builder(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Accepts and discards the view and returns the builder unchanged; withFooter does the
		 * same.
		 */
		public Builder withAnchor(View view) {
			return this;
		}

		public Builder setAdvert(AdverEntity.Windows1 advert) {
			this.advert = advert;
			return this;
		}

		public Builder setCloseMode(String mode) {
			this.closeMode = mode;
			return this;
		}

		public Builder withFooter(View view) {
			return this;
		}

		/**
		 * Requires setAdvert to be called first, because advert is read here for the image URL and
		 * again in both click handlers.
		 */
		public void show(final OnShowListener listener) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final AdvertDialog dialog = new AdvertDialog(activity,
					R.style.Dialog);
			View view = inflater
					.inflate(R.layout.dialog_advertisment, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			final ImageView ov_bgs = (ImageView) view.findViewById(R.id.ov_bgs);
			// Caps the image width at the screen width minus 40, converted through
			// AppUtils2.dpToPx.
			ov_bgs.setMaxWidth(AppUtils2.dpToPx(activity, AppUtils2
					.getScreenWidth(activity) - 40));
			// The listener is told only once the image has been loaded
			UniversalImageLoader.loadImage(advert.getImg(),
					UniversalImageLoader.buildOptions(R.drawable.bg_loading),
					new ImageLoadingListener() {

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {

						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

						}

						@SuppressWarnings("deprecation")
						@TargetApi(Build.VERSION_CODES.KITKAT)
						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap bmp) {
							// The X and Y scales differ, so the aspect ratio changes. With a
							// 1080-wide screen and a 530-wide bitmap, the X scale is 1060/530 =
							// 2.0 and the Y scale is 980/530 ≈ 1.85.
							float scale = (AppUtils2.getScreenWidth(activity) - 20.0f)
									/ bmp.getWidth();
							float scale2 = (AppUtils2.getScreenWidth(activity) - 100.0f)
									/ bmp.getWidth();
							Matrix matrix = new Matrix();
							matrix.postScale(scale, scale2);
							bmp = Bitmap.createBitmap(bmp, 0, 0,
									bmp.getWidth(), bmp.getHeight(), matrix,
									true);
							ov_bgs.setImageBitmap(bmp);

							listener.onShow(dialog);
						}

						@Override
						public void onLoadingStarted(String arg0, View arg1) {

						}
					});
			ov_bgs.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Routes using the advert's type, URL and jump type with an empty extra
					// argument; this path records no close date.
					IntentRouter.routeByKeyword(activity, advert.getTypes(),
							advert.getUrl(), advert.getJump_type(), "");
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.hb_close).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Remember the close date according to the advert's frequency
							if ("1".equals(advert.getFrequency())) {
								AppUtils2
										.setShowElse1(
												activity,
												advert.getId(),
												DateUtils
														.formatNow("yyyy-MM-dd"));
							} else if ("6".equals(advert.getFrequency())) {
								AppUtils2
										.setShowElse4(
												activity,
												advert.getId(),
												DateUtils
														.formatNow("yyyy-MM-dd"));
							} else if ("7".equals(advert.getFrequency())) {
								// A closeMode of "2" (the default) stores the date through
								// setShowElse2, and any other mode stores it through setShowElse5.
								// A frequency other than "1", "6" or "7" records no date at all.
								if ("2".equals(closeMode)) {
									AppUtils2
											.setShowElse2(
													activity,
													advert.getId(),
													DateUtils
															.formatNow("yyyy-MM-dd"));
								} else {
									AppUtils2
											.setShowElse5(
													activity,
													advert.getId(),
													DateUtils
															.formatNow("yyyy-MM-dd"));
								}
							}
							// Runs for every frequency, including those that recorded nothing; the
							// event name is suffixed with the current window index.
							MobclickAgent.onEvent(
									activity,
									"windowadclose"
											+ AppUtils2
													.getWindowIndex(activity));
							dialog.dismiss();
						}
					});
			dialog.setContentView(view);
			// Darkens the activity behind the dialog at half strength.
			dialog.getWindow().setDimAmount(0.5F);
		}

		public interface OnShowListener {
			void onShow(AdvertDialog dialog);
		}
	}

}
