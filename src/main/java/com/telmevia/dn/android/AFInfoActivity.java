/*
 * Shows one housing-fund account: a header with balance, name, certificate number, company and
 * last record date, and an expandable list of records grouped by year. Intent extras pick the
 * start: an unavailable account shows the failure panel, a checked account is loaded through the
 * presenter by task id, and otherwise an entity and request map passed in the extras are shown at
 * once. showAFInfo either saves the request map and city code under the fund user id or restores
 * them from that saved map. The refresh button reuses them to ask the presenter for a new task id.
 * The presenter callbacks then open a loading dialog, poll the task, show a captcha dialog or
 * re-poll on failure up to a retry budget.
 */
package com.telmevia.dn.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.dialog.CaptchaDialog;
import com.telmevia.dn.android.dialog.LoadingDialog;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.SerializableMap;
import com.telmevia.dn.android.newEntity.SocialSInfoFromEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.newEntity.WaitEntity;
import com.telmevia.dn.android.presenter.TaskPresenter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.view2.AFInfoView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 公积金界面逻辑
 */
public class AFInfoActivity extends MvpActivity<TaskPresenter> implements AFInfoView {

    @Bind(R.id.elv_gjj)
    ExpandableListView elvGJJ;
    @Bind(R.id.bg_view)
    View view;
    @Bind(R.id.header_layout)
    RelativeLayout rlHeaderLayout;
    @Bind(R.id.iv_heardback)
    ImageView ivBack;
    @Bind(R.id.view_titleline)
    View titleLines;
    @Bind(R.id.iv_heardreful)
    ImageView ivHeardReful;
    @Bind(R.id.header_title)
    TextView tvHeaderTitle;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.view_3)
    View view3;
    @Bind(R.id.view_4)
    View view4;
    @Bind(R.id.view_5)
    View view5;
    @Bind(R.id.view_6)
    View view6;
    @Bind(R.id.view_7)
    View view7;
    @Bind(R.id.view_8)
    View view8;
    @Bind(R.id.ll_fail)
    LinearLayout llFail;
    @Bind(R.id.rl_loading)
    RelativeLayout rlLoading;
    @Bind(R.id.iv_refu)
    ImageView ivRefu;
    @Bind(R.id.iv_big)
    ImageView ivBig;
    @Bind(R.id.iv_small)
    ImageView ivSmall;
    @Bind(R.id.tv_loading)
    TextView tvLoading;
    @Bind(R.id.ll_titlebar)
    LinearLayout llTitleBar;
    @Bind(R.id.iv_closess)
    ImageView ivClose;

    /**
     * Starts as the intent's "taskId" (never null thanks to nullToEmpty) and is replaced in
     * showTaskId; polling, captcha submission and loading all use the current value.
     */
    private String taskId;
    private boolean available;
    private View headerView;
    private boolean checked;
    private boolean serMode;
    private LoadingDialog loadingDialog;
    private CaptchaDialog waitDialog;
    /**
     * Empty until filled from the extras or from the saved map; the refresh listener uses its size
     * to decide between re-querying and opening the query screen.
     */
    private Map<String, String> reqData = new HashMap<>();
    private HomeEntity homeEntity;
    private FlowAdapter adapter;
    private boolean loaded = false;//是否成功拿到数据
    /**
     * Empty until showAFInfo reads it from the "cityid" extra or the saved map; sent with reqData
     * when requesting a new task id.
     */
    private String cityCode = "";
    /**
     * Failure budget for showFailure: each failure spends one re-poll, and the count goes back to
     * 100 on a new task id, a captcha submission or a successful display.
     */
    private int retryCount = 100;
    private int counter = 0;

    @Override
    protected TaskPresenter createPresenter() {
        // Delegates to newPresenter, so the presenter construction sits in one overridable method.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afinfo);
        HeaderBar bar = new HeaderBar(9, this);
        bar.setTitle("公积金详情");
        bar.setRightText("更新");
        bar.setRightTextColor(getResources().getColor(R.color.white));
        UserData.loadLoginInfo(activity);
        homeEntity = new Gson().fromJson(AppUtils2.getHomeData(activity), HomeEntity.class);
        // nullToEmpty keeps taskId non-null even when the extra is absent.
        taskId = StringUtils.nullToEmpty(getIntent().getStringExtra("taskId"));
        available = getIntent().getBooleanExtra("isAvailable", false);
        checked = getIntent().getBooleanExtra("isCheck", false);
        serMode = getIntent().getBooleanExtra("isSer", false);
        // re-query with the saved request data, otherwise open the query screen
        bar.setRefundClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty map means earlier request data is known, so a new task is requested
                // in place and loaded is cleared until data arrives again.
                if (reqData.size() > 0) {
                    loaded = false;
                    presenter.requestTaskId(cityCode, reqData);
                } else {
                    Intent intent = new Intent(activity, CheckSBAFActivity.class);
                    intent.putExtra("isafe", true);
                    startActivity(intent);
                    // The query screen replaces this one rather than stacking on top of it.
                    finish();
                }
            }
        });
        bar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside service mode, back leads to the home screen before this activity closes.
                if (!serMode) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        // Recolors the shared header views for this screen; the title line is hidden.
        view.setBackgroundColor(getResources().getColor(R.color.gjj_maincolor));
        rlHeaderLayout.setBackgroundColor(getResources().getColor(R.color.gjj_maincolor));
        ivBack.setImageResource(R.drawable.icon_gjjback);
        ivHeardReful.setImageResource(R.drawable.icon_gjjrefules);
        titleLines.setVisibility(View.GONE);
        tvHeaderTitle.setTextColor(getResources().getColor(R.color.white));
        // Three entry cases follow: available and checked loads by task id, available and
        // unchecked shows the passed entity, and unavailable shows only the failure panel.
        if (available) {
            if (checked) {
                rlLoading.setVisibility(View.GONE);
                llTitleBar.setVisibility(View.VISIBLE);
                elvGJJ.setVisibility(View.VISIBLE);
                llFail.setVisibility(View.GONE);
                presenter.loadAfInfo(taskId, true);
            } else {
                // This branch requires the extras to carry a SerializableMap under "reqData" and
                // an AFInfoEntity under "afInfoEntity".
                Bundle bundle = getIntent().getExtras();
                reqData = ((SerializableMap) bundle.get("reqData")).getMap();
                AFInfoEntity infoEntity = (AFInfoEntity) bundle.get("afInfoEntity");
                rlLoading.setVisibility(View.GONE);
                llTitleBar.setVisibility(View.VISIBLE);
                elvGJJ.setVisibility(View.VISIBLE);
                llFail.setVisibility(View.GONE);
                showAFInfo(infoEntity);
            }
        } else {
            llTitleBar.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.GONE);
            elvGJJ.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void noop() {
    }

    private void showWaitDialog(WaitEntity entity) {
        // Cancel closes the whole activity. Confirm resets the retry budget and submits the
        // captcha, passing the array's second entry before its first, so the callback must supply
        // at least two strings.
        waitDialog = new CaptchaDialog.CaptchaDialogBuilder(activity).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        }).setWaitData(entity).create(new CaptchaDialog.CaptchaCallback() {
            @Override
            public void onConfirm(DialogInterface dialog, String[] args) {
                retryCount = 100;
                presenter.submitCaptcha(taskId, args[1], args[0]);
                dialog.dismiss();
            }
        });
    }

    protected TaskPresenter newPresenter() {
        return new TaskPresenter(activity);
    }

    private void showData(AFInfoEntity.Data data) {
        // The previous adapter empties its list before a new adapter replaces it.
        if (adapter != null)
            adapter.clear();
        // The header is inflated once and added only when the list has no header yet, so repeated
        // refreshes reuse the same header view.
        if (headerView == null)
            headerView = getLayoutInflater().inflate(R.layout.heard_afinfo, null);
        adapter = new FlowAdapter(data.getFlows());
        elvGJJ.setAdapter(adapter);
        if (elvGJJ.getHeaderViewsCount() < 1)
            elvGJJ.addHeaderView(headerView);
        // The group indicator sits 40 to 10 pixels from the right edge; on a 1080-pixel-wide
        // display it spans 1040 to 1070.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        elvGJJ.setIndicatorBounds(width - 40, width - 10);
        // The count is taken while groups are collapsed and includes the single header, so count -
        // 1 is the number of year groups; with 3 years the count is 4 and groups 0, 1 and 2 are
        // expanded.
        int count = elvGJJ.getCount();
        for (int i = 0; i < count - 1; i++) {
            elvGJJ.expandGroup(i);
        }
        fillHeader(data);
    }

    private void fillHeader(AFInfoEntity.Data data) {
        // headerView must already be inflated, which holds because showData sets it first.
        TextView tvGjjPrice = (TextView) headerView.findViewById(R.id.tv_moneys);
        TextView tvGjjName = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tvGjjId = (TextView) headerView.findViewById(R.id.tv_id);
        TextView tvGjjCompany = (TextView) headerView.findViewById(R.id.tv_company);
        TextView tvGjjUpdate = (TextView) headerView.findViewById(R.id.tv_time);
        tvGjjPrice.setText(data.getBalance());
        tvGjjName.setText(data.getName());
        tvGjjId.setText(data.getCertificate_number());
        tvGjjCompany.setText(data.getCompany_name());
        // The last record date gets 更新 appended, so a date string "D" shows as "D更新".
        tvGjjUpdate.setText(String.format("%s更新", data.getLast_record_date()));
    }

    @Override
    public void showAFInfo(AFInfoEntity entity) {
        // A response without data changes nothing: no save, no retry reset, no display.
        if (entity.getData() != null) {
            // On an unchecked open, the request map and city code are saved under the fund user
            // id, starting a new map when nothing was saved yet, so a later checked open of the
            // same account can refresh.
            if (!checked) {
                Type type = new TypeToken<Map<String, SocialSInfoFromEntity>>() {
                }.getType();
                Map<String, SocialSInfoFromEntity> datas = AppUtils2.loadSocialMapGjj(activity, type);
                if (datas == null) {
                    datas = new HashMap<>();
                }
                cityCode = getIntent().getStringExtra("cityid");
                SocialSInfoFromEntity entity1 = new SocialSInfoFromEntity();
                entity1.setReqData(reqData);
                entity1.setCityCode(cityCode);
                datas.put(entity.getData().getGongjijin_user_id(), entity1);
                AppUtils2.saveSocialMapGjj(activity, datas);
            } else {
                Map<String, SocialSInfoFromEntity> map = new HashMap<>();
                Type type = new TypeToken<Map<String, SocialSInfoFromEntity>>() {
                }.getType();
                map = AppUtils2.loadSocialMapGjj(activity, type);
                if (map != null) {
                    SocialSInfoFromEntity socialSInfoFromEntity = map.get(entity.getData().getGongjijin_user_id());
                    if (socialSInfoFromEntity != null) {
                        reqData = socialSInfoFromEntity.getReqData();
                        cityCode = socialSInfoFromEntity.getCityCode();
                    }
                }
            }
            // The stored account id is written only when none is stored or it already matches; for
            // a different account the stored id and login info are left alone.
            if (StringUtils.isEmpty(AppUtils2.getGjjAccountId(activity)) || AppUtils2.getGjjAccountId(activity).equals(entity.getData().getGongjijin_user_id())) {
                AppUtils2.setGjjAccountId(activity, entity.getData().getGongjijin_user_id());
                // Login info is saved again with this screen's taskId in place of the stored one,
                // keeping the other values as loaded.
                UserData.saveLoginInfo(activity, UserData.getUserid(), UserData.getToken(), UserData.getTaskId(), UserData.getPhone(), taskId, UserData.getHeard());
            }
            retryCount = 100;
            loaded = true;
            showData(entity.getData());
        }
    }

    /**
     * Groups are the yearly flow entries and children are their records; getGroup and getChild
     * return null and ids are 0, so the row views read flows directly by position.
     */
    class FlowAdapter extends BaseExpandableListAdapter {
        List<AFInfoEntity.Flows> flows;

        public FlowAdapter(List<AFInfoEntity.Flows> flows) {
            this.flows = flows;
        }

        @Override
        public int getGroupCount() {
            return flows.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each flow's value list must be non-null, since its size is the child count.
            return flows.get(groupPosition).getValue().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder = null;
            if (convertView == null) {
                // A row view is inflated once and its holder stored as the tag; recycled views
                // reuse the holder instead of searching again.
                convertView = getLayoutInflater().inflate(R.layout.item_afinfoparent, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                groupViewHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The arrow image follows the group's expanded state on every bind.
            if (isExpanded) {
                groupViewHolder.ivArrow.setBackgroundResource(R.drawable.my_point_up);
            } else {
                groupViewHolder.ivArrow.setBackgroundResource(R.drawable.my_point_down);
            }
            groupViewHolder.tvYear.setText(String.format("%s明细", flows.get(groupPosition).getYear()));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_afinfochild, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.rlBackground = (RelativeLayout) convertView.findViewById(R.id.rl_background);
                childViewHolder.tvChildTime = (TextView) convertView.findViewById(R.id.tv_childtime);
                childViewHolder.tvAddMoney = (TextView) convertView.findViewById(R.id.tv_addmoney);
                childViewHolder.tvLastMoney = (TextView) convertView.findViewById(R.id.tv_lastmoney);
                childViewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            childViewHolder.tvChildTime.setText(flows.get(groupPosition).getValue().get(childPosition).getRecord_date());
            // The amount string is parsed as a double, so it must be numeric. A negative value is
            // shown as given and any other gets a plus sign: "-200" stays "-200" and "350" becomes
            // "+350".
            childViewHolder.tvAddMoney.setText(Double.parseDouble(flows.get(groupPosition).getValue().get(childPosition).getAmount()) < 0 ? String.valueOf(flows.get(groupPosition).getValue().get(childPosition).getAmount()) : "+" + flows.get(groupPosition).getValue().get(childPosition).getAmount());
            childViewHolder.tvLastMoney.setText(String.format("余额:%s", flows.get(groupPosition).getValue().get(childPosition).getBalance()));
            childViewHolder.tvType.setText(String.format("[%s]", flows.get(groupPosition).getValue().get(childPosition).getType()));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        public void clear() {
            // This empties the list the adapter was built on, which is the list object taken from
            // the data, then tells the view to redraw.
            flows.clear();
            notifyDataSetChanged();
        }
    }

    class ChildViewHolder {
        RelativeLayout rlBackground;
        TextView tvChildTime, tvAddMoney, tvLastMoney, tvType;
    }

    class GroupViewHolder {
        ImageView ivArrow;
        TextView tvYear;
    }

    @Override
    public void showBase(BaseEntity result) {
        // Reloads the account for the current taskId, with false as the second argument instead of
        // the true used on a checked start.
        presenter.loadAfInfo(taskId, false);
    }

    @Override
    public void showTaskId(GetTaskIdEntity entity) {
        // Each new task id opens a fresh running loading dialog that dismisses itself on
        // completion.
        loadingDialog = new LoadingDialog.Builder(activity).withRunning(true).build();
        loadingDialog.show();
        loadingDialog.setRunning(true);
        loadingDialog.setCompleteListener(new LoadingDialog.Builder.OnCompleteListener() {
            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });
        // The new task id replaces the old one before polling starts, so later failures and
        // captcha submits use it.
        taskId = entity.getData().getTask_id();
        retryCount = 100;
        presenter.pollWaitStatus(taskId);
    }

    @Override
    public void showWait(WaitEntity entity) {
        // The captcha dialog is built and shown only when the response carries task_wait data.
        if (entity.getData() != null && entity.getData().getTask_wait() != null) {
            showWaitDialog(entity);
            waitDialog.show();
        }
    }

    @Override
    public void showFailure(BaseEntity entity) {
        // A failure polls the same task again, up to retryCount times.
        if (retryCount > 0) {
            retryCount--;
            presenter.pollWaitStatus(taskId);
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismissLoading() {
        // Requires showTaskId to have created the dialog first; before that, or after onDestroy,
        // the field is null.
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Only the references are dropped; neither dialog is dismissed here.
        loadingDialog = null;
        waitDialog = null;
        super.onDestroy();
    }
}
