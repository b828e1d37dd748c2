// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenu: the items of one row's
// menu. a(SwipeMenuItem) = addMenuItem.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void a(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
