/*
 * Rotates a list of strings through two switcher children that the factory builds as
 * GoodsBuyRecordLL views, sliding each new one in from the bottom while the old one leaves at the
 * top. Each new string is written into the hidden child returned by getNextView and then revealed
 * with showNext, so the visible text is never changed in place. startAutoScroll keeps posting a
 * runnable that advances currItem modulo the list size set through setData. setData should receive
 * a non-empty list before the first tick, because an empty list stops the chain for good.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.shebao.dingdang.R;

import java.util.ArrayList;
import java.util.List;

public class AutoTextSwitcher extends ViewSwitcher {
	private int textColor;
	private int textSize;
	/**
	 * Delay in milliseconds before the first switch and between later ones; 3000 unless the layout
	 * attribute gives another value.
	 */
	private int interval;
	/**
	 * Index of the string shown last. The first tick moves it to 1, so with three strings the
	 * rotation shows indices 1, 2, 0, 1 and so on.
	 */
	private int currItem = 0;
	private List<String> texts = new ArrayList<String>();

	public AutoTextSwitcher(Context context) {
		super(context);
		interval = 3000;
		init();
	}

	public AutoTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by position in the styleable: 0 is text color, 1 is text size and 2
		// is interval.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTextSwitcher);
		textColor = a.getColor(0, Color.parseColor("#000000"));
		textSize = a.getDimensionPixelSize(1, 0);
		interval = a.getInteger(2, 3000);
		init();
		a.recycle();
	}

	/**
	 * Displays text with highlight spans to draw user attention to particular words.
	 * 
	 * @param context
	 *            Context.
	 * @param allText
	 *            The whole text to display.
	 * @param textToHighLightFirst
	 *            The first part of text to highlight.
	 * @param textToHighlightSecond
	 *            The second part of text to highlight.
	 */
	public void showSpannableText(Context context, String allText, String textToHighLightFirst,
			String textToHighlightSecond) {
		CharSequence text = buildHighlightedText(context, textToHighLightFirst,
				textToHighlightSecond, allText);
		// Writes into the child that is about to slide in, leaving the visible one untouched until
		// showNext swaps them.
		TextView cur = (TextView) getNextView().findViewById(R.id.tv_goodsmsg);
		if (cur != null) {
			cur.setText(text, TextView.BufferType.SPANNABLE);
		}
		showNext();
	}

	public void setHtmlText(String text) {
		// Places the string into the incoming child unchanged, with no markup parsing, then
		// animates it in.
		TextView tv_goodsMsg = (TextView) getNextView().findViewById(R.id.tv_goodsmsg);
		if (tv_goodsMsg!=null) {
			tv_goodsMsg.setText(text);
		}
		showNext();
	}

	public void setData(List<String> texts) {
		// Stores the caller's list itself, so later changes to it are seen by the next tick.
		this.texts = texts;
	}

	public int getCurrItem() {
		return currItem;
	}

	/**
	 * The next tick shows the item after this index, modulo the list size.
	 */
	public void setCurrItem(int currItem) {
		this.currItem = currItem;
	}

	/** Sets the view factory and the in and out animations. */
	private void init() {
		// ViewSwitcher calls makeView to create each of its two children.
		setFactory(new ViewFactory() {
			@Override
			public View makeView() {
				GoodsBuyRecordLL layout = new GoodsBuyRecordLL(getContext());
				return layout;
			}
		});

		// Set the in and out animations
		Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.switcher_in_bottom);
		Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.switcher_out_top);
		setInAnimation(in);
		setOutAnimation(out);
	}

	/**
	 * Both substrings must occur in allText, or a start of -1 reaches setSpan. The first substring
	 * is found at its first occurrence and the second at its last. For example, allText "abcab"
	 * with "ab" for both spans 0 to 2 in blue and 3 to 5 in the second style.
	 */
	@NonNull
	private SpannableString buildHighlightedText(Context context, String textToHighLightFirst,
			String textToHighlightSecond, String allText) {
		int textToHighLightFirstStart = allText.indexOf(textToHighLightFirst);
		int textToHighlightFirstEnd = textToHighLightFirst.length()
				+ textToHighLightFirstStart;
		int textToHighlightSecondStart = allText.lastIndexOf(textToHighlightSecond);
		int textToHighlightSecondEnd = textToHighlightSecond.length()
				+ textToHighlightSecondStart;

		SpannableString assetsText = new SpannableString(allText);
		assetsText
				.setSpan(new TextAppearanceSpan(context, R.style.spanTextBlue),
						textToHighLightFirstStart, textToHighlightFirstEnd,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		assetsText.setSpan(new TextAppearanceSpan(context, R.style.spanTextf3),
				textToHighlightSecondStart, textToHighlightSecondEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return assetsText;
	}

	/**
	 * Each call starts its own chain of posts, so calling it twice doubles the rate. When
	 * autoScroll is false, the single post runs once, does nothing and is not reposted.
	 */
	public void startAutoScroll(final boolean autoScroll) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (autoScroll) {
					// Returns without reposting, so an empty list ends the rotation and a later
					// setData does not restart it.
					if (texts.size() == 0)
						return;
					currItem++;
					currItem = currItem % texts.size();
					setHtmlText(texts.get(currItem));
					// Reposts the same runnable, which keeps the loop going at a fixed interval.
					postDelayed(this, interval);
				}
			}
		}, interval);
	}

}
