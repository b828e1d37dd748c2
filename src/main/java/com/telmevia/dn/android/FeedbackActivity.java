/*
 * Collects free-text feedback. A watcher enables btCommit only while etQuestion holds non-blank
 * text, and a click posts the trimmed text as "text" to ApiUrls.FEEDBACK_ADD. On success the
 * server's message is shown as a toast and the screen closes.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;

import java.lang.reflect.Type;

public class FeedbackActivity extends MosbyActivity {

    @Bind(R.id.et_question)
    EditText etQuestion;
    @Bind(R.id.bt_commit)
    Button btCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        HeaderBar headerBar = new HeaderBar(2, FeedbackActivity.this);
        headerBar.setTitle("意见反馈");
        setupListeners();
    }

    private void setupListeners() {
        etQuestion.addTextChangedListener(new QuestionTextWatcher());
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed here, so leading and trailing spaces never reach the server.
                submitFeedback(etQuestion.getText().toString().trim());
            }
        });
    }

    public void submitFeedback(String text) {
        String method = ApiUrls.FEEDBACK_ADD;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, method);
        params.put("text", text);
        new ApiRequest<BaseEntity>(activity, method, type, params, "",
                new ApiRequest.SuccessCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity resultObj) {
                        // The toast shows the server's own msg rather than a fixed text. finish
                        // runs only after success, so after a failed request the typed text stays
                        // in place.
                        AppUtils2.showToast(activity, resultObj.getMsg());
                        finish();
                    }
                }, true, true);
    }

    class QuestionTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Checks the whole field rather than the changed range. For example, "   " trims to ""
            // and disables the button, while " a " enables it.
            if (!StringUtils.isEmpty(etQuestion.getText().toString().trim())) {
                btCommit.setEnabled(true);
            } else {
                btCommit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
