/*
 * Bottom-sheet dialog for signing in with a mobile number and an SMS code. onCreate inflates the
 * layout, sizes the window, creates the countdown on the get-code button and loads cached home
 * data, and only then binds the listeners that use those fields. The get-code button validates the
 * number, starts the countdown and calls sendVerifyCode. The login button validates both inputs
 * and calls login. A successful login saves the session, broadcasts a home refresh and calls
 * fetchPublicKey, whose success stores the key, notifies LoginSuccessCallback and dismisses the
 * dialog, which in turn stops the countdown.
 */
package com.telmevia.dn.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.SysWebActivity;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.GetPublicKeyEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.LoginByPhoneEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.CodeCountdown;

import java.lang.reflect.Type;

public class LoginByPhoneDialog extends Dialog {

    /**
     * Host activity; the inflater, toasts, stored settings, broadcasts and the agreement page all
     * go through it.
     */
    private Activity activity;
    private View contentView;
    EditText phoneInput,codeInput;
    /**
     * etPhone holds the bt_getcode view, which both requests a code and displays the countdown.
     * agreementLink opens the login agreement page.
     */
    TextView etPhone,agreementLink;
    Button loginButton;
    /**
     * Created in onCreate before bindListeners runs; the dismiss listener stops it.
     */
    private CodeCountdown countdownTimer;
    /**
     * May be null when no home data is cached; the agreement click checks for that.
     */
    private HomeEntity homeData;
    /**
     * Optional; only the second constructor sets it, and fetchPublicKey skips the call when it is
     * null.
     */
    private LoginSuccessCallback callback;

    public LoginByPhoneDialog(Activity act) {
        super(act, R.style.ActionSheetDialogStyle);
        this.activity = act;
    }


    public LoginByPhoneDialog(Activity act,LoginSuccessCallback callback){
        super(act,R.style.ActionSheetDialogStyle);
        this.activity =act;
        this.callback = callback;
    }



