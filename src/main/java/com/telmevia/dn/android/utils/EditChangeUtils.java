/*
 * An EditText that undoes an edit inserting two or more characters when the inserted text holds a
 * character outside the allowed set. It then shows a toast and restores the text from before the
 * edit. beforeTextChanged snapshots the text and caret, and onTextChanged checks the inserted
 * slice. ignoreChange lets the restoring setText pass through the watcher without being checked or
 * snapshotted.
 */
package com.telmevia.dn.android.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入框监听
 */
public class EditChangeUtils extends EditText {
	private int lastSelectionEnd;
	private Context context;
	private String lastText;
	/**
	 * Set just before the restoring setText: that call's beforeTextChanged keeps the old snapshot,
	 * and its onTextChanged clears the flag and returns.
	 */
	private boolean ignoreChange;

	public EditChangeUtils(Context context) {
		super(context);
		this.context = context;
		this.installWatcher();
	}

	public EditChangeUtils(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.installWatcher();
	}

	public EditChangeUtils(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.installWatcher();
	}

	private void installWatcher() {
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (ignoreChange) {
					ignoreChange = false;
					return;
				}
				
				try {
					// Single-character edits are not checked; a character outside the Basic
					// Multilingual Plane arrives as two UTF-16 units, so it reaches this check.
					if (count >= 2) {
						// The slice starts at the caret saved before the edit, not at start. When
						// it runs past the new text, the IndexOutOfBoundsException below is caught
						// and the edit stays.
						if (containsEmoji(s.subSequence(lastSelectionEnd, lastSelectionEnd + count).toString())) {
							ignoreChange = true;
							Toast.makeText(context, "不支持输入Emoji表情符号，请重新输入", Toast.LENGTH_SHORT).show();
							setText(lastText);
							CharSequence text = getText();
							if (text instanceof Spannable) {
								// Puts the caret at the end of the restored text.
								Selection.setSelection((Spannable)text, text.length());
							}
						}
					}
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (!ignoreChange) {
					lastSelectionEnd = getSelectionEnd();
					lastText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	public static boolean containsEmoji(String source) {
		boolean flag = false;
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isAllowedChar(codePoint)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Surrogate halves 0xD800 to 0xDFFF fall outside every range, so any surrogate pair, as used
	 * for most emoji, fails. Control characters other than NUL, tab, LF and CR fail too, as do
	 * 0xFFFE and 0xFFFF.
	 */
	private static boolean isAllowedChar(char codePoint) {
		return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA
				|| codePoint == 0xD
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
}
