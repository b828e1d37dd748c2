/*
 * Search box that centres its left icon and hint while idle and hides the icon while searching.
 * searchMode is set by keyboard show and hide events or by setIconSeat. onDraw reads it on every
 * draw and either clears the compound drawables or restores the icon and shifts the canvas to
 * centre it.
 */
package com.telmevia.dn.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.telmevia.dn.android.utils.KeyboardHeightWatcher;

/**
 * <p/>未输入时左侧图标和提示文字居中显示,键盘弹出后不显示图标
 */

public class SearchEditText extends EditText {

    private Drawable[] compoundDrawables;
    private Drawable iconDrawable;
    private boolean searchMode = false;

    public SearchEditText(Context context) {
        super(context);
        registerKeyboardListener(context);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerKeyboardListener(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerKeyboardListener(context);
    }

    private void registerKeyboardListener(Context context) {
        // Only an Activity context gets the keyboard listener; otherwise the mode changes only
        // through setIconSeat.
        if (context instanceof Activity) {
            KeyboardHeightWatcher.attachKeyboardListener((Activity) context, new KeyboardHeightWatcher.KeyboardListener() {
                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    setCursorVisible(true);
                    searchMode = true;
                }

                @Override
                public void onKeyboardHidden(int keyboardHeight) {
                    setCursorVisible(false);

                    // Search mode is left only when the text is blank, so typed text is never
                    // moved into the centred layout.
                    if (TextUtils.isEmpty(getText().toString().trim())) {
                        searchMode = false;
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (searchMode) {
            // The original drawables are captured on the first draw, before anything clears them,
            // so the icon can be restored later.
            if (compoundDrawables == null) {
                compoundDrawables = getCompoundDrawables();
            }
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            super.onDraw(canvas);
        } else {
            if (compoundDrawables == null) {
                compoundDrawables = getCompoundDrawables();
            }
            if (iconDrawable == null) {
                // Only the left drawable of the original set is kept as the icon.
                iconDrawable = compoundDrawables[0];
            }

			/*
			        setCompoundDrawables()方法需要设大小, setCompoundDrawablesWithIntrinsicBounds()方法不需要设大小
			 */
            setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            // 设置hint的位置,目前为居中
            float textWidth = getPaint().measureText(getHint().toString());
            // 图片与文字的间距
            int drawablePadding = getCompoundDrawablePadding();
            // 左侧图片的宽度
            int drawableWidth;

            drawableWidth = iconDrawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Centres the icon, gap and hint within the padded width: width 600, paddings 20 each,
            // hint 200, icon 40 and gap 10 give (600 - 250 - 40) / 2 = 155 px.
            canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0);
            //传给父类调用
            super.onDraw(canvas);
        }

    }

    /**
     * 设置图标的位置
     *
     * @param searchMode
     */
    public void setIconSeat(boolean searchMode) {
        // Forces the mode and redraws; a later keyboard event can change it again.
        this.searchMode = searchMode;
        invalidate();
    }

}