    /**
     * Requires onCreate to have looked up every view and created countdownTimer first.
     */
    private void bindListeners() {
        etPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppUtils2.isValidPhone(phoneInput.getText().toString())){
                    // The button is disabled while the countdown runs, so a second tap cannot send
                    // another request. An invalid number leaves it enabled and only shows a toast.
                    etPhone.setEnabled(false);
                    countdownTimer.start();
                    countdownTimer.setRunning(true);
                    sendVerifyCode(phoneInput.getText().toString());
                }else{
                    AppUtils2.showToast(activity,"请输入正确手机号码~");
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, phone first and then code, and stop at the first
                // failure with a toast.
                if(!AppUtils2.isValidPhone(phoneInput.getText().toString())){
                    AppUtils2.showToast(activity,"请输入正确手机号码~");
                    return;
                }
                if(StringUtils.isEmpty(codeInput.getText().toString())){
                    AppUtils2.showToast(activity,"请验证码~");
                    return;
                }
                // Stored so the success handler in login() can save the number that was submitted.
                lastPhone = phoneInput.getText().toString();
                login(phoneInput.getText().toString(),codeInput.getText().toString());
            }
        });

        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when no home data is cached; otherwise opens the stored login
                // agreement address in SysWebActivity.
                if(homeData!=null&&homeData.getData()!=null){
                    Intent intent = new Intent(activity,SysWebActivity.class);
                    intent.putExtra("url",homeData.getData().getLogin_agreement());
                    activity.startActivity(intent);
                }
            }
        });
        // Both fields use the same watcher logic, so editing either one re-evaluates whether the
        // login button is enabled.
        phoneInput.addTextChangedListener(new LoginInputWatcher());
        codeInput.addTextChangedListener(new LoginInputWatcher());

    }


    /**
     * Stays empty until a login click passes validation.
     */
    private String lastPhone = "";

    /**
     * Posts the number and code to the verify-code endpoint with check_type "login". A response
     * without data is ignored, which leaves the dialog open.
     */
    public void login(String phone, String verifyCode) {


        final Type typeOfT = new TypeToken<LoginByPhoneEntity>() {

        }.getType();

        String apiUrl = ApiUrls.CHECK_VERIFY_CODE;
        RequestParams params = new RequestParams(activity, apiUrl);
        params.put("mobile", phone);
        params.put("verify_code", verifyCode);
        params.put("check_type", "login");
        params.put("device_type", "android");

        new ApiRequest<LoginByPhoneEntity>(activity, apiUrl, typeOfT, params, "登录中....", new ApiRequest.SuccessCallback<LoginByPhoneEntity>() {
            @Override
            public void onSuccess(LoginByPhoneEntity bean) {
                if (bean.getData() != null) {
                    // The LoginSuccessCallback and the dismissal happen in fetchPublicKey's
                    // success handler, not here.
                    fetchPublicKey();
                    // Uses lastPhone rather than the phone argument; both were read from the same
                    // input at click time.
                    UserData.saveLoginInfo(activity, bean.getData().getUser_id(), bean.getData().getToken(), bean.getData().getTask_id(), lastPhone,bean.getData().getGongjijin_task_id(),bean.getData().getAvatar());
                    AppUtils2.showToast(activity, "登录成功~");
                    // Broadcasts the action "homeRefresh" for any receiver registered for it.
                    Intent intent = new Intent("homeRefresh");
                    activity.sendBroadcast(intent);
                    AppUtils2.setHomeLoginShow(activity,true);
                    AppUtils2.setSocShowOne2(activity,true);
                }
            }
        }, true, true);

    }



    /**
     * On success, the key and key id are stored only when data is present, but the callback and
     * dismiss run either way.
     */
    public void fetchPublicKey() {
        final Type typeOfT = new TypeToken<GetPublicKeyEntity>() {

        }.getType();

        String apiUrl = ApiUrls.GET_PUBLIC_KEY;
        RequestParams params = new RequestParams(activity, apiUrl);

        new ApiRequest<GetPublicKeyEntity>(activity, apiUrl, typeOfT, params, "", new ApiRequest.SuccessCallback<GetPublicKeyEntity>() {
            @Override
            public void onSuccess(GetPublicKeyEntity bean) {
                if (bean.getData() != null) {
                    AppUtils2.setPublicKey(activity, bean.getData().getPublickey());
                    AppUtils2.setPublicKeyId(activity, bean.getData().getPublickey_id());
                }
                if(callback!=null){
                    callback.onLoginSuccess();
                }
                dismiss();
            }
        }, true, false);
    }

    /**
     * On success, shows the server's message as a toast; by the time this is called, the countdown
     * has already started.
     */
    public void sendVerifyCode(String phone) {
        final Type typeOfT = new TypeToken<BaseEntity>() {

        }.getType();
        String apiUrl = ApiUrls.SEND_VERIFY_CODE;
        RequestParams params = new RequestParams(activity, apiUrl);

        params.put("mobile", phone);

        new ApiRequest<BaseEntity>(activity, apiUrl, typeOfT, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {

                AppUtils2.showToast(activity, bean.getMsg());

            }
        }, true, false);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the host activity's inflater, not the dialog's own.
        contentView = activity.getLayoutInflater().inflate(R.layout.dialog_loginbyphone, null);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_loginclose);
        etPhone = (TextView) contentView.findViewById(R.id.bt_getcode);
        phoneInput = (EditText) contentView.findViewById(R.id.et_phone);
        loginButton = (Button) contentView.findViewById(R.id.bt_login);
        codeInput = (EditText) contentView.findViewById(R.id.et_code);
        agreementLink = (TextView) contentView.findViewById(R.id.tv_servers);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(phoneInput,activity);
                dismiss();
            }
        });

        setContentView(contentView);

        // The setCanceledOnTouchOutside(true) call right after this makes the dialog cancelable
        // again under the platform Dialog contract, so both the back key and outside touches close
        // it.
        this.setCancelable(false);

        this.setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();

        // Docked at the bottom at full screen width, with its height taken from
        // AppUtils2.getDialogHeight.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.height = AppUtils2.getDialogHeight(activity);

        dialogWindow.setAttributes(layoutParams);

        // Runs on every dismissal (close icon, finished login or cancel) so the countdown never
        // outlives the dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                countdownTimer.stop();
            }
        });
        // Assigned after the dismiss listener is registered, which works because that listener
        // only runs on a later dismissal.
        countdownTimer = new CodeCountdown(etPhone);
        String homeStr = AppUtils2.getHomeData(activity);
        // Can yield null, for example when the stored string is null or empty, which is why the
        // agreement click checks homeData.
        homeData = new Gson().fromJson(homeStr, HomeEntity.class);


        bindListeners();
    }


    public interface LoginSuccessCallback{
        public void onLoginSuccess();
    }


    /**
     * Enables login only when both the trimmed phone and the trimmed code are non-empty; for
     * example, a filled phone with a code of "  " keeps the button disabled.
     */
    class LoginInputWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (StringUtils.isEmpty(phoneInput.getText().toString().trim())||StringUtils.isEmpty(codeInput.getText().toString().trim())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Hides the soft keyboard for the window that holds editText; the close icon calls this before
     * dismissing.
     */
    public static void hideKeyboard(final EditText editText, final Context ctx){

        ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    editText.getWindowToken(), 0);
    }
}
