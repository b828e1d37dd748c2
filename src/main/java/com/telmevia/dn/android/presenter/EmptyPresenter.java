/*
 * Adds nothing to MvpBasePresenter: it passes the Activity to the base constructor and binds the
 * view type to PlainMvpView.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.view2.PlainMvpView;

public class EmptyPresenter extends MvpBasePresenter<PlainMvpView> {
    public EmptyPresenter(Activity activity) {
        super(activity);
    }
}
