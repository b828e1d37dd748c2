/*
 * Receives push broadcasts and branches on the intent action. Registration and connection changes
 * are only logged. Custom messages are relayed to in-app receivers, and opened notifications are
 * parsed to choose which screen to start. Every call first logs all extras through printBundle.
 * Custom messages go to forwardMessage, which relays them only while HomeActivity.isForeground is
 * set. A message titled 更新商品信息 is also rebroadcast under the action updagoods.
 */
package com.telmevia.dn.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.MessgeActivity;
import com.telmevia.dn.android.SocialSInfoActivity;
import com.telmevia.dn.android.newEntity.UserData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();


        // printBundle runs before the action is checked, so every received intent, handled or not,
        // has its extras logged.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            // Relays first, so foreground listeners get the message even when the title check
            // below also fires.
            forwardMessage(context, bundle);
            // 更新商品信息
            if ("更新商品信息".equals(bundle.getString("cn.jpush.android.TITLE"))) {
                Intent intent3 = new Intent("updagoods");
                // Appending an empty string turns a missing message into the text null rather than
                // a null extra.
                intent3.putExtra("goodsinfo", bundle.getString("cn.jpush.android.MESSAGE") + "");
                context.sendBroadcast(intent3);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);


            Log.d(TAG, bundle.getString("cn.jpush.android.ALERT"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPush用户点击打开了通知参数==", bundle.getString("cn.jpush.android.EXTRA"));
            try {
                // EXTRA must be a JSON object holding Jump_type and push_type; getString and
                // getInt throw JSONException when either is missing, which skips all navigation
                // below.
                final JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                String substyle = jsonObject.getString("Jump_type");
                final int pushType = jsonObject.getInt("push_type");
                // push_type 1 opens HomeActivity with click_type 1 and Jump_url as click_url.
                // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                // returns to an existing HomeActivity instead of stacking another.
                if (1 == pushType) {
                    String url = jsonObject.getString("Jump_url");
                    Intent intent1 = new Intent(context, HomeActivity.class);
                    intent1.putExtra("click_type", "1");
                    intent1.putExtra("click_url", url);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if (2 == pushType) {
                    // push_type 2 picks the screen by Jump_type: 1 forwards the whole push bundle
                    // to HomeActivity, 2 opens MessgeActivity, and 4 opens SocialSInfoActivity for
                    // the task id held in UserData. Any other Jump_type or push_type starts
                    // nothing.
                    if ("1".equals(substyle)) {
                        Intent intent1 = new Intent(context, HomeActivity.class);
                        intent1.putExtras(bundle);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    } else if ("2".equals(substyle)) {
                        Intent intent1 = new Intent(context, MessgeActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    } else if ("4".equals(substyle)) {
                        Intent intent1 = new Intent(context, SocialSInfoActivity.class);
                        intent1.putExtra("isAvailable", true);
                        intent1.putExtra("isCheck", true);
                        intent1.putExtra("taskId", UserData.getTaskId());
                        intent1.setFlags(335544320);
                        context.startActivity(intent1);
                    }
                }
            } catch (JSONException e) {
                // A malformed or incomplete EXTRA only prints the stack trace, and the tap opens
                // no screen.
                e.printStackTrace();
            }


        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a missing flag logs as disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra. NOTIFICATION_ID is read as an int and CONNECTION_CHANGE as a
        // boolean, because getString would return null for those typed values. EXTRA is expanded
        // into one line per JSON key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line at all and only logs that there is no extra data.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Every line keeps the outer key, e.g. EXTRA {"a":"1","b":"2"} yields
                        // key:cn.jpush.android.EXTRA, value: [a - 1] and a second line for b.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Non-JSON extras are left out of the dump instead of aborting it.
                    Log.d(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void forwardMessage(Context context, Bundle bundle) {
        // Nothing is relayed while HomeActivity is not marked as in the foreground, so a message
        // arriving then reaches no in-app listener through this path.
        if (!HomeActivity.isForeground) {
            return;
        }

        String msg = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", msg);
        // extras is attached only when it parses to a JSON object with at least one key. An empty
        // object or unparsable text still sends the message, just without extras.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (null != extraJson && extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }

        }
        context.sendBroadcast(msgIntent);
    }
}
