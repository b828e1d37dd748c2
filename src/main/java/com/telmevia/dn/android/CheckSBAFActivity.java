/*
 * Runs one query screen for social-security and provident-fund lookups, chosen by the boolean
 * "isafe" intent extra, which sets the shown texts and which presenter calls are made. Control
 * passes through presenter callbacks: onCreate requests the city list, checkCity tests the current
 * city and requests the input frame, showSBFrame builds one row per parameter, the check button
 * submits the inputs, showTaskId starts loading and polling, showWait may ask for a captcha, and
 * showSocialInfo or showAFInfo opens the result screen. taskId, reqData, isAvailable and
 * loadingDialog carry state between these steps, so the callbacks depend on that order.
 */
package com.telmevia.dn.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.shebao.dingdang.R;
import com.ixlario.base.selectCity.CityMainActivity;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.dialog.CaptchaDialog;
import com.telmevia.dn.android.dialog.LoadingDialog;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.CheckSBEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.SBFrameEntity;
import com.telmevia.dn.android.newEntity.SerializableMap;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.newEntity.WaitEntity;
import com.telmevia.dn.android.presenter.SocialSecurityPresenter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.ixlario.base.views.FullListView;
import com.telmevia.dn.android.view2.SBFrameView;
import config.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckSBAFActivity extends MvpActivity implements SBFrameView {
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.rl_map)
    RelativeLayout rlMap;
    @Bind(R.id.bt_check)
    Button btCheck;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_findpassword)
    TextView tvFindPassWord;
    @Bind(R.id.tv_server)
    TextView tvSerVer;
    @Bind(R.id.lv_checksb)
    FullListView lvCheckSb;
    @Bind(R.id.rl_question)
    RelativeLayout rlQuestion;
    @Bind(R.id.tv_getpassword)
    TextView tvGetPassWord;
    @Bind(R.id.iv_checkclose)
    ImageView ivClose;
    @Bind(R.id.bg_view)
    View BG;
    @Bind(R.id.tv_checktitle)
    TextView tvCheckTitle;

    private ItemAdapter adapter;
    /**
     * True only when the last checkCity found the location code enabled in the supported-city
     * list; it chooses between submitting a query and, for social security, opening the info
     * screen directly.
     */
    private boolean isAvailable = false;
    /**
     * One flag shared by every password row's toggle: true means the input is currently masked, so
     * the first tap reveals the text.
     */
    private Boolean passwordVisible = true;
    /**
     * Parsed once in onCreate from the saved home data; the service-agreement link is read from
     * it.
     */
    private HomeEntity homeEntity;
    /**
     * Filled by the check button with parameter name mapped to trimmed input, then submitted and
     * also handed to the result screen.
     */
    private Map<String, String> reqData = new HashMap<>();
    private String firstValue = "";
    /**
     * Set from the task response in showTaskId and reused by every later poll and by the captcha
     * request; it is null until a task has been created.
     */
    private String taskId;
    private SBFrameEntity frameEntity;
    /**
     * The supported-city list from the last showCheckSB; onResume reruns the check against it.
     */
    private CheckSBEntity checkEntity;
    /**
     * Location code that checkCity last ran for; onResume compares it with the current code so a
     * city is checked again only after it changes.
     */
    private String checkedCode;
    private CaptchaDialog waitDialog;
    /**
     * Created in showTaskId; the result and error callbacks use it, so they assume a task was
     * submitted first.
     */
    LoadingDialog loadingDialog;
    private boolean isProvidentFund = false;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /* 公积金和社保共用同一个界面，通过isProvidentFund变量来区分，该值由启动本页面时传入；
        两者的区别在于界面上显示的文字不同，以及请求的接口不同。
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checksbaf);
        com.hannesdorfmann.mosby.e.a(this, BG);
        isProvidentFund = getIntent().getBooleanExtra("isafe", false);
        tvCheckTitle.setText(isProvidentFund? "查公积金":"查社保");
        tvGetPassWord.setText(isProvidentFund? "公积金怎么查，如何获取账号密码？":"社保怎么查，如何获取账号密码？");
        tvSerVer.setText(isProvidentFund?"《认证服务协议》":"《社保服务条款》");

        // Parsed before listeners are bound because the agreement click reads homeEntity.
        homeEntity = new Gson().fromJson(AppUtils2.getHomeData(activity),HomeEntity.class);

        bindListeners();
        // The presenter answers through showCheckSB with the supported-city list, which starts the
        // rest of the flow.
        if(isProvidentFund){
            ((SocialSecurityPresenter) presenter).checkGongjijin();
        }else {
            ((SocialSecurityPresenter) presenter).checkShebao();
        }

    }

    /**
     * Every callback casts presenter to SocialSecurityPresenter, so this must return that type or
     * a subclass.
     */
    protected SocialSecurityPresenter newPresenter() {
        return new SocialSecurityPresenter(activity);
    }

    @Override
    protected void onResume() {
        // Refreshes the city after returning from the city picker. A city check runs only once the
        // supported-city list is known, and a new frame is requested only when the city has changed.
        super.onResume();
        //更新当前城市位置
        tvLocation.setText(AppUtils2.getLocation(activity));
        // checkEntity is null until the first list arrives, so the first check is left to
        // showCheckSB. Example: the list was checked for code A, the user picks city B and
        // returns; B differs from checkedCode, so checkCity runs for B.
        if (checkEntity != null && !TextUtils.equals(checkedCode, AppUtils2.getLocationCode(activity))) {
            checkCity(checkEntity, AppUtils2.getLocationCode(activity));
        }

    }

    //点击事件
    private void bindListeners() {
        //获取账号密码
        rlQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first page_config entry's value as a URL; taps do nothing until a
                // frame with at least one entry has loaded.
                if (frameEntity != null && frameEntity.getData() != null && frameEntity.getData().getPage_config() != null && frameEntity.getData().getPage_config().size()>0) {
                    Intent intent = new Intent(activity, SysWebActivity.class);
                    intent.putExtra("url", frameEntity.getData().getPage_config().get(0).getValue());
                    startActivity(intent);
                }
            }
        });

        //关闭页面
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckSBAFActivity.this.finish();
            }
        });

        //定位位置
        rlMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CityMainActivity.class);
                // Passes AppConstants.CITY_PICK_TYPE under "mj"; the chosen city is read back from
                // AppUtils2 in onResume.
                intent.putExtra("mj", AppConstants.CITY_PICK_TYPE);
                startActivity(intent);
            }
        });

        //查询
        btCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box is tested first, so nothing is submitted or opened without it.
                if (!cbAgree.isChecked()) {
                    AppUtils2.showToast(activity, "请同意协议！");
                } else if (isAvailable) { //查询
                    // Reads each visible row into reqData under the parameter name at the same
                    // index, so row i must show parameter i of frameEntity.
                    for (int i = 0; i < lvCheckSb.getChildCount(); i++) {
                        LinearLayout linearLayout = (LinearLayout) lvCheckSb.getChildAt(i);
                        EditText contentET = (EditText) linearLayout.findViewById(R.id.et_content);
                        reqData.put(frameEntity.getData().getEntrys().getParameters().get(i).getName(), contentET.getText().toString().trim());
                        if (i == 0) {
                            firstValue = contentET.getText().toString().trim();
                        }
                    }
                    // The presenter reports the created task through showTaskId.
                    if(isProvidentFund){
                        ((SocialSecurityPresenter) presenter).submitGjjTask(AppUtils2.getLocationCode(activity), reqData);
                    }else {
                        ((SocialSecurityPresenter) presenter).submitTask(AppUtils2.getLocationCode(activity), reqData);
                    }
                } else if(!isProvidentFund){ //城市未开通时，社保进入社保信息页，公积金没有此入口
                    // Passes the task id stored in UserData together with isAvailable, which is
                    // false on this branch.
                    Intent intent = new Intent(activity, SocialSInfoActivity.class);
                    intent.putExtra("taskId", UserData.getTaskId());
                    intent.putExtra("isAvailable", isAvailable);
                    startActivity(intent);
                }
            }
        });

        //忘记密码
        tvFindPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same first page_config link as the question row.
                if (frameEntity != null && frameEntity.getData() != null && frameEntity.getData().getPage_config() != null && frameEntity.getData().getPage_config().size()>0) {
                    Intent intent = new Intent(activity, SysWebActivity.class);
                    intent.putExtra("url", frameEntity.getData().getPage_config().get(0).getValue());
                    startActivity(intent);
                }
            }
        });

        //服务协议
        tvSerVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on homeEntity and its data having parsed in onCreate.
                Intent intent = new Intent(activity, SysWebActivity.class);
                intent.putExtra("url", homeEntity.getData().getAgreement());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showCheckSB(CheckSBEntity entity) {
        checkEntity = entity;
        checkCity(checkEntity, AppUtils2.getLocationCode(activity));
    }

    @Override
    public void showSBFrame(SBFrameEntity entity) {
        // A frame without data or entries is ignored, leaving frameEntity and the list as they
        // were.
        if (entity.getData() != null && entity.getData().getEntrys() != null) {
            frameEntity = entity;
            adapter = new ItemAdapter(entity.getData().getEntrys().getParameters());
            lvCheckSb.setAdapter(adapter);
        }
    }

    @Override
    public void showTaskId(GetTaskIdEntity entity) {
        // Both branches show the loading dialog and store the task id before polling; they differ
        // only in which wait call is made.
        if(isProvidentFund){
            loadingDialog = new LoadingDialog.Builder(activity).build();
            loadingDialog.show();
            taskId = entity.getData().getTask_id();
            ((SocialSecurityPresenter) presenter).pollGjjWait(taskId);
        }else {
            loadingDialog = new LoadingDialog.Builder(activity).build();
            loadingDialog.show();
            taskId = entity.getData().getTask_id();
            ((SocialSecurityPresenter) presenter).pollTaskWait(taskId);
        }
    }

    /**
     * Builds a captcha dialog from the wait data. Cancel finishes the whole screen; confirm sends
     * the two entered values to requestCaptcha with the second element before the first, plus
     * isProvidentFund.
     */
    private void showWaitDialog(WaitEntity entity) {
        waitDialog = new CaptchaDialog.CaptchaDialogBuilder(activity)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CheckSBAFActivity.this.finish();
                        dialog.dismiss();
                    }
                }).setWaitData(entity).create(new CaptchaDialog.CaptchaCallback() {
                    @Override
                    public void onConfirm(DialogInterface dialog, String[] captcha) {
                        ((SocialSecurityPresenter) presenter).requestCaptcha(taskId,captcha[1],captcha[0],isProvidentFund);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void showWait(WaitEntity entity) {
        // Only a response carrying task_wait data opens the captcha dialog; otherwise nothing is
        // shown and no poll is started here.
        if (entity.getData() != null && entity.getData().getTask_wait() != null) {
            showWaitDialog(entity);
            waitDialog.show();
        }
    }

    @Override
    public void showWaitFailure(WaitEntity entity) {
        showWait(entity);
    }

    @Override
    public void showBase(BaseEntity entity) {
            ((SocialSecurityPresenter) presenter).pollSocialInfo(taskId,false);
    }

    @Override
    public void showFailure(BaseEntity entity) {
        // Restarts the wait poll for the current taskId with the call that matches the query type.
        if (isProvidentFund) {
            ((SocialSecurityPresenter) presenter).pollGjjWait(taskId);
        } else {
            ((SocialSecurityPresenter) presenter).pollTaskWait(taskId);
        }
    }

    @Override
    public void showSocialInfo(final SocialSInfoEntity entity) {
        // The result screen opens only when the loading dialog reports completion after
        // setRunning(true); it receives taskId, isAvailable, reqData wrapped in a SerializableMap,
        // the entity and the current city code.
        loadingDialog.setRunning(true);
        loadingDialog.setCompleteListener(new LoadingDialog.Builder.OnCompleteListener() {
            @Override
            public void onComplete() {
                AppUtils2.setSocialDialog(activity, true);
                Intent intent = new Intent(activity, SocialSInfoActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("isAvailable", isAvailable);
                Bundle bundle = new Bundle();
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(reqData);
                bundle.putSerializable("reqData", serializableMap);
                bundle.putSerializable("socialSInfoEntity", entity);
                intent.putExtras(bundle);
                intent.putExtra("cityid", AppUtils2.getLocationCode(activity));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showError(BaseEntity entity) {
            ((SocialSecurityPresenter) presenter).pollAFInfo(taskId,false);
    }

    @Override
    public void showAFInfo(final AFInfoEntity entity) {
        loadingDialog.setRunning(true);
        loadingDialog.setCompleteListener(new LoadingDialog.Builder.OnCompleteListener() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(activity, AFInfoActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("isAvailable", isAvailable);
                Bundle bundle = new Bundle();
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(reqData);
                bundle.putSerializable("reqData", serializableMap);
                bundle.putSerializable("afInfoEntity", entity);
                intent.putExtras(bundle);
                intent.putExtra("cityid", AppUtils2.getLocationCode(activity));
                startActivity(intent);
                CheckSBAFActivity.this.finish();
            }
        });
    }

    @Override
    public void showWaitError(WaitEntity entity) {
        loadingDialog.dismiss();
        AppUtils2.showToast(activity, entity.getMsg());
    }

    @Override
    public void dismissLoading() {
        AppUtils2.showToast(activity,"社保中心维护中，暂不可查询。");
    }

    /**
     * Resets isAvailable and records code before scanning, so a null list leaves the city
     * unavailable. A city counts as available when any entry has the same city_id and status
     * exactly "ENABLE". Example: entries (A, ENABLE) and (B, DISABLE) with code B give false and a
     * long toast; with code A the frame is requested.
     */
    private void checkCity(CheckSBEntity checkEntity, String code) {
        isAvailable = false;
        checkedCode = code;
        if (checkEntity.getData() != null) {
            for (int i = 0; i < checkEntity.getData().size(); i++) {
                if (checkEntity.getData().get(i).getCity_id().equals(code) && checkEntity.getData().get(i).getStatus().equals("ENABLE")) { //在支持城市列表中
                    isAvailable = true;
                }
            }
        }
        if (isAvailable) { //在支持城市列表中

            // Provident funds request the frame through loadSbCity and social security through
            // loadSbFrame; both read the current location code rather than the code argument.
            if(isProvidentFund){
                ((SocialSecurityPresenter) presenter).loadSbCity(AppUtils2.getLocationCode(activity));
            }else {
                ((SocialSecurityPresenter) presenter).loadSbFrame(AppUtils2.getLocationCode(activity));
            }

        } else { //不在支持城市列表中
            AppUtils2.showLongToast(activity, "该城市还未开通服务");
        }
    }

    /**
     * Renders one row per frame parameter; getItem and getItemId return null and 0, so row values
     * are read from the row views, as the check button does.
     */
    class ItemAdapter extends BaseAdapter {
        private List<SBFrameEntity.Parameters> items;

        public ItemAdapter(List<SBFrameEntity.Parameters> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_checksb, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv_itemname);
                holder.input = (EditText) convertView.findViewById(R.id.et_content);
                holder.toggle = (ImageView) convertView.findViewById(R.id.iv_visibility);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.label.setText(items.get(i).getLabel());
            holder.input.setHint(items.get(i).getHint());
            if ("password".equals(items.get(i).getType())) {
                holder.toggle.setVisibility(View.VISIBLE);
                holder.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                holder.toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (passwordVisible) { //输入框显示的为密码
                            holder.toggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_pasvis));
                            holder.input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            // Keeps the cursor at the end of the text after switching display
                            // mode.
                            holder.input.setSelection(holder.input.getText().toString().length());
                            passwordVisible = !passwordVisible;
                        } else {
                            holder.toggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_pashint));
                            holder.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            holder.input.setSelection(holder.input.getText().toString().length());
                            passwordVisible = !passwordVisible;
                        }
                        // Returns focus to the input so typing can continue after tapping the
                        // toggle.
                        holder.input.requestFocus();
                    }
                });
            } else {
                holder.input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                holder.toggle.setVisibility(View.GONE);
                holder.input.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The watcher updates whether the check button is enabled from the row contents.
            holder.input.addTextChangedListener(new InputWatcher());
            return convertView;
        }
    }

    /**
     * Caches a row's three views in its tag so getView avoids findViewById on reuse.
     */
    class ItemHolder {
        TextView label;
        EditText input;
        ImageView toggle;
    }

    /**
     * Recomputes the check button's enabled state on each text change, scanning the visible rows.
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // isInputedAll is overwritten on each pass, so the button follows the last visible
            // row: enabled when that row has non-blank text after trimming, disabled when there
            // are no rows.
            boolean isInputedAll = false;
            for (int i = 0; i < lvCheckSb.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) lvCheckSb.getChildAt(i);
                EditText contentET = (EditText) linearLayout.findViewById(R.id.et_content);
                isInputedAll = !StringUtils.isEmpty(contentET.getText().toString().trim());
            }
            btCheck.setEnabled(isInputedAll);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
