/*
 * Phone-number login screen: the user asks for a verification code, types it in, and the presenter
 * performs the login. The get-code control first validates the number, then disables itself and
 * starts a countdown before the presenter sends the code. A text watcher keeps the login button
 * enabled only while both fields hold non-blank text. On a successful login the screen requests a
 * public key and saves the returned user data, and it closes only when the key reply reaches
 * showPublicKey.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.presenter.LoginPresenter;
import com.telmevia.dn.android.view2.LoginView;
import com.telmevia.dn.android.newEntity.GetPublicKeyEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.LoginByPhoneEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.CodeCountdown;

/**
 * Description: 手机快捷登录
 */
public class LoginByPhoneActivity extends MvpActivity<LoginPresenter> implements LoginView {

    @Bind(R.id.bt_getcode)
    TextView mTvGetCode;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.et_code)
    EditText etCode;

    @Bind(R.id.tv_servers)
    TextView tvSerVers;

    /**
     * Parsed in onCreate from cached home data; it supplies the login agreement URL that tvSerVers
     * opens.
     */
    private HomeEntity homeEntity;

    @Override
    protected LoginPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Countdown attached to mTvGetCode; it is started by a valid get-code tap and stopped in
     * onDestroy.
     */
    private CodeCountdown codeTimer;

    /**
     * Captured when login is tapped, so the number saved after success is the one submitted, even
     * if the field is edited while the request is pending.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginbyphone);
        new HeaderBar(2, this).setTitle("手机快捷登录");
        codeTimer = new CodeCountdown(mTvGetCode);
        homeEntity=new Gson().fromJson(AppUtils2.getHomeData(activity), HomeEntity.class);
        setupListeners();
    }

    private void setupListeners() {
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number accepted by isValidPhone starts the countdown. The control is
                // disabled before the request, so further taps do not fire while it is disabled.
                if (AppUtils2.isValidPhone(etPhone.getText().toString())) {
                    mTvGetCode.setEnabled(false);
                    codeTimer.start();
                    codeTimer.setRunning(true);
                    //获取验证码
                    presenter.sendVerifyCode(etPhone.getText().toString());
                } else {
                    AppUtils2.showToast(activity, "请输入正确手机号码~");
                }
            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone is checked before the code, so when both are wrong only the phone
                // message shows. The button watcher only tests for non-empty text, so this is
                // where the number's format is enforced.
                if (!AppUtils2.isValidPhone(etPhone.getText().toString())) {
                    AppUtils2.showToast(activity, "请输入正确手机号码~");
                } else if (StringUtils.isEmpty(etCode.getText().toString())) {
                    AppUtils2.showToast(activity, "请验证码~");
                } else {
                    phoneNumber=etPhone.getText().toString();
                    presenter.login(etPhone.getText().toString(), etCode.getText().toString());
                }
            }
        });

        tvSerVers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SysWebActivity.class);
                intent.putExtra("url", homeEntity.getData().getLogin_agreement());
                startActivity(intent);
            }
        });
        etPhone.addTextChangedListener(new LoginButtonWatcher());
        etCode.addTextChangedListener(new LoginButtonWatcher());

    }

    /**
     * One instance watches each field, but every change rechecks both. For example, a filled phone
     * with a code of only spaces leaves login disabled, because of the trim.
     */
    class LoginButtonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!StringUtils.isEmpty(etPhone.getText().toString().trim()) && !StringUtils.isEmpty(etCode.getText().toString().trim())) {
                btLogin.setEnabled(true);
            } else {
                btLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    @Override
    public void showLoginResult(LoginByPhoneEntity LoginByPhoneEntity) {
        // A reply without data is ignored, and the screen stays open with no message.
        if (LoginByPhoneEntity.getData() != null) {
            // The screen finishes in showPublicKey once this request answers, not here.
            presenter.getPublicKey();
            UserData.saveLoginInfo(activity,LoginByPhoneEntity.getData().getUser_id(),
                    LoginByPhoneEntity.getData().getToken(),
                    LoginByPhoneEntity.getData().getTask_id(),
                    phoneNumber,
                    LoginByPhoneEntity.getData().getGongjijin_task_id(),
                    LoginByPhoneEntity.getData().getAvatar()
            );
            AppUtils2.showToast(activity,"登录成功~");
            sendBroadcast(new Intent("homeRefresh"));
            AppUtils2.setSocShowOne2(activity, true);
        }
    }

    @Override
    public void showPublicKey(GetPublicKeyEntity getPublicKeyEntity) {
        // The key is stored only when present, but the screen still returns RESULT_OK and closes
        // either way, since the login data was already saved.
        if (getPublicKeyEntity.getData()!=null){
            AppUtils2.setPublicKey(activity,getPublicKeyEntity.getData().getPublickey());
            AppUtils2.setPublicKeyId(activity,getPublicKeyEntity.getData().getPublickey_id());
        }
        setResult(RESULT_OK);
        finish();
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeTimer.stop();
    }

}
