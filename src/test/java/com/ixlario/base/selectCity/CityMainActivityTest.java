package com.ixlario.base.selectCity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlario.base.R;

import config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18, the picker itself, opened with the "mj" extra a caller passes: its search and letter bar
 * (CityHandBackTest follows a pick back to its caller).
 */
@RunWith(RobolectricTestRunner.class)
public class CityMainActivityTest {

    @Test
    public void searchAndLetterRules() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityMainActivity.class);
        intent.putExtra("mj", AppConstants.CITY_PICK_TYPE);
        CityMainActivity picker = Robolectric.buildActivity(CityMainActivity.class, intent).setup().get();
        EditText search = (EditText) picker.findViewById(R.id.search_locate_content_et);
        ListView cities = (ListView) picker.findViewById(R.id.total_city_lv);
        View results = picker.findViewById(R.id.search_city_lv);
        TextView noResult = (TextView) picker.findViewById(R.id.no_search_result_tv);
        // the list shows on opening, under the location row and the hot cities
        assertEquals(View.VISIBLE, cities.getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        search.setText("xyz");
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, cities.getVisibility());

        search.setText("   ");
        assertEquals(View.VISIBLE, cities.getVisibility());
        assertEquals(View.GONE, noResult.getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        // a touch on the bar's "C" row brings the first C city to the top; "A" has no section
        View letters = picker.findViewById(R.id.total_city_letters_lv);
        touch(letters, 4);
        assertEquals("长春市", firstCity(cities));
        touch(letters, 2);
        assertEquals("长春市", firstCity(cities));
    }

    private static String firstCity(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((CityItem) list.getAdapter().getItem(list.getFirstVisiblePosition())).getName();
    }

    private static void touch(View letters, int row) {
        float y = letters.getHeight() * (row + 0.5f) / 28;
        long t = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
    }
}
