package com.telmevia.dn.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telmevia.dn.android.adapter.PopupAdapter;

import java.util.ArrayList;

/**
 * A drop-down list of areas over a dimmed background. The row whose text equals the selected
 * text is highlighted; a row click goes to the given listener, and a touch on the dimmed part
 * closes the popup.
 *
 * gravity is PopupAdapter's: 0 centre, 1 left, 2 right, other values the row layout's own.
 */
public class AreaPopupWindow extends PopupWindow {

    public AreaPopupWindow(Activity activity, int width, int height,
                           AdapterView.OnItemClickListener listener, ArrayList<String> areas,
                           int gravity, String selected) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#80000000"));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new PopupAdapter(activity, areas, gravity, selected));
        listView.setOnItemClickListener(listener);
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the popup right under the anchor view.
     */
    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }
}
