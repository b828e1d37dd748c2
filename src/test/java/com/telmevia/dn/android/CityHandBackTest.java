/*
 * A Robolectric test of the city picker's hand-back: a city picked from the calculator must show
 * on that screen when it resumes and on every other screen that has a city row. assertPicker taps
 * a screen's city row and checks the picker is started with AppConstants.V_PARAM in its "mj"
 * extra, the prefix the pick is read back under.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlario.base.selectCity.CityMainActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.IntentRouter;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import config.AppConstants;

/** Job 18's hand-back: a city picked for a caller reaches it, and every caller reads it back. */
@RunWith(RobolectricTestRunner.class)
public class CityHandBackTest {

    @Before
    public void setUp() {
        StubApp.server();
        // Grants the permissions the screens ask for, so picker and location code run without a
        // prompt.
        StubApp.grantPermissions();
    }

    @Test
    public void cityPickedForCalculatorShowsOnEveryCaller() {
        ActivityController<SocialSCActivity> calc = Robolectric.buildActivity(SocialSCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocialSCActivity.class)).setup();
        final SocialSCActivity a = calc.get();
        // 北京市 is the stored city before any pick.
        assertEquals("北京市", text(a, R.id.tv_location));
        a.findViewById(R.id.rl_location).performClick();
        CityMainActivity picker = (CityMainActivity) StubApp.next(a, 5);
        // found by its pinyin
        ((EditText) picker.findViewById(R.id.search_locate_content_et)).setText("Shang");
        ListView found = (ListView) picker.findViewById(R.id.search_city_lv);
        // Typing "Shang" leaves a single match in the search list.
        assertEquals(1, found.getAdapter().getCount());
        // Position 0 alone decides the pick, so no row view is passed.
        found.performItemClick(null, 0, 0);
        assertEquals(true, picker.isFinishing());
        // The calculator reads the picked city when it resumes, so pause and resume stand in for
        // returning from the picker.
        calc.pause().resume();
        assertEquals("上海市", text(a, R.id.tv_location));
        // The new city's base range is fetched again, so wait for it.
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return "基数范围：7310.0-36549.0".equals(text(a, R.id.tv_jshurange)); // 310100's rates
            }
        });

        // Each other caller hands the picker the prefix the city is read back under, and shows the
        // picked city when it resumes.
        Activity c = open(NewAFEncyclopediasActivity.class);
        assertEquals("上海市", text(c, R.id.tv_heardtitleloaction));
        assertPicker(c, R.id.ll_tomap);
        c = open(ConsultationActivity.class);
        assertEquals("上海市", text(c, R.id.tv_locations));
        assertPicker(c, R.id.rl_locations);
        c = open(CheckSBAFActivity.class);
        assertEquals("上海市", text(c, R.id.tv_location));
        assertPicker(c, R.id.rl_map);
        // The home screen is also checked for the picked city and the picker's extra.
        c = StubApp.home().get();
        assertEquals("上海市", text(c, R.id.tv_homemap));
        assertPicker(c, R.id.ll_homemap);
        // A keyword route with "chengshixuanze" must open the picker with the same prefix.
        IntentRouter.routeByKeyword(c, 4, "", "chengshixuanze", "");
        assertEquals(AppConstants.V_PARAM, shadowOf(c).getNextStartedActivity().getStringExtra("mj"));
    }

    private static Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees only the picker its
     * own tap started.
     */
    private static void assertPicker(Activity caller, int cityRow) {
        caller.findViewById(cityRow).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CityMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppConstants.V_PARAM, intent.getStringExtra("mj"));
    }
}
