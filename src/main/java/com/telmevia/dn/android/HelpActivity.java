/*
 * Shows a list of help entries passed in by the launching intent and acts on taps according to
 * each entry's type. onCreate sets the layout and header, then loadPages reads the serialized list
 * from the "data" extra and hands it to HelpAdapter, which renders one row per entry. Entries of
 * type "url" open SysWebActivity with the value as its "url" extra, "tel" entries open the dialer,
 * and other types only display text.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.newEntity.SBFrameEntity;
import com.telmevia.dn.android.utils.HeaderBar;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends MosbyActivity {

    private ArrayList<SBFrameEntity.PageConfig> pages;
    @Bind(R.id.lv_help)
    ListView lvHelp;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        new HeaderBar(2, this).setTitle("帮助中心");
        loadPages();
    }

    /**
     * Expects the launching intent to carry an ArrayList of PageConfig under "data"; the adapter
     * keeps and reads this same list.
     */
    private void loadPages() {
        pages = (ArrayList<SBFrameEntity.PageConfig>) getIntent().getSerializableExtra("data");
        lvHelp.setAdapter(new HelpAdapter(pages));
    }


    class HelpAdapter extends BaseAdapter {

        private List<SBFrameEntity.PageConfig> pages;

        public HelpAdapter(List<SBFrameEntity.PageConfig> data) {
            pages = data;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled rows reuse the ViewHolder stored as the view's tag, so the three TextViews are
         * looked up only when a row is first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_help, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.summaryView = (TextView) convertView.findViewById(R.id.tv_sm);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(pages.get(position).getTitle());
            holder.summaryView.setText(pages.get(position).getSummary());
            // Value text depends on type: "text" shows the value as is, "tel" shows it after a
            // fixed prompt, and any other type shows a fixed prompt in place of the value.
            if (pages.get(position).getType().equals("text")) {
                holder.valueView.setText(pages.get(position).getValue());
            } else if (pages.get(position).getType().equals("tel")) {
                holder.valueView.setText(String.format("点击拨打:%s", pages.get(position).getValue()));
            } else {
                holder.valueView.setText("点击前往");
            }
            // Set on every call, not only at inflation, because a recycled row must act on its new
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pages.get(position).getType().equals("url")) {
                        Intent intent=new Intent(activity,SysWebActivity.class);
                        intent.putExtra("url",pages.get(position).getValue());
                        startActivity(intent);
                    } else if (pages.get(position).getType().equals("tel")) {
                        // ACTION_DIAL only fills in the dialer, e.g. value 123 gives the URI
                        // tel:123; types other than url and tel ignore taps.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + pages.get(position).getValue()));
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView summaryView;
            TextView valueView;
        }

    }
}
