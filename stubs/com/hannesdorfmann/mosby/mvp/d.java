// Stand-in for the MVP library's fragment base (com.hannesdorfmann.mosby.mvp.MvpFragment, named d
// in the calling code, one type parameter): once the view is created and bound, creates the
// presenter through c() or createPresenter(), keeps it in presenter and a_5, attaches the
// fragment as its view and detaches it when the view is destroyed.
package com.hannesdorfmann.mosby.mvp;

import android.os.Bundle;
import android.view.View;

import com.hannesdorfmann.mosby.c;

public class d<P extends MvpPresenter> extends c implements MvpView {

    protected P presenter;
    protected P a_5;

    protected P c() {
        return createPresenter();
    }

    protected P createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = c();
        a_5 = presenter;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView(getRetainInstance());
        }
    }
}
