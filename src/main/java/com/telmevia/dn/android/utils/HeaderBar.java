/*
 * Looks up a fixed set of header views from the hosting activity's layout and reveals the subset a
 * style constant selects. Afterwards the screen sets titles, colours and click handlers. The
 * constructor finds every view once, fills both location texts, and passes the style to
 * applyStyle, which only makes views visible (or hides the image layout), so any other defaults
 * come from the layout. Some wiring reads fields when it is bound: backClickListener is read by
 * bindBackButton when that runs. The time picker and the map picker are read only at tap time. A
 * listener set later on the same view replaces the earlier one.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.DateUtils;
import com.telmevia.dn.android.view.TitlePopupMenu;

import java.util.Date;

public class HeaderBar {
	/**
	 * Style constants choose what applyStyle reveals; any other value leaves the header exactly as
	 * the layout defines it.
	 */
	public static final int STYLE_TITLE_ONLY = 1;
	public static final int STYLE_BACK_TITLE = 2;
	public static final int STYLE_BACK_TITLE_RIGHT_TEXT_IMAGE = 3;
	public static final int STYLE_BACK_TITLE_RIGHT_MENU = 4;
	public static final int STYLE_BACK_TITLE_PLAIN = 5;
	public static final int STYLE_BACK_TITLE_RIGHT_TEXT = 6;
	public static final int STYLE_BACK_TITLE_MAP = 7;
	public static final int STYLE_BACK_TITLE_TIME = 8;
	public static final int STYLE_BACK_TITLE_REFUND = 9;
	public static final int STYLE_BACK_TITLE_RIGHT_TEXT_ALT = 10;
	public static final int STYLE_BACK_TITLE_SHARE = 11;
	public static final int STYLE_TITLE_CLOSE_ORDER = 12;

	private RelativeLayout headerLayout;
	public LinearLayout backButton;
	private TextView titleView;
	private String titleText;
	private LinearLayout imageLayout;
	private LinearLayout rightLayout;
	private TextView rightTextView;
	private ImageView rightImage;
	private View titleLine;
	/**
	 * While null, bindBackButton falls back to a listener that finishes the activity.
	 */
	private View.OnClickListener backClickListener;
	private View.OnClickListener menuClickListener;
	private Context context;
	private TitlePopupMenu popupMenu;

	public interface MapClickCallback {
		void onMapClick();
	}

	private LinearLayout mapLayout;
	public TextView locationText;
	public TextView locationText2;
	private LinearLayout timeLayout;
	private TextView timeText;
	private TimePickerView timePicker;
	/**
	 * Assigned from outside this class; under STYLE_BACK_TITLE_MAP a map tap shows it once set and
	 * does nothing while it is null.
	 */
	public OptionsPickerView picker;
	private LinearLayout refundLayout;
	public View bgView;
	private LinearLayout shareLayout;
	private TextView orderText;
	private ImageView blackImage;
	private ImageView closeImage;
	private LinearLayout orderCloseLayout;

	private String headerTextOne;
	private String headerTextTwo;
	private String headerTextThree;
	public ImageView refulImage;

	/**
	 * The context must be an Activity (it is cast) whose content view already holds every id
	 * looked up here; findViewById returns null for a missing id, and the location setText calls
	 * below would then throw NullPointerException.
	 */
	public HeaderBar(int style, Context context) {
		this.context = context;
		this.headerLayout = ((RelativeLayout) ((Activity) context).findViewById(R.id.header_layout));
		this.backButton = ((LinearLayout) ((Activity) context).findViewById(R.id.header_back));
		this.titleView = ((TextView) ((Activity) context).findViewById(R.id.header_title));
		this.imageLayout = ((LinearLayout) ((Activity) context).findViewById(R.id.rl_goodstitleimg));
		this.rightLayout = ((LinearLayout) ((Activity) context).findViewById(R.id.ll_title_right));
		this.rightTextView = ((TextView) ((Activity) context).findViewById(R.id.tv_right));
		this.rightImage = ((ImageView) ((Activity) context).findViewById(R.id.iv_right));
		this.titleLine = ((Activity) context).findViewById(R.id.view_titleline);
		this.mapLayout = ((LinearLayout) ((Activity) context).findViewById(R.id.ll_tomap));
		this.locationText = ((TextView) ((Activity) context).findViewById(R.id.tv_heardtitleloaction));
		this.locationText2 = ((TextView) ((Activity) context).findViewById(R.id.tv_heardtitleloaction1));
		this.timeLayout = ((LinearLayout) ((Activity) context).findViewById(R.id.ll_time));
		this.timeText = ((TextView) ((Activity) context).findViewById(R.id.tv_heardtitletime));
		this.refundLayout = ((LinearLayout) ((Activity) context).findViewById(R.id.ll_reful));
		this.bgView = ((Activity) context).findViewById(R.id.bg_view);
		this.shareLayout = ((LinearLayout) ((Activity) context).findViewById(R.id.ll_share));
		this.orderText = ((TextView) ((Activity) context).findViewById(R.id.tv_myorder));
		this.blackImage = ((ImageView) ((Activity) context).findViewById(R.id.iv_black));
		this.closeImage = ((ImageView) ((Activity) context).findViewById(R.id.iv_close));
		this.orderCloseLayout = ((LinearLayout) ((Activity) context).findViewById(R.id.ll_myorderclose));
		this.refulImage = ((ImageView) ((Activity) context).findViewById(R.id.iv_heardreful));

		// Both location views start with the same value from AppUtils2.getLocation.
		this.locationText.setText(AppUtils2.getLocation(context));
		this.locationText2.setText(AppUtils2.getLocation(context));
		com.hannesdorfmann.mosby.e.a((Activity) context, bgView);
		// The style is applied only after every lookup, because applyStyle and the bind helpers
		// use these fields directly.
		applyStyle(style, (Activity) this.context);

		// An empty listener makes the header clickable, so taps on its blank areas are consumed
		// instead of reaching views drawn beneath it.
		this.headerLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			}
		});
	}

	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable drawable) {
		this.headerLayout.setBackgroundDrawable(drawable);
	}

	public void setBackgroundColor(int color) {
		this.headerLayout.setBackgroundColor(color);
	}

	public void setTitleLineVisibility(int visibility) {
		this.titleLine.setVisibility(visibility);
	}

	public View getTitleLine() {
		return titleLine;
	}

	public void setBackgroundResource(int id) {
		this.headerLayout.setBackgroundResource(id);
	}

	/**
	 * Color.parseColor accepts forms such as "#FF8800" or "#80FF8800" and throws
	 * IllegalArgumentException for a string it cannot parse.
	 */
	public void setRightTextColorHex(String color) {
		this.rightTextView.setTextColor(Color.parseColor(color));
	}

	public void setRightTextColor(int color) {
		this.rightTextView.setTextColor(color);
	}

	public void setRightText(String text) {
		this.rightTextView.setText(text);
	}

	public TextView getTitleView() {
		return this.titleView;
	}

	public void setRightLayoutVisibility(int visibility) {
		this.rightLayout.setVisibility(visibility);
	}

	/**
	 * Shows the right layout and replaces its click listener with one that drops the menu below
	 * the tapped view; popupMenu is read at tap time, so a later call swaps the menu, while a
	 * later setRightLayoutClickListener removes the drop-down.
	 */
	public void setPopupMenu(TitlePopupMenu menu) {
		this.popupMenu = menu;
		this.rightLayout.setVisibility(View.VISIBLE);
		this.rightLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				popupMenu.showAsDropDown(view);
			}
		});
	}

	/**
	 * Each case only reveals views and never hides what the layout already shows. Every style with
	 * a back button binds it except STYLE_BACK_TITLE_SHARE, where it gets a handler only through
	 * setBackClickListener. Example: STYLE_BACK_TITLE_TIME shows the back, title and time views,
	 * binds back to backClickListener or to finishing the activity, and makes time taps open the
	 * picker once setDateSelectListener has created it.
	 */
	private void applyStyle(int style, Activity activity) {
		switch (style) {
		case STYLE_TITLE_ONLY:
			this.titleView.setVisibility(View.VISIBLE);
			break;
		case STYLE_BACK_TITLE:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			break;
		case STYLE_BACK_TITLE_RIGHT_TEXT_IMAGE:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			this.imageLayout.setVisibility(View.GONE);
			this.rightTextView.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			break;
		case STYLE_BACK_TITLE_RIGHT_MENU:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			this.rightLayout.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			break;
		case STYLE_BACK_TITLE_PLAIN:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			break;
		case STYLE_BACK_TITLE_RIGHT_TEXT:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			this.rightTextView.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			break;
		case STYLE_BACK_TITLE_MAP:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			this.mapLayout.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			bindMapLayout(activity);
			break;
		case STYLE_BACK_TITLE_TIME:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			this.timeLayout.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			bindTimeLayout();
			break;
		case STYLE_BACK_TITLE_REFUND:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			this.refundLayout.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			break;
		case STYLE_BACK_TITLE_RIGHT_TEXT_ALT:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			this.rightTextView.setVisibility(View.VISIBLE);
			bindBackButton(activity);
			break;
		case STYLE_BACK_TITLE_SHARE:
			this.backButton.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.VISIBLE);
			this.shareLayout.setVisibility(View.VISIBLE);
			break;
		case STYLE_TITLE_CLOSE_ORDER:
			this.titleView.setVisibility(View.VISIBLE);
			this.orderCloseLayout.setVisibility(View.VISIBLE);
			this.orderText.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

	/**
	 * titleText caches the last value passed here, so getTitle returns null before any call and
	 * does not see text set directly through getTitleView.
	 */
	public void setTitle(String title) {
		this.titleView.setText(title);
		this.titleText = title;
	}

	public String getTitle() {
		return this.titleText;
	}

	public void setTitleColor(int color) {
		this.titleView.setTextColor(color);
	}

	/**
	 * A null listener is ignored, leaving any earlier handler in place.
	 */
	public void setRefundClickListener(View.OnClickListener listener) {
		if (listener != null) {
			this.refundLayout.setOnClickListener(listener);
		}
	}

	public interface DateSelectListener {
		void onDateSelected();
	}

	/**
	 * Builds a new picker on every call and shows nothing itself; bindTimeLayout opens it on tap.
	 * A chosen date replaces the time text, formatted with "yyyy", before the listener runs, and
	 * the listener is called without a null check, so it must be non-null.
	 */
	private void showDatePicker(Activity activity,
			final DateSelectListener listener) {
		this.timePicker = new TimePickerView(activity, TimePickerView.Type.YEAR);
		this.timePicker.a(1990, 2030);
		this.timePicker.setCancelable(true);
		this.timePicker.a(new TimePickerView.a_2() {
			@Override
			public void a(Date date) {
				HeaderBar.this.timeText.setText(DateUtils.formatDate(date,
						"yyyy"));
				listener.onDateSelected();
			}
		});
	}

	/**
	 * Under STYLE_BACK_TITLE_TIME, time taps do nothing until this has been called once, because
	 * the picker is created here.
	 */
	public void setDateSelectListener(DateSelectListener listener) {
		showDatePicker((Activity) this.context, listener);
	}

	/**
	 * Stores the listener and rebinds at once, because bindBackButton captures backClickListener
	 * when it runs rather than at tap time; null restores finishing the activity. This also binds
	 * the back button for styles whose applyStyle case did not.
	 */
	public void setBackClickListener(View.OnClickListener listener) {
		this.backClickListener = listener;
		bindBackButton((Activity) this.context);
	}

	/**
	 * The back image uses the given listener, or finishes the activity when it is null; the close
	 * image always finishes the activity, whatever is passed.
	 */
	public void setCloseClickListeners(final View.OnClickListener listener) {
		this.blackImage
				.setOnClickListener(listener == null ? new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((Activity) HeaderBar.this.context).finish();
					}
				} : listener);

		this.closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((Activity) HeaderBar.this.context).finish();
			}
		});
	}

	/**
	 * A null listener falls back to finishing the activity.
	 */
	public void setOrderClickListener(final View.OnClickListener listener) {
		this.orderText
				.setOnClickListener(listener == null ? new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Activity) HeaderBar.this.context).finish();
					}
				} : listener);
	}

	/**
	 * The handler is chosen once here: backClickListener if set, otherwise a listener that
	 * finishes the given activity.
	 */
	private void bindBackButton(final Activity activity) {
		this.backButton
				.setOnClickListener(this.backClickListener != null ? this.backClickListener
						: new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								activity.finish();
							}
						});
	}

	public void setShareClickListener(View.OnClickListener listener) {
		this.shareLayout.setOnClickListener(listener);
	}

	/**
	 * The picker is read at tap time, and a fresh current time is taken on every tap; while no
	 * picker exists, taps are ignored.
	 */
	private void bindTimeLayout() {
		this.timeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HeaderBar.this.timePicker != null) {
					Date date = new Date(System.currentTimeMillis());
					HeaderBar.this.timePicker.a(date);
					HeaderBar.this.timePicker.d();
				}
			}
		});
	}

	/**
	 * Replaces the picker-showing listener installed by bindMapLayout, so after this call map taps
	 * only run the callback, which is invoked without a null check.
	 */
	public void setMapClickCallback(HeaderBar.MapClickCallback callback) {
		bindMapCallback((Activity) this.context, callback);
	}

	private void bindMapLayout(final Activity activity) {
		this.mapLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HeaderBar.this.picker != null) {
					HeaderBar.this.picker.show();
				}
			}
		});
	}

	private void bindMapCallback(Activity activity,
			final HeaderBar.MapClickCallback callback) {
		this.mapLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onMapClick();
			}
		});
	}

	/**
	 * Hides the back button's parent, which must be a ViewGroup for the cast; depending on the
	 * layout, that may be only part of the header.
	 */
	public void hideHeaderParent() {
		ViewGroup parent = (ViewGroup) this.backButton.getParent();
		parent.setVisibility(View.GONE);
	}

	public void setMenuClickListener(View.OnClickListener listener) {
		this.menuClickListener = listener;
	}

	public void setRightTextClickListener(View.OnClickListener listener) {
		this.rightTextView.setOnClickListener(listener);
	}

	/**
	 * Replaces any drop-down listener installed by setPopupMenu.
	 */
	public void setRightLayoutClickListener(View.OnClickListener listener) {
		this.rightLayout.setOnClickListener(listener);
	}

	public void setRightImageDrawable(Drawable drawable) {
		this.rightImage.setImageDrawable(drawable);
	}
}
