// Stand-in for Android-PickerView's com.bigkoo.pickerview.OptionsPickerView under the obfuscated
// name b_2 used by part of the calling code: b(String) = setTitle, a(list, list, boolean) =
// setPicker, a(int,int,int) = setSelectOptions, a(boolean,boolean,boolean) = setCyclic,
// a(a_2) = setOnoptionsSelectListener, b(boolean) = setCancelable, d() = show.
package com.bigkoo.pickerview;

import android.content.Context;

import java.util.ArrayList;

public class b_2<T> extends OptionsPickerView<T> {

    /** OnOptionsSelectListener: a(int,int,int) = onOptionsSelect. */
    public interface a_2 {
        void a(int options1, int option2, int options3);
    }

    public b_2(Context context) {
        super(context);
    }

    public void b(String title) {
        setTitle(title);
    }

    public void a(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, linkage);
    }

    public void a(int option1, int option2, int option3) {
        setSelectOptions(option1, option2, option3);
    }

    public void a(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        setCyclic(cyclic1, cyclic2, cyclic3);
    }

    public void a(final a_2 listener) {
        setOnoptionsSelectListener(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                listener.a(options1, option2, options3);
            }
        });
    }

    public void b(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void d() {
        show();
    }
}
