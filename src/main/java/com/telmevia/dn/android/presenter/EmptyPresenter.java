package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.b_2;
import com.telmevia.dn.android.view2.PlainMvpView;

/**
 * Adds nothing to its base class, for views that need no requests.
 */
public class EmptyPresenter extends b_2<PlainMvpView> {
    public EmptyPresenter(Activity activity) {
        super(activity);
    }
}
