// Stand-in for the MVP library's presenter contract com.hannesdorfmann.mosby.mvp.MvpPresenter: a
// view is attached and detached by the activity and fragment bases.
package com.hannesdorfmann.mosby.mvp;

public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView(boolean retainInstance);
}
