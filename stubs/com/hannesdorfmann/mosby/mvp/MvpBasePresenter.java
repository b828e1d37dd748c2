// Stand-in for the MVP library's presenter base com.hannesdorfmann.mosby.mvp.MvpBasePresenter, in
// the project's own variant built on an Activity: activity is the activity, getView() the attached view,
// isViewAttached() whether a view is attached.
package com.hannesdorfmann.mosby.mvp;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected Activity activity;
    private WeakReference<V> viewRef;

    public MvpBasePresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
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
