// Stand-in for the MVP library's activity base (com.hannesdorfmann.mosby.mvp.MvpActivity, the
// project's own variant with one type parameter): creates the presenter through createPresenter()
// before the subclass sets its content view, keeps it in presenter, attaches the
// activity as its view and detaches it on destroy.
package com.hannesdorfmann.mosby.mvp;

import android.os.Bundle;

import com.hannesdorfmann.mosby.MosbyActivity;

public class MvpActivity<P extends MvpPresenter> extends MosbyActivity implements MvpView {

    protected P presenter;

    protected P createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(false);
        }
    }
}
