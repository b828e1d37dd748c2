package com.telmevia.dn.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A scrolling value picker. setValueData gives the values and the one shown first; each change
 * of the choice hands the chosen value to the listener as leftVal.
 */
public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private NumberPicker leftPicker;
    private String[] values;
    private OnSelectedChangeListener listener;

    public interface OnSelectedChangeListener {
        void onSelected(PickValueView pickView, Object leftVal, Object middleVal, Object rightVal);
    }

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        leftPicker = new NumberPicker(context);
        leftPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        leftPicker.setOnValueChangedListener(this);
        addView(leftPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValueData(String[] values, Object selected) {
        this.values = values;
        // The displayed values are cleared first, since the old array may be shorter than the
        // new range.
        leftPicker.setDisplayedValues(null);
        leftPicker.setMinValue(0);
        leftPicker.setMaxValue(values.length - 1);
        leftPicker.setDisplayedValues(values);
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(selected)) {
                index = i;
                break;
            }
        }
        leftPicker.setValue(index);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null && values != null) {
            listener.onSelected(this, values[newVal], null, null);
        }
    }
}
