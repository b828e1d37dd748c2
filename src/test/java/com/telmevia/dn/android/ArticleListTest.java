/*
 * Robolectric tests for the article lists, driving each screen over StubApp's API server and
 * checking the requests it sends as well as the rows and tabs it shows. The tab screen is opened
 * with a category name and must select that tab, list its first page, and ask for page 2 when
 * scrolled to the bottom. The policy screen must build tabs only for categories the city has and
 * load the named one's article into a web view. The menu screen must switch category from its side
 * list and load more from its footer.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.item;
import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlario.base.views.paging.XListView;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** Job 19: article lists, categories as tabs or a side menu, pages of 20. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {
    /**
     * Endpoint whose last request parameters the two paging tests read, to see which page and
     * category key the screen asked for.
     */
    private static final String ARTICLE_LIST = "api/shebao/articles/article_list";
    private ApiServer server;

    @Before
    public void setUp() {
        // A fresh server for each test; its recorded parameters are what the page assertions below
        // read.
        server = StubApp.server();
    }

    @Test
    public void encyclopediaOpensNamedTabAndPages() {
        // as IntentRouter opens the 解读公积金 tile
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAFEncyclopediasActivity.class);
        // The name extra selects the starting tab: 解读公积金 is the last of four tabs, so the pager
        // must start at index 3.
        intent.putExtra("name", "解读公积金");
        NewAFEncyclopediasActivity screen =
                Robolectric.buildActivity(NewAFEncyclopediasActivity.class, intent).setup().get();
        // Takes the list on pager page 3 once it holds 22 adapter rows, the first page of 20
        // articles included.
        final ListView list = StubApp.pagerList(screen, 3, 22);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tl_common);
        assertEquals(4, tabs.getChildCount());
        assertEquals("缴存指南", tabTitle(tabs, 0));
        assertEquals("解读公积金", tabTitle(tabs, 3));
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.vp_pp)).getCurrentItem());
        assertEquals("公积金是什么", text(item(list, 0), R.id.tv_name));

        // scrolling to the bottom asks for the next page
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(400);
        }
        // Paging is asynchronous, so wait for the adapter to go from 22 to 23: the second page
        // brings exactly one more article.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 23;
            }
        });
        // The second request carries page 2 and the category's key, not its display name.
        assertEquals("2", server.lastParams(ARTICLE_LIST).get("page"));
        assertEquals("jiedugongjijin", server.lastParams(ARTICLE_LIST).get("en"));
        // Index 20 is the first row after the 20 of page one, so this title came from the second
        // page.
        assertEquals("公积金常见误区", text(item(list, 20), R.id.tv_name));
    }

    @Test
    public void policyOpensNamedCategoryArticle() {
        // as IntentRouter opens the jifenluohu key
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyInterpretationActivity.class);
        // The flag extra together with the name makes the screen open on that category's tab.
        intent.putExtra("flag", true);
        intent.putExtra("name", "积分落户");
        PolicyInterpretationActivity screen =
                Robolectric.buildActivity(PolicyInterpretationActivity.class, intent).setup().get();
        final ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tl_common);
        // Tabs are built only after the categories load, so wait until at least one exists.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getChildCount() > 0;
            }
        });
        // a category without an article in the city has no tab; 买房资格 and 购车资格 have one for 110100
        assertEquals(3, tabs.getChildCount());
        assertEquals("积分落户", tabTitle(tabs, 2));
        // The named category is the third tab, so both its title and the pager position are index
        // 2.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.vp_pp)).getCurrentItem());
        WebView web = (WebView) StubApp.pagerPage(screen, 2).findViewById(R.id.wv_pi);
        // The article page loads into the WebView by id from the server's host; the shadow reports
        // the last URL loaded.
        assertEquals(server.host() + "html/article/127", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void encyclopediaMenuSwitchesCategoryAndPages() {
        final AFEncyclopediasActivity screen = Robolectric.buildActivity(AFEncyclopediasActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AFEncyclopediasActivity.class)).setup().get();
        final ListView menu = (ListView) screen.findViewById(R.id.lv_menu);
        final XListView list = (XListView) screen.findViewById(android.R.id.list);
        // Both the menu adapter and the first category's 3 list rows arrive asynchronously.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("单位如何为职工开户", text(item(list, 0), R.id.tv_tilte));

        // getView builds menu row 3 so its label can be checked and the same view passed to
        // performItemClick with position 3.
        View row = menu.getAdapter().getView(3, null, menu);
        assertEquals("解读公积金", text(row, R.id.item_name));
        menu.performItemClick(row, 3, 0);
        // Switching to 解读公积金 must reload the list with the same 22 rows the tab screen shows for
        // it.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 22;
            }
        });
        assertEquals("公积金是什么", text(item(list, 0), R.id.tv_tilte));
        // a full page turns the footer into "load more"
        list.getFootView().performClick();
        // The footer click requests page 2, which again adds one row.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 23;
            }
        });
        assertEquals("2", server.lastParams(ARTICLE_LIST).get("page"));
    }

    /**
     * Each tab is a ViewGroup whose first child is its title TextView.
     */
    private static String tabTitle(ViewGroup tabs, int i) {
        return ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString();
    }
}
