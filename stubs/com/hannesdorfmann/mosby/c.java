// Stand-in for the MVP library's fragment base (com.hannesdorfmann.mosby.MosbyFragment, named c
// in the calling code): inflates the layout named by b() (or getLayoutId()) and binds ButterKnife
// to the created view.
package com.hannesdorfmann.mosby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class c extends Fragment {

    protected int b() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(b(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
}
