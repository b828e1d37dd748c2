package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * A base MVP view interface that contains no actual view methods.
 */
public interface PlainMvpView extends MvpView {
}
