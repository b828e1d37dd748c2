// Stand-in for the MVP library's presenter contract (com.hannesdorfmann.mosby.mvp.MvpPresenter,
// named e in part of the calling code): a view is attached and detached by the activity and
// fragment bases.
package com.hannesdorfmann.mosby.mvp;

public interface e<V extends f> {

    void attachView(V view);

    void detachView(boolean retainInstance);
}
