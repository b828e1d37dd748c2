/*
 * Starts the help screen with three page configs in its "data" extra, one each of type url, tel
 * and text. It then checks the header, the text each row type shows, and what tapping each row
 * starts. A url row opens the web activity with the address in "url", a tel row opens the dialer
 * with a tel: URI, and a text row starts nothing.
 */
package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.newEntity.SBFrameEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 25: the help page, which nothing in the app opens, started from its intent. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void entriesShowAndOpen() {
        // Declared as ArrayList because List is not Serializable, so it would match no putExtra
        // overload.
        ArrayList<SBFrameEntity.PageConfig> pages = new ArrayList<SBFrameEntity.PageConfig>();
        pages.add(page("如何获取查询密码", "url", "http://127.0.0.1/html/help/account"));
        pages.add(page("客服电话", "tel", "4000000000"));
        pages.add(page("办理时间", "text", "工作日 9:00-18:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("data", pages);
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_help);
        assertEquals("帮助中心", ((TextView) a.findViewById(R.id.header_title)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        // A url row shows a fixed prompt instead of its address, a tel row puts its prefix before
        // the number, and a text row shows its value as given.
        assertEquals("点击前往", value(list, 0).getText().toString());
        assertEquals("点击拨打:4000000000", value(list, 1).getText().toString());
        assertEquals("工作日 9:00-18:00", value(list, 2).getText().toString());

        ((View) value(list, 0).getParent()).performClick();
        // getNextStartedActivity removes the intent it returns, so each read sees only the start
        // made by the click just before it.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(SysWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/html/help/account", web.getStringExtra("url"));
        ((View) value(list, 1).getParent()).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        ((View) value(list, 2).getParent()).performClick();
        // Null here means the text row started nothing, because the two earlier reads already
        // emptied the queue.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /**
     * Passing null as convertView makes the adapter build a new row on every call, not return the
     * row on screen.
     */
    private static TextView value(ListView list, int row) {
        return (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_value);
    }

    private static SBFrameEntity.PageConfig page(String title, String type, String value) {
        SBFrameEntity.PageConfig page = new SBFrameEntity.PageConfig();
        page.setTitle(title);
        page.setType(type);
        page.setValue(value);
        return page;
    }
}
