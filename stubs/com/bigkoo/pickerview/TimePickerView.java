// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView (the 2.x API): a year
// picker (the only type the calling code uses). a(int,int) = setRange, b(boolean) = setCyclic,
// a(a_2) = setOnTimeSelectListener, a(Date) = setTime, d() = show.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR
    }

    /** OnTimeSelectListener: a(Date) = onTimeSelect. */
    public interface a_2 {
        void a(Date date);
    }

    private final NumberPicker yearPicker;
    private final Calendar calendar = Calendar.getInstance();
    private a_2 listener;

    public TimePickerView(Context context, Type type) {
        // The type is ignored and only a year wheel is built; the library builds the wheels that
        // its Type names.
        super(context);
        yearPicker = new NumberPicker(context);
        pickerRow.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public void a(int startYear, int endYear) {
        yearPicker.setMaxValue(endYear);
        yearPicker.setMinValue(startYear);
    }

    public void b(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(Date date) {
        calendar.setTime(date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
    }

    public void d() {
        show();
    }

    @Override
    protected void onConfirm() {
        calendar.set(Calendar.YEAR, yearPicker.getValue());
        if (listener != null) {
            listener.a(calendar.getTime());
        }
    }
}
