/*
 * Handles two custom tags while HTML is converted to styled text through HtmlUtils.TagHandler. An
 * opening "font" tag records the current output length and its size attribute, and the closing tag
 * applies an AbsoluteSizeSpan from that offset to the end. An opening "text-align" tag records an
 * offset, and its closing tag applies a StrikethroughSpan. Both tags push onto the same
 * startOffsets stack, so offsets are matched to closing tags last-in, first-out.
 */
package com.telmevia.dn.android.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;

import com.telmevia.dn.android.Application;

import java.util.Collection;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * Html文字样式处理
 * 
 */
public class HtmlTagHandler implements HtmlUtils.TagHandler {

	@Override
	public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
		if (opening) {
			openTag(tag, output, attributes);
		} else {
			closeTag(tag, output, attributes);
		}
		return isTextAlign(tag);
	}

	private void closeTag(String tag, Editable output, Attributes attributes) {
		if (tag.equalsIgnoreCase("font")) {
			applyFontSize(output);
		} else if (tag.equalsIgnoreCase("text-align")) {
			closeStrikethrough(output);
		}
	}

	private void openTag(String tag, Editable output, Attributes attributes) {
		if (tag.equalsIgnoreCase("font")) {
			pushFontSize(output, attributes);
		} else if (tag.equalsIgnoreCase("text-align")) {
			openStrikethrough(output);
		}
	}

	// ---------------------------------------------font标签处理--------------------------------------------------------------

	private Stack<Integer> startOffsets;
	/**
	 * Runs in step with startOffsets for font tags; sizes are kept as strings and parsed only when
	 * the tag closes.
	 */
	private Stack<String> fontSizes;

	private void pushFontSize(Editable output, Attributes attributes) {
		if (startOffsets == null)
			startOffsets = new Stack<>();
		startOffsets.push(output.length());
		if (fontSizes == null)
			fontSizes = new Stack<>();
		fontSizes.push(HtmlUtils.getAttributeValue(attributes, "size"));
	}

	/**
	 * Both stacks are popped before parsing, so a missing or non-numeric size only skips the span
	 * and the pairing is kept; e.g. size "20" opened at offset 5 and closed at length 8 sizes
	 * characters 5 to 7 at 20sp.
	 */
	private void applyFontSize(Editable output) {
		if (!isEmptyCollection(fontSizes)) {
			try {
				int start = startOffsets.pop();
				int size = Integer.parseInt(fontSizes.pop());
				output.setSpan(new AbsoluteSizeSpan(spToPx(Application.getAppContext(), size)), start,
						output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isEmptyCollection(Collection collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * Adding 0.5 before the cast rounds to the nearest pixel, e.g. 15sp at scaled density 1.5 is
	 * 22.5 and becomes 23.
	 */
	public static int spToPx(Context context, float spValue) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources()
				.getDisplayMetrics()) + 0.5f);
	}

	// ---------------------------------------------text-align标签处理--------------------------------------------------------------
	private void openStrikethrough(Editable output) {
		if (startOffsets == null) {
			startOffsets = new Stack<>();
		}
		startOffsets.push(output.length());
	}

	private void closeStrikethrough(Editable output) {
		// With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the span is not struck
		// through.
		output.setSpan(new StrikethroughSpan(), startOffsets.pop(), output.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private boolean isTextAlign(String tag) {
		return tag.equalsIgnoreCase("text-align");
	}
}
