/*
 * Shows rows of the item_empty layout for a list of EmptyEntity items without putting any data
 * into them. The holder has no bound views, so binding only inflates and reuses the layout.
 */
package com.telmevia.dn.android.adapter;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.ixlario.base.views.adapter.HolderAdapter;
import com.telmevia.dn.android.newEntity.EmptyEntity;

import java.util.List;

public class EmptyAdapter extends HolderAdapter<EmptyEntity, EmptyAdapter.EmptyHolder> {

    public EmptyAdapter(Activity act, List<EmptyEntity> items) {
        super(act, R.layout.item_empty, items);
    }

    public void initHolder(EmptyHolder holder, View convertView) {
    }

    public EmptyHolder createHolder(View convertView) {
        return new EmptyHolder(convertView);
    }

    /**
     * Left empty on purpose in effect: every row looks the same whatever item it stands for.
     */
    public void bindItem(EmptyHolder holder, EmptyEntity item, View convertView, int position) {
    }

    class EmptyHolder {
        public EmptyHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Casts the untyped holder and item and delegates to the typed methods. Passing the wrong type
     * throws ClassCastException.
     */
    public Object onCreateHolder(View convertView) {
        return createHolder(convertView);
    }

    public void onInitHolder(Object holder, View convertView) {
        initHolder((EmptyHolder) holder, convertView);
    }

    public void onBindItem(Object holder, Object item, View convertView, int position) {
        bindItem((EmptyHolder) holder, (EmptyEntity) item, convertView, position);
    }
}
