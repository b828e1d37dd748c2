package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.CaptchaDialog;
import com.telmevia.dn.android.dialog.GetHbDialog;
import com.telmevia.dn.android.dialog.HbTipDialog;
import com.telmevia.dn.android.dialog.LoadingDialog;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.newEntity.SocialSInfoFromEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Jobs 12 to 15: the query's result screens and the account manager. */
@RunWith(RobolectricTestRunner.class)
public class QueryResultsTest {
    private ApiServer server;
    private Context app;

    @Before
    public void setUp() {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
        // the loading dialog's progress flag is static: another test may have left it set
        LoadingDialog.Builder.running = false;
    }

    /** Job 12: overview, record pages, red-packet claim and refresh. */
    @Test
    public void socialSecurityDetail() {
        String phone = "13700091001";
        login(phone);
        final String task = query("shebao", "110100", "110101199003070011", "bj123456");
        remember(false, "sb1", "110100", "110101199003070011", "bj123456");
        final SocialSInfoActivity a = (SocialSInfoActivity) open(SocialSInfoActivity.class, task);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_name).equals("张三");
            }
        });
        assertEquals("2563.50", text(a, R.id.tv_hib));
        assertEquals("10880.00", text(a, R.id.tv_pb));
        assertEquals("17", text(a, R.id.tv_cumulative));
        final View deposit = a.paymentFragment.getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return deposit.findViewById(R.id.tv_yanglbx) != null && text(deposit, R.id.tv_yanglbx).startsWith("¥");
            }
        });
        assertEquals("¥10880.0", text(deposit, R.id.tv_yanglbx));
        final ListView medical = (ListView) a.medicalRecordFragment.getView().findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return medical.getAdapter().getCount() > medical.getHeaderViewsCount() + medical.getFooterViewsCount();
            }
        });
        View row = medical.getAdapter().getView(medical.getHeaderViewsCount(), null, medical);
        assertEquals("东城社区卫生服务中心", text(row, R.id.tv_store));

        a.findViewById(R.id.iv_socialbananer).performClick();
        Dialog form = dialog(GetHbDialog.class);
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.hb_chakan).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "领取成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("张三|110101199003070011", server.claim(phone));
        a.findViewById(R.id.iv_socialbananer).performClick();
        dialog(HbTipDialog.class);

        int logins = server.requestCount("api/shebao/task/auth_login");
        a.findViewById(R.id.ll_reful).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !a.taskId.equals(task) && "DONE".equals(server.taskState(a.taskId));
            }
        });
        assertEquals(logins + 1, server.requestCount("api/shebao/task/auth_login"));
    }

    /** Job 13: the fund overview and its yearly records; refresh re-queries and asks the captcha. */
    @Test
    public void fundDetail() {
        login("13700091002");
        String task = query("gongjijin", "310100", "310101199105050022", "sh654321");
        remember(true, "gj2", "310100", "310101199105050022", "sh654321");
        final AFInfoActivity a = (AFInfoActivity) open(AFInfoActivity.class, task);
        final ListView list = (ListView) a.findViewById(R.id.elv_gjj);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.tv_moneys) != null && text(list, R.id.tv_moneys).equals("32200.00");
            }
        });
        assertEquals("李四", text(list, R.id.tv_name));
        assertEquals("上海示例贸易有限公司", text(list, R.id.tv_company));
        assertEquals("2024明细", text(list, R.id.tv_year));
        assertEquals("+1400.00", text(list, R.id.tv_addmoney));

        final int overviews = server.requestCount("api/gongjijin/data/gongjijin_overview");
        a.findViewById(R.id.ll_reful).performClick();
        Dialog captcha = dialog(CaptchaDialog.class);
        final String again = server.lastTaskId();
        ((TextView) captcha.findViewById(R.id.et_phonecode)).setText(server.captcha(again));
        captcha.findViewById(R.id.dialog_negativebutton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.requestCount("api/gongjijin/data/gongjijin_overview") > overviews;
            }
        });
        assertEquals("DONE", server.taskState(again));
    }

    /** Job 14: one insurance kind's months, 20 a page, with the total on the first. */
    @Test
    public void insuranceRecordsByKind() {
        login("13700091003");
        String task = query("shebao", "310100", "310101199105050022", "sh654321");
        Intent intent = new Intent(app, OtherIInfoActivity.class);
        intent.putExtra("title", "基本养老保险");
        intent.putExtra("category", "endowment_insurance");
        intent.putExtra("taskId", task);
        final OtherIInfoActivity a = Robolectric.buildActivity(OtherIInfoActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 20 + list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        assertEquals("基本养老保险", text(a, R.id.header_title));
        assertEquals("23", text(list, R.id.tv_totalmonth));
        assertEquals("2024-05-15", text(list, R.id.tv_time));
        assertEquals("10000.00", text(list, R.id.tv_basemoney));
        assertEquals("1600.00", text(list, R.id.tv_companymoney));
        assertEquals("800.00", text(list, R.id.tv_myselfmoney));
        a.onLoadMore();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 23 + list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
    }

    /** Job 15: stored accounts listed; a swipe deletes one; the footer adds another. */
    @Test
    public void accountManager() {
        String phone = "13700091004";
        login(phone);
        query("shebao", "110100", "110101199003070011", "bj123456");
        query("shebao", "310100", "310101199105050022", "sh654321");
        Intent intent = new Intent(app, AFESBManagerActivity.class);
        intent.putExtra("isafe", false);
        AFESBManagerActivity a = Robolectric.buildActivity(AFESBManagerActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 4;
            }
        });
        assertEquals("社保账户管理", text(a, R.id.header_title));
        assertEquals("李四", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("北京市", text(list.getChildAt(2), R.id.tv_frome));
        swipeDelete(list.getChildAt(1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        assertEquals("[sb1]", server.accounts(phone, "shebao").toString());
        assertEquals("张三", text(list.getChildAt(1), R.id.tv_name));
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckSBAFActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.getBooleanExtra("isafe", true));
    }

    /** Deleting the last fund account forgets the form stored for it. */
    @Test
    public void deletingLastFundAccountForgetsItsForm() {
        String phone = "13700091005";
        login(phone);
        query("gongjijin", "110100", "110101199003070011", "bj123456");
        remember(true, "gj1", "110100", "110101199003070011", "bj123456");
        Intent intent = new Intent(app, AFESBManagerActivity.class);
        intent.putExtra("isafe", true);
        AFESBManagerActivity a = Robolectric.buildActivity(AFESBManagerActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        swipeDelete(list.getChildAt(1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        assertEquals("[]", server.accounts(phone, "gongjijin").toString());
        Map<String, SocialSInfoFromEntity> stored = AppUtils2.loadSocialMapGjj(app,
                new TypeToken<Map<String, SocialSInfoFromEntity>>() {}.getType());
        assertFalse(stored.containsKey("gj1"));
    }

    private void login(final String phone) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginByPhoneDialog dialog = new LoginByPhoneDialog(host);
        dialog.sendVerifyCode(phone);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.verifyCode(phone) != null;
            }
        });
        dialog.login(phone, server.verifyCode(phone));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !AppUtils2.getPublicKey(app).isEmpty();
            }
        });
    }

    /** Runs a query through the server's task endpoints as the logged-in user; returns its task id. */
    private String query(String kind, String city, String user, String password) {
        String base = "api/" + kind + "/task/";
        String id = post(base + "auth_login", "city_id", city, "username", user, "password", password)
                .getAsJsonObject("data").get("task_id").getAsString();
        while (true) {
            String code = post(base + "task_status", "task_id", id).get("code").getAsString();
            if ("1".equals(code)) {
                return id;
            } else if ("10003".equals(code)) {
                String c = server.captcha(id);
                post(base + "auth_login_replenish", "task_id", id, "captcha_mobile", c, "captcha_picture", c);
            } else if (!"10001".equals(code)) {
                throw new AssertionError(code);
            }
        }
    }

    private JsonObject post(String path, String... params) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("User-Token", UserData.getToken());
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = c.getInputStream();
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What an earlier query left on the device for the account: its form and city. */
    private void remember(boolean fund, String account, String city, String user, String password) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("username", user);
        form.put("password", password);
        SocialSInfoFromEntity from = new SocialSInfoFromEntity();
        from.setReqData(form);
        from.setCityCode(city);
        Map<String, SocialSInfoFromEntity> map = new HashMap<String, SocialSInfoFromEntity>();
        map.put(account, from);
        if (fund) {
            AppUtils2.saveSocialMapGjj(app, map);
        } else {
            AppUtils2.saveSocialMap(app, map);
        }
    }

    /** Opens a result screen the way the home card and IntentRouter do. */
    private Activity open(Class<? extends Activity> type, String taskId) {
        Intent intent = new Intent(app, type);
        intent.putExtra("taskId", taskId);
        intent.putExtra("isAvailable", true);
        intent.putExtra("isCheck", true);
        intent.putExtra("isSer", true);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the delete item of a row's swipe menu. */
    private static void swipeDelete(View row) {
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
    }

    private static Dialog dialog(final Class<? extends Dialog> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    private static void waitFor(final Callable<Boolean> condition) {
        StubApp.waitFor(60, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return condition.call();
            }
        });
    }
}
