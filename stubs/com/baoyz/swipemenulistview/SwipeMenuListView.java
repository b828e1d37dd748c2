// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuListView) in the variant
// the calling code uses, merged with a pull-to-refresh list in the manner of XListView: a refresh
// header sits at list position 0; pulling down at the top calls a_2.k_() (onRefresh) until b()
// (stopRefresh). Each row carries the menu built by the SwipeMenuCreator; a horizontal fling to the
// left or a long press opens it, a fling to the right closes it, and a tap on a menu item reports
// the row's adapter position and the item index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class SwipeMenuListView extends ListView {

    /** The list's refresh listener: k_() = onRefresh, l_() = onLoadMore. */
    public interface a_2 {
        void k_();

        /**
         * This stub never calls l_(), so there is no load-more footer; XListView calls onLoadMore
         * when the list is pulled up at its end with loading enabled.
         */
        void l_();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private a_2 listViewListener;
    private final ProgressBar refreshProgress;
    private boolean refreshing;
    private float downY;
    private final GestureDetector gestureDetector;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout header = new FrameLayout(context);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setVisibility(View.GONE);
        header.addView(refreshProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addHeaderView(header);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                View row = getChildAt(pointToPosition((int) e1.getX(), (int) e1.getY()) - getFirstVisiblePosition());
                if (row instanceof MenuRow) {
                    ((MenuRow) row).setMenuOpen(velocityX < 0);
                    return true;
                }
                return false;
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof MenuRow) {
                    ((MenuRow) view).setMenuOpen(true);
                    return true;
                }
                return false;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setXListViewListener(a_2 listener) {
        this.listViewListener = listener;
    }

    /** stopRefresh: hides the refresh header. */
    public void b() {
        refreshing = false;
        refreshProgress.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float pullThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    getResources().getDisplayMetrics());
            if (!refreshing && listViewListener != null && getFirstVisiblePosition() == 0
                    && ev.getY() - downY > pullThreshold) {
                refreshing = true;
                refreshProgress.setVisibility(View.VISIBLE);
                listViewListener.k_();
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps each row of the caller's adapter in a MenuRow. */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
            } else {
                // The menu is built only when a new row is made and is kept when that row is
                // recycled. No view type is set on it here, unlike the library, which sets the
                // adapter's view type on the menu before handing it to the creator.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(getContext(), menu);
                row.setContent(adapter.getView(position, null, parent));
            }
            row.position = position;
            row.setMenuOpen(false);
            return row;
        }
    }

    /** One list row: the caller's view, and beside it the menu, hidden until opened. */
    private class MenuRow extends LinearLayout {

        View content;
        int position;
        private final LinearLayout menuView;

        MenuRow(Context context, final SwipeMenu menu) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                // Each item shows only its background and icon; the library's menu view also shows
                // an item's title text.
                ImageView itemView = new ImageView(context);
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                itemView.setBackgroundDrawable(item.getBackground());
                itemView.setImageDrawable(item.getIcon());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMenuOpen(false);
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = params == null ? LinearLayout.LayoutParams.WRAP_CONTENT : params.height;
            addView(view, 0, new LinearLayout.LayoutParams(0, height, 1));
        }

        void setMenuOpen(boolean open) {
            // This shows or hides the menu at once beside the content, where the library slides
            // the row's content aside with an animation.
            menuView.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }
}
