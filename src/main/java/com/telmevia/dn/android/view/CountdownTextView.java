/*
 * Shows a countdown as HH:MM:SS in eight child TextViews (six digit boxes and two colons) and
 * ticks once a second on the main thread. initAttrs reads the styled attributes, scales sizes for
 * screens narrower than 720 px and builds the children in the order onLayout depends on. start
 * loads remainingSeconds and queues the first tick. Each tick splits the value into digits and
 * either writes them or flips the changed boxes, then queues the next tick, until stop clears
 * running or the count runs out and the completion listener fires. In flip mode the text is
 * written by onProgress midway through the shared FlipAnimation, using the changed flags the tick
 * computed.
 */
package com.telmevia.dn.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.animation.FlipAnimation;

/**
 * Implements TransformListener so the shared flipAnimation can call onProgress back on this view.
 */
public class CountdownTextView extends LinearLayout implements FlipAnimation.TransformListener {
	private int itemTextColor;//各计数文本的颜色
	private int itemTextSize;//各文本框的字号
	private int itemMargin;//各文本框之间的距离
	private int itemWidth;//各文本框的宽度
	private int pointWidth;//中间冒号的宽度
	private int itemHeight;//各文本框的高度

	private int itemBackgroundRes;//各文本框的背景(res中的资源id)
	private boolean openAnimation;//是否启用计数翻转动画

	private TextView hourTensView;
	private TextView hourOnesView;
	private TextView minuteTensView;
	private TextView minuteOnesView;
	private TextView secondTensView;
	private TextView secondOnesView;

	//定时器是否运行中
	private boolean running = true;

	//用户处理回调
	private OnCountdownCompleteListener completeListener;
	//用于回调时确定是哪个任务
	private String completeTag;
	//各计数文本框的值是否发生了改变
	private boolean hourTensChanged = true, hourOnesChanged = true, minuteTensChanged = true, minuteOnesChanged = true, secondTensChanged = true, secondOnesChanged = true;

	//计数翻转动画，执行过程中回调本视图
	private FlipAnimation flipAnimation;

	/**
	 * Seconds still to count. In flip mode start stores one more than requested because each tick
	 * decrements before displaying; in plain mode each tick displays and then decrements.
	 */
	private long remainingSeconds = 0;
	/**
	 * While this is true and both pivots are 0, each tick rebuilds flipAnimation. The tick sets it
	 * back to true only while the seconds box still measures 0x0, so the pivot ends up taken from
	 * the first real size.
	 */
	private boolean firstFlip = true;

	private float pivotX;
	private float pivotY;

