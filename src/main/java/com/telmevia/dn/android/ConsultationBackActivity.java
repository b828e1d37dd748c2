/*
 * Shows one answered consultation. onCreate reads the "id" extra (empty when absent), and
 * loadConsultation posts it as shebao_feedback_id to ApiUrls.SHOW_LUOHU. The success callback
 * hands the parsed ConsultationBackEntity to showConsultation, which fills in the reply time, the
 * question and the reply. buildReplyText renders the reply from HTML, turning its links into
 * in-app routes. Nothing is filled in until the request succeeds.
 */
package com.telmevia.dn.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.DateUtils;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.ConsultationBackEntity;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.IntentRouter;
import com.telmevia.dn.android.utils.HtmlImageGetter;

import java.lang.reflect.Type;

public class ConsultationBackActivity extends MosbyActivity {

    @Bind(R.id.tv_messagetime)
    TextView tvTime;
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_replay)
    TextView tvReplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultationback);
        HeaderBar headerBar = new HeaderBar(2, ConsultationBackActivity.this);
        headerBar.setTitle("系统消息");

        String id = StringUtils.nullToEmpty(getIntent().getStringExtra("id"));
        loadConsultation(id);
    }

    private void showConsultation(ConsultationBackEntity consultation) {
        // reply_time is a string of seconds, scaled to milliseconds for DateUtils; for example,
        // "1500000000" becomes 1500000000000L. A null or non-numeric value makes parseLong throw.
        tvTime.setText(String.valueOf(DateUtils.formatTimestamp(Long.parseLong(consultation.getData().getReply_time()) * 1000, "yyyy-MM-dd HH:mm")));
        tvQuestion.setText(consultation.getData().getMessage());
        tvReplay.setText(buildReplyText(tvReplay, activity, consultation.getData().getReply()));
        // Without LinkMovementMethod, the ClickableSpans added by buildReplyText would not receive
        // taps.
        tvReplay.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public SpannableStringBuilder buildReplyText(TextView tvReplay, final Activity activity, String message) {
        // 若message中包含链接需要有相应的跳转
        SpannableStringBuilder builder;
        // TextUtils.isEmpty is true for both null and "", so HTML parsing is skipped for an empty
        // reply.
        if (TextUtils.isEmpty(message)) {
            builder = new SpannableStringBuilder(message);
        } else {
            Spanned spanned = Html.fromHtml(message, new HtmlImageGetter(tvReplay, activity), null);
            // Replacing spans needs a mutable builder. If fromHtml returns some other Spanned
            // type, the raw message, tags included, is returned without link handling.
            if (spanned instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) spanned;
            } else {
                builder = new SpannableStringBuilder(message);
                return builder;
            }
            URLSpan urlSpans[] = builder.getSpans(0, builder.length(), URLSpan.class);
            if ((urlSpans != null) && (urlSpans.length != 0)) {
                for (URLSpan urlSpan : urlSpans) {
                    // Start and end are read before removeSpan, because a removed span no longer
                    // has a position in the builder.
                    final int start = builder.getSpanStart(urlSpan);
                    final int end = builder.getSpanEnd(urlSpan);
                    if (urlSpan instanceof URLSpan) {
                        final String url = ((URLSpan) urlSpan).getURL();
                        builder.removeSpan(urlSpan);
                        // The ClickableSpan covers the same range as the URLSpan it replaces. The
                        // link text therefore opens the URL through IntentRouter, with 0 as the
                        // type, instead of the URLSpan's default view intent.
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                IntentRouter.routeByType(activity, 0, url);
                            }
                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }

    private void loadConsultation(String id) {
        String method = ApiUrls.SHOW_LUOHU;
        Type type = new TypeToken<ConsultationBackEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, method);
        params.put("shebao_feedback_id", id);
        // The progress text is empty, and showConsultation runs only from the success callback.
        new ApiRequest<ConsultationBackEntity>(activity, method, type, params, "",
                new ApiRequest.SuccessCallback<ConsultationBackEntity>() {
                    @Override
                    public void onSuccess(ConsultationBackEntity resultObj) {
                        showConsultation(resultObj);
                    }
                }, false, true);
    }

}
