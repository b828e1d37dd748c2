/*
 * EditText that shows each typed or deleted character flying across the activity's content view as
 * a temporary, randomly coloured TextView. A text watcher compares the new length with the
 * previous text. When the text grows, the last character flies up from the lower part of the
 * screen to the caret; otherwise, the old last character flies from the caret down to a random x
 * position. Each flying view is removed when its 600 ms animation ends. The context must be an
 * Activity.
 */
package com.telmevia.dn.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class BiuEditText extends EditText {
	/**
	 * Text as of the previous change, used to decide between adding and deleting and to find the
	 * character that was removed.
	 */
	private String lastText = "";
	private ViewGroup container;
	private int screenHeight;

	public BiuEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		addTextWatcher();
	}

	private void addTextWatcher() {
		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Only the final character is animated, even for a paste or an edit in the middle.
				// A same-length replacement takes the delete path.
				if (lastText.length() < s.length()) {
					char character = s.charAt(s.length() - 1);
					animateCharacter(character, true);
				} else {
					// When the previous text was empty, character 0 is animated.
					char character = (lastText.length() - 1 < 0 ? 0
							: lastText.charAt(lastText.length() - 1));
					animateCharacter(character, false);
				}

				lastText = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) { }
		});
	}

	private void animateCharacter(final char c, boolean show) {
		final TextView textView = new TextView(getContext());
		textView.setTextColor(Color.parseColor(getRandColorCode()));
		textView.setTextSize(25);
		textView.setText(String.valueOf(c));
		textView.setGravity(Gravity.CENTER);

		container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		int specWidth = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int specHeight = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		textView.measure(specWidth, specHeight);

		final int[] viewLocation = new int[2];
		this.getLocationInWindow(viewLocation);
		// Positions come from the caret offset's line in this field's layout plus the field's
		// position in the window.
		int offset = getSelectionStart();

		Layout layout = getLayout();
		if (null != layout) {
			int line = layout.getLineForOffset(offset);
			int baseline = layout.getLineBaseline(line);
			int ascent = layout.getLineAscent(line);

			float xStart, xEnd, yStart, yEnd;

			if (show) {
				xStart = layout.getPrimaryHorizontal(offset);
				// Integer division, so a height of 1920 gives 640 × 2 = 1280, and 1000 gives 333 ×
				// 2 = 666.
				yStart = screenHeight / 3 * 2;
				xEnd = viewLocation[0] + xStart - dpToPx(getContext(), 10);
				// baseline + ascent is the top of the caret line, since ascent is negative. The 18
				// dp and 10 dp shifts move the target up and left.
				yEnd = baseline + ascent + viewLocation[1] - dpToPx(getContext(), 18);
			} else {
				// Random horizontal landing point in the range 0 up to the container width,
				// exclusive.
				xEnd = new Random().nextInt(container.getWidth());
				yEnd = screenHeight / 3 * 2;
				xStart = viewLocation[0] + layout.getPrimaryHorizontal(offset);
				yStart = baseline + ascent + viewLocation[1];
			}

			AnimatorSet set = new AnimatorSet();

			ObjectAnimator x = ObjectAnimator.ofFloat(textView, "translationX", xStart, xEnd);
			ObjectAnimator y = ObjectAnimator.ofFloat(textView, "translationY", yStart, yEnd);
			ObjectAnimator sx = ObjectAnimator.ofFloat(textView, "scaleX", 0.6f, 1.2f);
			ObjectAnimator sy = ObjectAnimator.ofFloat(textView, "scaleY", 0.6f, 1.2f);

			y.setInterpolator(new DecelerateInterpolator());

			// A single 600 ms duration applies to all four animators.
			set.setDuration(600);
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					container.removeView(textView);
				}
			});

			set.playTogether(x, y, sx, sy);
			set.start();
		} else {
			// Before the field has a layout, no position exists, so the added view is removed
			// straight away.
			container.removeView(textView);
		}
	}

	private void initViews() {
		// The cast requires an Activity context; the flying views go into the window's content
		// root.
		container = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);

		WindowManager window = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		screenHeight = display.getHeight();
	}

	/**
	 * Adding 0.5 rounds to the nearest pixel. For example, 18 dp at density 1.5 gives 27.5, which
	 * becomes 27.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) ((dp) * scale + 0.5f);
	}

	/**
	 * Each channel is 0 to 255 in uppercase hex, zero-padded to two digits (10 becomes "0A"),
	 * giving "#RRGGBB" for Color.parseColor.
	 */
	public static String getRandColorCode() {
		String r, g, b;
		Random random = new Random();
		r = Integer.toHexString(random.nextInt(256)).toUpperCase();
		g = Integer.toHexString(random.nextInt(256)).toUpperCase();
		b = Integer.toHexString(random.nextInt(256)).toUpperCase();

		r = r.length() == 1 ? "0" + r : r;
		g = g.length() == 1 ? "0" + g : g;
		b = b.length() == 1 ? "0" + b : b;

		return "#" + r + g + b;
	}

}
