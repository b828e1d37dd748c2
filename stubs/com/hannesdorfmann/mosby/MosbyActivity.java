// Stand-in for the MVP library's activity base (com.hannesdorfmann.mosby.MosbyActivity, the
// project's own variant): binds ButterKnife whenever the content view is set, and offers the
// activity itself as activity.
package com.hannesdorfmann.mosby;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public class MosbyActivity extends AppCompatActivity {

    protected Activity activity = this;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
    }
}
