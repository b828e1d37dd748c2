package com.telmevia.dn.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void explore() {
        StubApp.server();
        StubApp.grantPermissions();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubApp.waitFor(20, new Callable<Boolean>() {
            public Boolean call() {
                return ((CommonTabLayout) home.findViewById(R.id.tab_home)).getChildCount() == 5;
            }
        });
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        View root = home.getWindow().getDecorView();
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        root.draw(new android.graphics.Canvas(bm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dump(((ViewGroup) home.findViewById(android.R.id.list)).getChildAt(0), "HEAD ");
        home.showHomeFailure(home.homeEntity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dump(home.findViewById(R.id.announce_switcher), "SW ");
        System.out.println("INQ " + home.homeEntity.getData().getInquire());
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f + " view=" + f.getView());
        try { java.lang.reflect.Field pf = com.hannesdorfmann.mosby.mvp.d.class.getDeclaredField("presenter"); pf.setAccessible(true);
        Object hf = home.getSupportFragmentManager().getFragments().get(0); System.out.println("PRES " + pf.get(hf)); } catch (Exception e) { throw new RuntimeException(e); }
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    private static void dump(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getVisibility() != View.VISIBLE) line.append(" (hidden)");
        if (v.getId() != View.NO_ID) {
            try { line.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException ignored) { }
        }
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
