/*
 * Tests the hospital list, detail and search screens, and the map test screen, after setUp starts
 * StubApp's server and grants permissions. The list test narrows the paged list to one district
 * through the area popup, then goes back to all areas and loads a second page through the footer.
 * The detail test taps the first hospital and checks its address, phone, map marker and navigation
 * fallback. The search test waits for adapters that are set only after replies arrive. openAreas
 * and indexOf find the popup and the area row that the list test taps.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.item;
import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.d;
import com.ixlario.base.views.paging.XListView;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: the hospitals of the stored city (北京市), by area, paged; one hospital in detail; search. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTest {
    /**
     * Used to build intents and, through its shadow, to read popups and activities started from
     * the application.
     */
    private Application app;

    @Before
    public void setUp() {
        StubApp.server();
        StubApp.grantPermissions();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void areaChosenThenAllAreasPagedOn() {
        HospitalListActivity a = openList();
        XListView list = (XListView) a.findViewById(android.R.id.list);
        // The first page holds 20 rows.
        StubApp.waitRows(list, 20);

        ListView areas = openAreas(a);
        assertEquals(7, areas.getCount()); // 全部区域 and the six districts get_citys serves
        // Found by name, so the test does not depend on the order in which the server lists areas.
        int chaoyang = indexOf(areas, "朝阳区");
        // The click goes straight to the list's item listener with no view; the listener sets the
        // title and reloads the list.
        areas.performItemClick(null, chaoyang, 0);
        assertEquals("朝阳区", text(a, R.id.tv_hostitle));
        StubApp.waitRows(list, 4); // 4 hospitals in 110105; the clinic there is no 医院
        for (int i = 0; i < 4; i++) {
            assertTrue(text(item(list, i), R.id.tv_hoslocation).startsWith("北京市朝阳区"));
        }

        areas = openAreas(a);
        // Row 0 is 全部区域, which clears the district filter.
        areas.performItemClick(null, 0, 0);
        StubApp.waitRows(list, 20);
        list.getFootView().performClick(); // load more: page 2 holds the 21st
        StubApp.waitRows(list, 21);
        assertEquals("北京海淀区中关村医院", text(item(list, 20), R.id.tv_hosname));
    }

    @Test
    public void detailOfTappedHospital() {
        HospitalListActivity a = openList();
        XListView list = (XListView) a.findViewById(android.R.id.list);
        StubApp.waitRows(list, 20);
        // Skipping the header rows makes this the first hospital. A row built fresh by getView is
        // clicked.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        HospitalInfoActivity info = (HospitalInfoActivity) StubApp.next(a, 5);

        assertEquals("北京东城中心医院", text(info, R.id.tv_hosname));
        assertEquals("北京市东城区东单北大街12号", text(info, R.id.tv_hoslocation));
        assertEquals("010-65001001", text(info, R.id.tv_tel)); // first of "010-65001001;010-65001002"
        // The map's first marker must sit at the hospital's coordinates.
        d marker = ((MapView) info.findViewById(R.id.map)).getMap().n().get(0);
        assertEquals(39.9152, marker.a().latitude, 1e-9);
        assertEquals(116.4183, marker.a().longitude, 1e-9);

        // 导航 without the map app installed offers its download page.
        info.findViewById(R.id.tv_right).performClick();
        // This start is read from the application's shadow, not from the activity's.
        assertEquals("market://details?id=com.autonavi.minimap",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchScreenListsAndSuggests() {
        final SerchHospitalActivity s = Robolectric.buildActivity(SerchHospitalActivity.class,
                new Intent(app, SerchHospitalActivity.class)).setup().get();
        final ListView results = (ListView) s.findViewById(R.id.listView);
        // The results adapter is set only once the first search reply arrives.
        StubApp.waitFor(5, new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter() != null;
            }
        });
        assertEquals(3, results.getAdapter().getCount()); // "中医院": the one in 思明区 first
        assertEquals("厦门市中医院", text(results.getAdapter().getView(0, null, results), R.id.poititle));

        final AutoCompleteTextView keyword = (AutoCompleteTextView) s.findViewById(R.id.keyword);
        // Typing asks for suggestions, and the keyword's adapter is set when they come back.
        keyword.setText("口腔");
        StubApp.waitFor(5, new Callable<Boolean>() {
            public Boolean call() {
                return keyword.getAdapter() != null;
            }
        });
        assertEquals("厦门口腔医院", keyword.getAdapter().getItem(0));

        // The map test screen searches "中山路" in the stored city and marks the first place found.
        AppUtils2.setLocation(app, "厦门市");
        // Built after storing the city, so its search runs in 厦门市.
        TextActivity t = Robolectric.buildActivity(TextActivity.class,
                new Intent(app, TextActivity.class)).setup().get();
        final MapView map = (MapView) t.findViewById(R.id.map);
        StubApp.waitFor(5, new Callable<Boolean>() {
            public Boolean call() {
                return map.getMap().n().size() == 1;
            }
        });
        assertEquals("厦门思明区第一医院", map.getMap().n().get(0).getTitle());
    }

    private HospitalListActivity openList() {
        return Robolectric.buildActivity(HospitalListActivity.class,
                new Intent(app, HospitalListActivity.class)).setup().get();
    }

    /** Taps the area header until the popup holds the areas the server sent. */
    private ListView openAreas(final HospitalListActivity a) {
        // A one-element array lets the anonymous Callable, which can capture only final locals,
        // hand the list back.
        final ListView[] areas = new ListView[1];
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                a.findViewById(R.id.ll_heardchoose).performClick();
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                areas[0] = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
                // A count of one means the server's areas have not arrived yet. Dismissing the
                // popup lets the next tap open a new one.
                if (areas[0].getCount() > 1) {
                    return true;
                }
                popup.dismiss();
                return false;
            }
        });
        return areas[0];
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        // Fails the test and names the missing area.
        throw new AssertionError(name);
    }
}
