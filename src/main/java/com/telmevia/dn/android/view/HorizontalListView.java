/*
 * Shows an adapter's items side by side in a row that scrolls sideways. setAdapter moves the
 * observer from the old adapter to the new one and fills the row, and any later change or
 * invalidation the adapter reports refills it. Each fill clears the inner LinearLayout and asks
 * the adapter for every view afresh.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out in one row that scrolls sideways. Its rows come from the adapter and are built
 * again whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout container;
    private ListAdapter adapter;

    /**
     * Registered only with the current adapter. Both callbacks rebuild every row, since no finer
     * change is tracked.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The scroll view's only child. It wraps the width of its rows, so it can grow past the
        // screen and scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's later changes from refilling a row that now
        // shows another adapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Filling even when adapter is null clears rows left by the previous adapter.
        fillItems();
    }

    private void fillItems() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so an adapter with n items builds n new views on each
            // change.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
