/*
 * A quantity stepper: minus and plus buttons change an integer shown in an editable text field,
 * within an inclusive range. Each button step records the previous value in oldNumber and then
 * notifies the OnPlusMinusListener. Text typed directly is read back by getNumber but is not
 * range-checked. The keyboard's Done action restores the minimum if the field is empty, then drops
 * focus and hides the keyboard.
 */
package com.ixlario.base.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlario.base.AppResources;

public class AmountInDecreaseView extends LinearLayout implements View.OnClickListener {

    /**
     * Inclusive bounds used only by the button handlers; setRange replaces them.
     */
    private int minNumber = 1;
    private int maxNumber = Integer.MAX_VALUE - 1;

    private Context context;

    private ImageButton decreaseButton;
    private ImageButton increaseButton;
    private EditText numberEdit;

    private OnPlusMinusListener plusMinusListener;
    private OnNumberChangeListener numberChangeListener;

    /**
     * Value held just before the latest button step; it stays 0 until a button changes the number.
     */
    private int oldNumber;

    public int getOldNumber() {
        return oldNumber;
    }

    public AmountInDecreaseView(Context context) {
        this(context, null);
    }

    public AmountInDecreaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountInDecreaseView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The inflated layout must contain views with the decrease, increase and number ids,
        // because the casts and listener calls below use them directly.
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.amount_indecrease_view, this);
        this.context = context;

        decreaseButton = (ImageButton) findViewById(AppResources.IdRes.decrease);
        increaseButton = (ImageButton) findViewById(AppResources.IdRes.increase);
        numberEdit = (EditText) findViewById(AppResources.IdRes.number);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);

        numberEdit.clearFocus();
        numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; returning false for any other action lets the
                // editor's default handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An emptied field is reset to the minimum, so it does not leave getNumber
                    // returning -1.
                    if (isInputEmpty()) {
                        setNumber(minNumber);
                    }
                    clearFocus();
                    hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        });
        numberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts at minNumber, which is 1 here because setRange cannot have been called yet.
        setNumber(minNumber);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.decrease) {
            // Steps down only while the result stays at or above minNumber. For example, with min
            // 1 and the field showing 1, the test 0 >= 1 fails and nothing changes. Unparsable
            // text gives -1, which also fails.
            if (getNumber() - 1 >= minNumber) {
                oldNumber = getNumber();
                setNumber(getNumber() - 1);
                if (plusMinusListener != null) {
                    plusMinusListener.onMinus(getNumber());
                }
            }
        } else if (v.getId() == AppResources.IdRes.increase) {
            // The >= 0 test blocks stepping up when the field does not parse, since getNumber then
            // returns -1.
            if (getNumber() >= 0 && getNumber() + 1 <= maxNumber) {
                oldNumber = getNumber();
                setNumber(getNumber() + 1);
                if (plusMinusListener != null) {
                    plusMinusListener.onPlus(getNumber());
                }
            }
        }
        if (numberEdit.hasFocus()) {
            // 将焦点从edittext移除
            numberEdit.clearFocus();
        }

    }

    /**
     *
     *
     * @param min
     *            包含
     * @param max
     *            包含
     */
    public void setRange(int min, int max) {
        // Java asserts run only when assertions are enabled, so otherwise these bounds go
        // unchecked; the current number is not moved into the new range.
        assert min >= 0 && max >= 0 && max >= min;
        minNumber = min;
        maxNumber = max;
    }

    private boolean isInputEmpty() {
        String str = numberEdit.getText().toString().trim();
        return TextUtils.isEmpty(str);
    }

    public int getNumber() {
        // -1 is returned for empty text, non-numeric text or text beyond int range, and the button
        // handlers treat that value as out of range.
        int result = -1;
        try {
            result = Integer.valueOf(this.numberEdit.getText().toString());
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public void setNumber(int value) {
        assert value >= 0;
        // Only replaces the text; the range is not checked and the plus/minus listener is not
        // called.
        this.numberEdit.setText(String.valueOf(value));
    }

    public void showKeyboard() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                numberEdit, 0);
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
     */
    public void hideKeyboard() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(numberEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface OnPlusMinusListener {
        public void onPlus(int number);

        public void onMinus(int number);
    }

    public void setPlusMinusListener(OnPlusMinusListener plusMinusListener) {
        this.plusMinusListener = plusMinusListener;
    }

    public void setNumberChangeListener(OnNumberChangeListener numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }

    public interface OnNumberChangeListener {
        public void onNumberChanged(int num);
    }

    /**
     * Only enables or disables the button; the range checks in onClick apply regardless.
     */
    public void setPlusEnable(boolean enable) {
        increaseButton.setEnabled(enable);
    }

    public void setMinusEnable(boolean enable) {
        decreaseButton.setEnabled(enable);
    }

    public void setNumberTextColor(int color) {
        numberEdit.setTextColor(color);
    }

}
