/*
 * Builds a quantity stepper made of a minus button, a divider, a numeric edit field, a second
 * divider and a plus button, created in that order from the XML attributes. onMeasure handles
 * wrap_content by summing the children's widths and taking the tallest child. onLayout places the
 * children left to right and stretches the edit field up to the trailing divider and button.
 * Click, focus and editor-action handling is left to subclasses, while onTouch here manages
 * focusing the field. setList switches list mode, which changes that touch behaviour.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shebao.dingdang.R;

public abstract class BaseAmountView extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener, TextView.OnEditorActionListener {

	protected EditText amountEdit;
	protected TextView decButton;
	protected TextView incButton;

	/**
	 * Pixel width of each button, default 120. onLayout reserves this much space on the right for
	 * the plus button.
	 */
	private int itemWidth;
	/**
	 * Pixel width of the grey divider line, default 2.
	 */
	private int dividerWidth;

	protected boolean listMode;

	/**
	 * Static, so a single value is shared by every instance.
	 */
	public static boolean enabled;

	public BaseAmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public BaseAmountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	/**
	 * Attribute indices are positions in the BaseAmountView styleable.
	 */
	private void readAttributes(AttributeSet attrs) {
		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.BaseAmountView);
		itemWidth = attributes.getLayoutDimension(0, 120);
		dividerWidth = attributes.getLayoutDimension(3, 2);

		int amountTextColor = attributes.getColor(7, Color.BLACK);
		int amountTextSize = attributes.getDimensionPixelSize(6, 0);
		// Despite the name, this value is applied as a top and bottom margin in pixels on the
		// divider line.
		int dividerHeightPercent = attributes.getLayoutDimension(4, 0);
		int buttonTextSize = attributes.getDimensionPixelSize(2, 0);
		int buttonTextColor = attributes.getColor(1, Color.BLACK);

		setGravity(Gravity.CENTER_VERTICAL);
		setFocusableInTouchMode(true);
		setFocusable(true);
		// Creation order fixes the child indices (minus 0, divider 1, edit 2, divider 3, plus 4),
		// and onLayout depends on that order.
		decButton = createButton(R.id.amount_dec, "-", R.drawable.goodscar_1, buttonTextSize,
				buttonTextColor);
		addDivider(dividerHeightPercent);
		amountEdit = createEditText(amountTextColor, amountTextSize);
		addDivider(dividerHeightPercent);
		incButton = createButton(R.id.amount_inc, "+", R.drawable.goodscar_3, buttonTextSize,
				buttonTextColor);
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The dimension set by super stays in effect when neither spec is AT_MOST, because no
		// branch below applies in that case.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// With wrap_content width, the result is the sum of the children's widths. For example,
		// 120 + 2 + 60 + 2 + 120 gives 304.
		if (getChildCount() == 0) {
			// 没有子View
			setMeasuredDimension(0, 0);
		} else if (widthSpecMode == MeasureSpec.AT_MOST
				&& heightSpecMode == MeasureSpec.AT_MOST) {
			// 都是wrap_content
			int maxHeightSpecSize = getMaxChildHeight();
			setMeasuredDimension(getTotalWidth(), maxHeightSpecSize);
		} else if (widthSpecMode == MeasureSpec.AT_MOST) {
			// width是wrap_content
			setMeasuredDimension(getTotalWidth(), heightSpecSize);
		} else if (heightSpecMode == MeasureSpec.AT_MOST) {
			// height是wrap_content
			setMeasuredDimension(widthSpecSize, getMaxChildHeight());
		}
	}

	private int getMaxChildHeight() {
		int max = 0;
		for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getMeasuredHeight() > max)
				max = child.getMeasuredHeight();
		}
		return max;
	}

	private int getTotalWidth() {
		int totalWidth = 0;
		for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		return totalWidth;
	}

	/**
	 * Children are placed from x = 0 and each takes the full height. For example, with width 400,
	 * itemWidth 120 and dividerWidth 2, the parts fall at 0–120, 120–122, 122–278, 278–280 and
	 * 280–400.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int left = 0;
		int right = 0;
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// The edit field's right edge is fixed at the full width minus one button and one
			// divider, so it takes up whatever space is left.
			if (child.getId() == R.id.amount_edit) {
				// the edit field fills the space left of the last button and divider
				right = (r - l) - (itemWidth + dividerWidth);
			} else {
				right += child.getMeasuredWidth();
			}
			child.layout(left, 0, right, b - t);
			left = right;
		}
	}

	public void setList(boolean list) {
		listMode = list;
	}

	private TextView createButton(final int id, String text, int background_resource,
			int textSize, int textColor) {
		TextView result = new TextView(getContext());
		// Fixed width and full height. Both buttons report clicks to this view's onClick and are
		// told apart by their ids.
		LinearLayout.LayoutParams params = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
		result.setLayoutParams(params);
		result.setText(text);
		result.setId(id);
		result.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		result.setTextColor(textColor);
		result.setGravity(Gravity.CENTER);
		result.setBackgroundDrawable(getContext().getResources().getDrawable(background_resource));
		result.setOnClickListener(this);

		addView(result);
		return result;
	}

	/**
	 * The field starts at "1", accepts only digits up to 12 characters, selects all text on focus
	 * and sends the Done action to onEditorAction.
	 */
	private EditText createEditText(int textColor, int textSize) {
		EditText edittext = new EditText(getContext());
		edittext.setId(R.id.amount_edit);
		edittext.setGravity(Gravity.CENTER);
		edittext.setTextColor(textColor);
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		edittext.setSingleLine();
		edittext.setText("1");
		edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		edittext.setSelectAllOnFocus(true);
		edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
		edittext.setBackgroundDrawable(getContext().getResources().getDrawable(
				R.drawable.goodscar_2));
		edittext.setPadding(0, 0, 0, 0);
		// A height of -1 is MATCH_PARENT.
		edittext.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1));
		edittext.setOnTouchListener(this);
		edittext.setOnFocusChangeListener(this);
		edittext.setOnEditorActionListener(this);
		addView(edittext);
		return edittext;
	}

	/**
	 * A wrapper using the edit field's background holds a grey line dividerWidth pixels wide,
	 * inset top and bottom by heightPercent pixels.
	 */
	private void addDivider(int heightPercent) {
		LinearLayout divider = new LinearLayout(getContext());
		divider.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		Drawable mDivider = getContext().getResources().getDrawable(R.drawable.goodscar_2);
		divider.setBackgroundDrawable(mDivider);
		View view = new View(getContext());
		LayoutParams lpmargin = new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
		lpmargin.setMargins(0, heightPercent, 0, heightPercent);
		view.setLayoutParams(lpmargin);
		view.setBackgroundColor(Color.parseColor("#cccccc"));
		divider.addView(view);
		addView(divider);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Outside list mode, a press on the field while it is unfocused makes it focusable in
		// touch mode. Returning false lets the EditText still handle the touch itself.
		if (v.getId() == R.id.amount_edit) {
			if (!listMode && event.getAction() == MotionEvent.ACTION_DOWN
					&& !amountEdit.isFocused())
				amountEdit.setFocusableInTouchMode(true);
		}
		return false;
	}
}
