/*
 * A Robolectric test of the first-run guide: its two pages, an enter button shown only on the last
 * page, and a skip button. Both paths must start the home screen and finish the guide; assertHome
 * checks that on each guide instance.
 */
package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2, the guide, opened as WelComeActivity opens it on a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() {
        StubApp.server();
    }

    @Test
    public void swipeToLastPageEntersHomeAndSkipDoesAtOnce() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Creating the guide already clears the isFirstIn flag, so the guide is shown only on a
        // first run.
        assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.iv_first);
        assertEquals(2, pager.getAdapter().getCount());
        // On the first page the enter button is hidden.
        assertEquals(View.GONE, enter.getVisibility());

        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // On the last page the enter button shows and ll_guidechoose is hidden.
        assertEquals(View.GONE, guide.findViewById(R.id.ll_guidechoose).getVisibility());
        enter.performClick();
        assertHome(guide);

        // A new guide instance checks the skip path by itself.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        again.findViewById(R.id.tv_skip).performClick();
        assertHome(again);
    }

    private static void assertHome(GuideActivity guide) {
        // lets the click debouncer re-arm
        shadowOf(Looper.getMainLooper()).idle();
        // The intent recorded by the guide's last startActivity must target the home screen.
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
