/*
 * Shows a provident fund encyclopedia as a category menu next to a paged article list. On start,
 * and whenever the header's map button is tapped, the presenter is asked for the menu using the
 * stored location code. showAFE then fills the menu, selects its first category and refreshes the
 * list. Each page request carries the current category, and showInformation appends the returned
 * articles or calls refresh when a page comes back empty. Tapping an article opens its href in
 * SysWebActivity.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.ixlario.base.views.adapter.BaseHolderAdapter;
import com.telmevia.dn.android.adapter.MenuAdapter;
import com.telmevia.dn.android.newEntity.AFEEntity;
import com.telmevia.dn.android.newEntity.InformationEntity;
import com.telmevia.dn.android.presenter.InformationPresenter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.view2.AFEView;

import java.util.ArrayList;
import java.util.List;

public class AFEncyclopediasActivity extends XListViewActivity<InformationEntity, AFEView, InformationPresenter> implements AFEView {
    private EncyclopediaAdapter contentAdapter;
    private ListView menuListView;
    private MenuAdapter menuAdapter;
    private AFEEntity entity;
    /**
     * Sent with every page request. It is set from the chosen menu entry's getCategory_en value
     * before each refresh.
     */
    private String category = "";

    @Override
    protected InformationPresenter createPresenter() {
        return createEncyclopediaPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afencyclopedias);
        HeaderBar headerBar = new HeaderBar(7, this);
        headerBar.setTitle("公积金百科");
        // The menu adapter is created only once showAFE receives non-empty data for this request.
        presenter.loadAFEInfo(AppUtils2.getLocationCode(activity));
        initListView();
        headerBar.setMapClickCallback(new HeaderBar.MapClickCallback() {
            @Override
            public void onMapClick() {
                presenter.loadAFEInfo(AppUtils2.getLocationCode(activity));
            }
        });
    }

    protected InformationPresenter createEncyclopediaPresenter() {
        return new InformationPresenter(activity);
    }

    private void initListView() {
        menuListView = (ListView) findViewById(R.id.lv_menu);
    }

    /**
     * Requires entity to be set, which showAFE does before calling this.
     */
    private void setupMenuAdapter() {
        menuAdapter = new MenuAdapter(this, entity.getData());
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.setSelectedPosition(position);
                menuAdapter.notifyDataSetInvalidated();
                // The category is changed before onRefresh, so the page requests that follow use
                // the tapped entry.
                category = entity.getData().get(position).getCategory_en();
                onRefresh();
                contentAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showAFE(AFEEntity entity) {
        // Null or empty menu data is ignored, leaving any previous menu and category in place.
        if (entity.getData() != null && !entity.getData().isEmpty()) {
            this.entity = entity;
            setupMenuAdapter();
            category = entity.getData().get(0).getCategory_en();
            onRefresh();
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showInformation(InformationEntity entity) {
        if (entity.getData() != null && entity.getData().size() != 0) {
            appendPage(entity);
        } else {
            refresh();
        }

    }

    @Override
    protected BaseHolderAdapter createAdapter() {
        // contentAdapter is assigned only here, and the menu handlers notify it after each
        // refresh.
        contentAdapter = new EncyclopediaAdapter(new ArrayList<InformationEntity.Data>());
        return contentAdapter;
    }

    @Override
    protected void requestPage(int page, int pageSize) {
        // Only page is forwarded, together with the current category and the fixed arguments "0"
        // and false. pageSize is not used.
        presenter.loadInformation(page, category, "0", false);
    }

    @Override
    protected View createHeaderView() {
        // No header row is added above the articles.
        return null;
    }


    /**
     * Holds the title view of one article row, bound by ButterKnife in the constructor.
     */
    class HomeHolder {
        @Bind(R.id.tv_tilte)
        TextView tvTitle;

        public HomeHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    private class EncyclopediaAdapter extends BaseHolderAdapter<InformationEntity.Data, HomeHolder> {

        public EncyclopediaAdapter(List<InformationEntity.Data> items) {
            super(AFEncyclopediasActivity.this, R.layout.item_rightpi, items);
        }


        @Override
        public void initHolder(HomeHolder holder, View convertView) {

        }

        @Override
        public HomeHolder createHolder(View convertView) {
            return new HomeHolder(convertView);
        }

        @Override
        public void bindItem(HomeHolder holder, final InformationEntity.Data item, View convertView, int position) {
            holder.tvTitle.setText(item.getPost_title());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity, SysWebActivity.class);
                    i.putExtra("url", item.getHref());
                    startActivity(i);
                }
            });
        }
    }

}
