// Stand-in for the MVP library's fragment base com.hannesdorfmann.mosby.mvp.MvpFragment (one type
// parameter): once the view is created and bound, creates the presenter through
// createPresenter(), attaches the fragment as its view and detaches it when the view is
// destroyed.
package com.hannesdorfmann.mosby.mvp;

import android.os.Bundle;
import android.view.View;

import com.hannesdorfmann.mosby.MosbyFragment;

public class MvpFragment<P extends MvpPresenter> extends MosbyFragment implements MvpView {

    protected P presenter;

    protected P createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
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
