// Stand-in for InfiniteIndicator (cn.lightsky.infiniteindicator.InfiniteIndicator, the 1.1 API):
// a paging banner. Pages are ImageViews filled by the image loader in a ViewPager, with a row of
// dots marking the current page. a(List) = addPages, b() = start auto scroll, c() = stop it;
// auto scroll moves one page every few seconds in the set direction and wraps around.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lightsky.infiniteindicator.b.a_2;
import cn.lightsky.infiniteindicator.c.b_2;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicator extends FrameLayout {

    public enum IndicatorPosition {
        Center_Bottom
    }

    private static final int RIGHT = 1;
    private static final long INTERVAL = 2500;

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final List<b_2> pages = new ArrayList<b_2>();
    private final Handler handler = new Handler();
    private a_2 imageLoader;
    private int direction = RIGHT;
    private boolean autoScrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                int step = direction == RIGHT ? 1 : -1;
                viewPager.setCurrentItem((viewPager.getCurrentItem() + step + count) % count);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public InfiniteIndicator(Context context) {
        this(context, null);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setImageLoader(a_2 imageLoader) {
        this.imageLoader = imageLoader;
        imageLoader.a(getContext());
    }

    public void a(List<b_2> pageList) {
        pages.addAll(pageList);
        dots.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, params);
        }
        viewPager.setAdapter(new PageAdapter());
        updateDots(viewPager.getCurrentItem());
    }

    /**
     * The argument is ignored and the dots always go to the bottom centre, unlike the library,
     * where the position given decides where the dots sit.
     */
    public void setPosition(IndicatorPosition position) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dots.setLayoutParams(params);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void b() {
        if (!autoScrolling) {
            autoScrolling = true;
            handler.postDelayed(scrollTask, INTERVAL);
        }
    }

    public void c() {
        autoScrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    private void updateDots(int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : Color.GRAY);
            dots.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final b_2 page = pages.get(position);
            ImageView imageView = new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.a(getContext(), imageView, page.res);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page.onPageClickListener != null) {
                        page.onPageClickListener.a(position, page);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
