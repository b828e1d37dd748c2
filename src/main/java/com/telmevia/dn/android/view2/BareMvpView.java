/*
 * MVP view with no methods, for screens that need only the Mosby base contract.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface BareMvpView extends MvpView {
}
