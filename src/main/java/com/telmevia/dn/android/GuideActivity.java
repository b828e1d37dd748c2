/*
 * Shows a full-screen introduction before the home screen. onCreate builds one GifImageView per
 * entry in guideImages, playing GIF resources as animations and decoding the others as bitmaps,
 * and gives them to a ViewPager. Reaching the last page swaps the indicator row for the mIvFirst
 * button, and that button or tv_skip opens HomeActivity and closes the guide. onCreate also stores
 * isFirstIn = false in the first_pref preferences. onResume and onPause report the page to the
 * analytics agent under pageName.
 */
package com.telmevia.dn.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.shebao.dingdang.R;
import com.umeng.analytics.MobclickAgent;
import com.telmevia.dn.android.adapter.ViewPagerAdapter;
import com.telmevia.dn.android.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GuideActivity extends Activity {


    private boolean isDragging;

    private Thread slideThread;
    private int currentPage;
    /**
     * Sets the page count; the last-page test in onPageSelected is derived from this array's
     * length.
     */
    private int[] guideImages = new int[]{R.drawable.bg_guide1, R.drawable.bg_guide2};
    private static final boolean debug = false;
    @Bind(R.id.vp_guide)
    ViewPager mVpGuide;
    @Bind(R.id.iv_first)
    Button mIvFirst;
    @Bind(R.id.iv_choose1)
    ImageView ivChoose1;
    @Bind(R.id.iv_choose2)
    ImageView ivChoose2;
    @Bind(R.id.iv_choose3)
    ImageView ivChoose3;
    @Bind(R.id.iv_choose4)
    ImageView ivChoose4;
    @Bind(R.id.ll_guidechoose)
    LinearLayout llGuideChoose;
    @BindString(R.string.string_activity_guide)
    String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Fills the @Bind fields and listeners through GuideActivity$$ViewBinder. It must follow
        // setContentView so the ids exist.
        ButterKnife.bind(this);

        //加载ViewPager
        List<View> guideViews = new ArrayList<View>();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, 50);

        for (int i : guideImages) {
            GifImageView guideView = new GifImageView(this);
            guideView.setLayoutParams(lp);
            // ImageUtils.getImageType decides for each resource. Only a result of "gif" takes the
            // animated path; anything else, including null, is decoded as a bitmap.
            if ("gif".equals(ImageUtils.getImageType(this, i))) {
                showGifImage(guideView, i);
            } else {
                guideView.setImageBitmap(ImageUtils.decodeBitmap(this, i));
            }
            guideViews.add(guideView);
        }
        ViewPagerAdapter guideAdapter = new ViewPagerAdapter(guideViews);
        mVpGuide.setAdapter(guideAdapter);

        // 把isFirstIn 改为false
        SharedPreferences mPreferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        // Written every time this screen is created, so the flag is already false from the first
        // showing. apply writes asynchronously.
        editor.putBoolean("isFirstIn", false);
        editor.apply();
    }

    private void showGifImage(GifImageView guideView, int i) {
        try {
            final GifDrawable gifDrawable = new GifDrawable(getResources(), i);
            guideView.setImageDrawable(gifDrawable);
            guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToPage(int x) {
        if (x >= 0 && x < guideImages.length) {
            mVpGuide.setCurrentItem(x);
        }
    }

    @OnClick({R.id.iv_first, R.id.tv_skip})
    public void onClick(View v) {
        // finish removes the guide from the back stack, so pressing Back in HomeActivity does not
        // return here.
        startActivity(new Intent(GuideActivity.this, HomeActivity.class));
        finish();
    }

    @OnPageChange(R.id.vp_guide)
    void onPageSelected(int position) {
        currentPage = position;
        // With two images the last index is 1. Page 1 shows mIvFirst and hides llGuideChoose, and
        // page 0 does the reverse.
        mIvFirst.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
        llGuideChoose.setVisibility(position == guideImages.length - 1 ? View.GONE : View.VISIBLE);
        updateIndicators(position);
    }

    private void updateIndicators(int position) {
        // Position 0 marks ivChoose1 active and ivChoose2 inactive, and position 1 does the
        // opposite.
        ivChoose1.setImageResource(position == 0 ? R.drawable.icon_guidetrue : R.drawable.icon_guidefalse);
        ivChoose2.setImageResource(position == 1 ? R.drawable.icon_guidetrue : R.drawable.icon_guidefalse);
    }

    @OnPageChange(value = R.id.vp_guide,
            callback = OnPageChange.Callback.PAGE_SCROLL_STATE_CHANGED)
    void onPageScrollStateChanged(int state) {
        isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (slideThread != null) {
            slideThread.interrupt();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session and page tracking are paired with the calls in onPause, so each visible period
        // is counted under pageName.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(pageName);
    }

}
