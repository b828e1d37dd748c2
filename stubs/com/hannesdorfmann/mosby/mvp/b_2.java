// Stand-in for the MVP library's presenter base (com.hannesdorfmann.mosby.mvp.MvpBasePresenter,
// named b_2 in the calling code, in the project's own variant built on an Activity): a is the
// activity, a() the attached view, b() whether a view is attached.
package com.hannesdorfmann.mosby.mvp;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class b_2<V extends MvpView> implements MvpPresenter<V> {

    protected Activity a;
    private WeakReference<V> viewRef;

    public b_2(Activity activity) {
        this.a = activity;
    }

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public V a() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean b() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
