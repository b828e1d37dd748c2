/*
 * EditText that reports itself as not editable by default.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CopyableTextView extends EditText {

	public CopyableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CopyableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CopyableTextView(Context context) {
		super(context);
	}

	/**
	 * Returning false overrides EditText's default of true, so the text shows without an editable
	 * buffer.
	 */
	@Override
	protected boolean getDefaultEditable() {
		return false;
	}
}
