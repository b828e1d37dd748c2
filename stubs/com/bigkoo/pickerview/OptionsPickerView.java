// Stand-in for Android-PickerView's com.bigkoo.pickerview.OptionsPickerView (the 2.x API built with
// new OptionsPickerView(Context)): one or two linked NumberPickers; the second lists the entries
// that belong to the first one's choice. Confirm hands the chosen positions to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private ArrayList<ArrayList<T>> options2Items;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        pickerRow.addView(picker1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        pickerRow.addView(picker2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) {
                    fill(picker2, options2Items.get(newVal));
                }
            }
        });
    }

    /** The second list is linked to the first (linkage is always on in the calling code). */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        // The linkage flag is ignored here, so the second wheel always follows the first; when the
        // flag is false, the library leaves the second wheel independent of the first.
        this.options2Items = options2Items;
        fill(picker1, options1Items);
        if (options2Items == null) {
            picker2.setVisibility(View.GONE);
        } else {
            picker2.setVisibility(View.VISIBLE);
            fill(picker2, options2Items.get(0));
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        picker1.setValue(option1);
        if (options2Items != null) {
            fill(picker2, options2Items.get(option1));
            picker2.setValue(option2);
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        picker1.setWrapSelectorWheel(cyclic1);
        picker2.setWrapSelectorWheel(cyclic2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            // There is no third wheel, so the third position is always 0 and cyclic3 is ignored,
            // unlike the library's three-level picker.
            listener.onOptionsSelect(picker1.getValue(), options2Items == null ? 0 : picker2.getValue(), 0);
        }
    }

    private void fill(NumberPicker picker, ArrayList<T> items) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }
}