	/**
	 * Bound to the main looper, so ticks and view updates run on the UI thread. Message 0 is the
	 * one-second tick and message 1 is ignored.
	 */
	private Handler tickHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// A stopped countdown breaks out without queuing another tick, which ends the
					// loop.
					if (!running) {
						break;
					}
					// Flip mode finishes at 0 because it has already shown 0 on the previous tick,
					// while plain mode shows 0 and then decrements, so it finishes at -1. With
					// start(2, tag, false) the ticks show 2, 1 and 0, and the fourth tick
					// completes.
					if (openAnimation ? remainingSeconds <= 0 : remainingSeconds < 0) {
						tickHandler.removeMessages(0);
						stop();
						if (completeListener != null) {
							completeListener.onCountdownComplete(completeTag);
						}
						break;
					}
					if (openAnimation) {
						remainingSeconds--;
					}
					// Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as
					// 01:02:05.
					long hours = remainingSeconds / 3600;
					long minutes = (remainingSeconds % 3600) / 60;
					long seconds = remainingSeconds % 60;
					if (openAnimation) {
						// Compares only against the text currently shown; the boxes themselves are
						// rewritten later by onProgress through refreshDigits.
						hourTensChanged = hasTextChanged(true, hours, hourTensView);
						hourOnesChanged = hasTextChanged(false, hours, hourOnesView);
						minuteTensChanged = hasTextChanged(true, minutes, minuteTensView);
						minuteOnesChanged = hasTextChanged(false, minutes, minuteOnesView);
						secondTensChanged = hasTextChanged(true, seconds, secondTensView);
						secondOnesChanged = hasTextChanged(false, seconds, secondOnesView);

						//首次动画时按秒个位文本框的尺寸确定旋转中心并创建翻转动画
						if (flipAnimation == null || (pivotX == 0 && pivotY == 0 && firstFlip)) {
							// Stays true while the seconds box is still unmeasured, so the
							// animation is rebuilt on the next tick once real sizes exist; a 30x50
							// box gives a pivot of (15, 25).
							firstFlip = secondOnesView.getWidth() == 0 && secondOnesView.getHeight() == 0;
							if (flipAnimation != null) {
								flipAnimation = null;
							}
							pivotX = secondOnesView.getWidth() / 2.0F;
							pivotY = secondOnesView.getHeight() / 2.0F;
							// One animation instance is shared by every box that flips on this
							// tick.
							flipAnimation = new FlipAnimation(pivotX, pivotY, true);
							flipAnimation.setListener(CountdownTextView.this);
							flipAnimation.setFillAfter(true);
						}

						// Unchanged boxes have any running animation cleared, so only changed
						// digits flip.
						animateView(hourTensChanged, hourTensView);
						animateView(hourOnesChanged, hourOnesView);
						animateView(minuteTensChanged, minuteTensView);
						animateView(minuteOnesChanged, minuteOnesView);
						animateView(secondTensChanged, secondTensView);
						animateView(secondOnesChanged, secondOnesView);
					} else {
						hourTensView.setText(String.valueOf(tensDigit(hours)));
						hourOnesView.setText(String.valueOf(onesDigit(hours)));
						minuteTensView.setText(String.valueOf(tensDigit(minutes)));
						minuteOnesView.setText(String.valueOf(onesDigit(minutes)));
						secondTensView.setText(String.valueOf(tensDigit(seconds)));
						secondOnesView.setText(String.valueOf(onesDigit(seconds)));
					}
					if (!openAnimation) {
						remainingSeconds--;
					}
					//更新各视图后，再隔1秒刷新一次。
					tickHandler.sendEmptyMessageDelayed(0, 1000);
					break;
				case 1:
					break;
			}
		}
	};

	public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(attrs);
	}

	public CountdownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}

	/**
	 * 初始化CountdownTextView的属性。
	 *
	 * @param attrs 属性集。
	 */
	@SuppressWarnings("deprecation")
	private void initAttrs(AttributeSet attrs) {
		// The context must be an Activity or this cast throws; the display width drives the
		// scaling below.
		Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		int width = point.x;
		setOrientation(HORIZONTAL);
		// Without attrs every size, the color and the background stay 0, and animation stays off.
		if (attrs != null) {
			// The numeric indices are positions in the CountdownTextView styleable array, so they
			// must follow its attribute order.
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CountdownTextView);
			itemTextColor = ta.getColor(0, 0xFF000000);
			itemTextSize = ta.getDimensionPixelSize(1, 24);
			itemMargin = ta.getDimensionPixelOffset(2, 10);
			itemWidth = ta.getLayoutDimension(3, 30);
			pointWidth = ta.getLayoutDimension(6, 20);
			itemHeight = ta.getLayoutDimension(4, 50);
			itemBackgroundRes = ta.getResourceId(5, 0);
			openAnimation = ta.getBoolean(7, false);

			ta.recycle();
		}
		// Scales sizes in proportion to a 720 px wide screen using integer math. At 480 px an
		// itemWidth of 30 becomes 30*480/720 = 20; wider screens keep the values unscaled.
		if (width < 720) {//适应分辨率
			itemTextSize = itemTextSize * width / 720;
			itemMargin = itemMargin * width / 720;
			itemWidth = itemWidth * width / 720;
			itemHeight = itemHeight * width / 720;
			pointWidth = pointWidth * width / 720;
		}
		// Child order is fixed, with digits at indices 0, 1, 3, 4, 6 and 7 and colons at 2 and 5,
		// and onLayout relies on it.
		hourTensView = createDigitView();//小时十位
		hourOnesView = createDigitView();//小时个位
		createColonView();//冒号
		minuteTensView = createDigitView();//分钟十位
		minuteOnesView = createDigitView();//分钟个位
		createColonView();//冒号
		secondTensView = createDigitView();//秒钟十位
		secondOnesView = createDigitView();//秒钟个位
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the pending tick, so the loop stops. running stays true, and the count resumes
		// only through another start call.
		tickHandler.removeMessages(0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Places children left to right itself, replacing the positions LinearLayout computed.
		int childLeft = 0, childRight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// Adding itemMargin to a ones box's right edge pays for the gap placed after the tens
			// box before it, so each box keeps its measured width. With digit width 30, colon
			// width 20 and margin 10, the boxes span 0-30, 40-70, 70-90, 90-120, 130-160, 160-180,
			// 180-210 and 220-250.
			if (i == 1 || i == 4 || i == 7) {
				childRight += child.getMeasuredWidth() + itemMargin;
			} else {
				childRight += child.getMeasuredWidth();
			}
			// Every child gets the full height of this view.
			child.layout(childLeft, 0, childRight, b - t);
			//索引0、3、6的十位文本框之后留出间距
			childLeft = (i == 0 || i == 3 || i == 6) ? (childRight + itemMargin) : childRight;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width is the sum of the children's measured widths plus the three gaps added in
		// onLayout, 250 in the example there. Height is always itemHeight, whatever the parent
		// allows.
		setMeasuredDimension(getTotalWidth() + itemMargin * 3, itemHeight);
	}

	/**
	 * 获取所有子视图的宽度之和。
	 *
	 * @return 所有子视图的宽度之和。
	 */
	private int getTotalWidth() {
		// Reads measured widths, so it is valid only after super.onMeasure has measured the
		// children.
		int width = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			width += getChildAt(i).getMeasuredWidth();
		}
		return width;
	}

	/**
	 * 判断原计数与新计数是否发生了改变。
	 *
	 * @param isTenDigits TextView上的值是十位还是个位。
	 * @param date        新计数的时间值。
	 * @param view        用于显示计数的文本框。
	 * @return 计时是否发生改变。
	 */
	private boolean hasTextChanged(boolean isTenDigits, long date, TextView view) {
		boolean changed;
		if (isTenDigits) {
			// Compares the digit as a string with the box text, so a box still showing "0" from
			// creation counts as unchanged when the new digit is 0.
			changed = !String.valueOf(tensDigit(date)).equals(view.getText().toString());
		} else {
			changed = !String.valueOf(onesDigit(date)).equals(view.getText().toString());
		}
		return changed;
	}

	/**
	 * 执行动画。
	 *
	 * @param animate 是否执行动画。
	 * @param view    执行动画的文本框。
	 */
	private void animateView(boolean animate, TextView view) {
		if (animate) {
			// Every flipping box shares flipAnimation, which the tick sets up before these calls.
			view.startAnimation(flipAnimation);
		} else {
			view.clearAnimation();
		}
	}

	/**
	 * 刷新各计数文本框。
	 */
	private void refreshDigits() {
		long hours = remainingSeconds / 3600;
		long minutes = (remainingSeconds % 3600) / 60;
		long seconds = remainingSeconds % 60;
		// Only boxes whose changed flag is set are written; the flags start true, so the first
		// call writes all six.
		if (hourTensChanged) {
			hourTensView.setText(String.valueOf(tensDigit(hours)));
		}
		if (hourOnesChanged) {
			hourOnesView.setText(String.valueOf(onesDigit(hours)));
		}
		if (minuteTensChanged) {
			minuteTensView.setText(String.valueOf(tensDigit(minutes)));
		}
		if (minuteOnesChanged) {
			minuteOnesView.setText(String.valueOf(onesDigit(minutes)));
		}
		if (secondTensChanged) {
			secondTensView.setText(String.valueOf(tensDigit(seconds)));
		}
		if (secondOnesChanged) {
			secondOnesView.setText(String.valueOf(onesDigit(seconds)));
		}
	}

	/**
	 * 获取时间的个位
	 *
	 * @param date 一个两位数
	 * @return 该两位数的个位
	 */
	private long onesDigit(long date) {
		return date % 10;
	}

	/**
	 * 获取时间的十位
	 *
	 * @param date 一个两位数
	 * @return 该两位数的十位
	 */
	private long tensDigit(long date) {
		// Hours of 100 or more put more than one digit in the tens box; 123 gives "12".
		return date / 10;
	}

	/**
	 * 使用当前设置，启动倒计时。
	 *
	 * @param seconds 接下来要倒计时的时长。
	 * @param tag     用于回调时判断是哪个任务。
	 */
	public void start(long seconds, String tag, boolean animation) {
		// Overwrites the stored animation setting, so later start(seconds, tag) calls reuse it.
		openAnimation = animation;
		if (openAnimation) {
			// One extra second is needed because the first flip tick decrements before displaying.
			// start(0, tag, true) still runs once, shows 0 and completes on the following tick.
			remainingSeconds = seconds + 1;
		} else {
			remainingSeconds = seconds;
		}
		completeTag = tag;
		if (remainingSeconds > 0) {
			running = true;
			// Removing any queued tick first keeps a restart from running two tick loops at once.
			tickHandler.removeMessages(0);
			tickHandler.sendEmptyMessage(0);
			if (animation) {
				// The tick is only queued above; this writes the stored value, one above the
				// requested count, into the boxes whose changed flags are set.
				refreshDigits();
			}
		} else {
			// A count of 0 or less in plain mode hides the view and never calls the completion
			// listener.
			setVisibility(GONE);
		}
	}

	/**
	 * 设置显示动画时，第一次是否翻转。
	 *
	 * @param firstFlip 第一次是否应该翻转。
	 */
	public void setFirstFlip(boolean firstFlip) {
		// Passing false stops the tick from rebuilding flipAnimation while the pivots are still 0.
		this.firstFlip = firstFlip;
	}

	/**
	 * 使用当前设置，启动倒计时。
	 *
	 * @param seconds 接下来要倒计时的时长。
	 */
	public void start(long seconds, String tag) {
		start(seconds, tag, openAnimation);
	}

	/**
	 * 创建应该添加的数字TextView。
	 *
	 * @return 创建的数字TextView。
	 */
	private TextView createDigitView() {
		TextView itemView = new TextView(getContext());
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
		itemView.setLayoutParams(itemParams);
		itemView.setGravity(Gravity.CENTER);
		itemView.setTextColor(itemTextColor);
		// Starts at "0" so hasTextChanged has text to compare on the first tick.
		itemView.setText("0");
		// itemBackgroundRes 0 means no background; otherwise it must name an existing drawable.
		if (itemBackgroundRes != 0) {
			itemView.setBackgroundDrawable(getContext().getResources().getDrawable(itemBackgroundRes));
		}
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		// Adding the view here fixes the child index this box has in onLayout.
		addView(itemView);
		return itemView;
	}

	/**
	 * 创建用于分隔小时、分钟、秒钟的冒号TextView。
	 *
	 * @return 需要显示:的TextView。
	 */
	private TextView createColonView() {
		TextView colonView = new TextView(getContext());
		LinearLayout.LayoutParams colonLayoutParams = new LinearLayout.LayoutParams(pointWidth, itemHeight);
		colonView.setLayoutParams(colonLayoutParams);
		colonView.setGravity(Gravity.CENTER);
		colonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		colonView.setTextColor(itemTextColor);
		colonView.setText(":");
		addView(colonView);
		return colonView;
	}

	/**
	 * 停止计数。
	 */
	public void stop() {
		// Only clears the flag. The next tick sees it and stops rescheduling, and the completion
		// listener is not called.
		running = false;
	}

	@Override
	public void onProgress(float interpolatedTime) {
		// Swaps in the new digits after the flip's midpoint, using the flags set by the last tick.
		if (interpolatedTime > 0.5F) {
			refreshDigits();
		}
	}


	/**
	 * 倒计时结束的处理接口。
	 */
	public interface OnCountdownCompleteListener {
		/**
		 * 执行倒计时完成的回调。
		 *
		 * @param tag 倒计时的标记。
		 */
		public void onCountdownComplete(String tag);
	}

	/**
	 * 设置倒计时结束的回调。
	 *
	 * @param listener 计时结束时，执行任务的监听者。
	 */
	public void setOnCountdownCompleteListener(OnCountdownCompleteListener listener) {
		this.completeListener = listener;
	}

	public int getItemTextColor() {
		return itemTextColor;
	}

	public void setItemTextColor(int itemTextColor) {
		// Changes only the stored field, so the boxes built in initAttrs keep their color. The
		// size and background setters work the same way, while itemMargin is read again on every
		// measure and layout.
		this.itemTextColor = itemTextColor;
	}

	public int getItemTextSize() {
		return itemTextSize;
	}

	public void setItemTextSize(int itemTextSize) {
		this.itemTextSize = itemTextSize;
	}

	public int getItemMargin() {
		return itemMargin;
	}

	public void setItemMargin(int itemMargin) {
		this.itemMargin = itemMargin;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public int getPointWidth() {
		return pointWidth;
	}

	public void setPointWidth(int pointWidth) {
		this.pointWidth = pointWidth;
	}

	public int getItemBackgroundRes() {
		return itemBackgroundRes;
	}

	public void setItemBackgroundRes(int itemBackgroundRes) {
		this.itemBackgroundRes = itemBackgroundRes;
	}

	public boolean getOpenAnimation() {
		return openAnimation;
	}

	public void setOpenAnimation(boolean openAnimation) {
		// Read on every tick and by start(seconds, tag).
		this.openAnimation = openAnimation;
	}
}
