/*
 * Social insurance and housing fund base calculator screen: it loads city-specific contribution
 * categories through SocialCityPresenter, lets the user pick a category and a base for each,
 * checks both bases against the chosen ranges and passes them to SocialSResultActivity. onCreate
 * builds the city picker and attaches listeners. onResume shows the stored location, disables the
 * compute button and requests that city's data, whose reply arrives in showSocialC. There the
 * entries are split by category, and setupDataPickers fills defaults and dialogs from them. The
 * range and parameter-id fields are shared by the dialogs and the compute listener, which reads
 * whatever the last selection left there.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.shebao.dingdang.R;
import com.ixlario.base.selectCity.CityMainActivity;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.NetworkUtils;
import com.telmevia.dn.android.presenter.SocialCityPresenter;
import config.AppConstants;
import com.telmevia.dn.android.view2.SocialSCView;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.newEntity.SocialSCEntity;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.AppUtils;
import com.telmevia.dn.android.utils.ProvinceDataLoader;
import com.telmevia.dn.android.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保计算器
 */
public class SocialSCActivity extends MvpActivity implements SocialSCView {
    @Bind(R.id.bt_computer)
    Button btComputer;
    @Bind(R.id.et_sbjishu)
    EditText etSBJiShu;
    @Bind(R.id.et_gjjjshu)
    EditText etGjjJiShu;
    @Bind(R.id.rl_location)
    RelativeLayout rlLocation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.rl_type)
    RelativeLayout rlType;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.rl_gjjtype)
    RelativeLayout rlGJJType;
    @Bind(R.id.tv_gjjtype)
    TextView tvGjjType;
    @Bind(R.id.tv_jshurange)
    TextView tvJSRange;
    @Bind(R.id.tv_jshurange1)
    TextView tvJSRange1;
    @Bind(R.id.tv_info)
    Button tvInfo;
    /**
     * Created inside the ProvinceDataLoader callback, so it stays null until onLoaded runs.
     */
    public OptionsPickerView cityPicker;
    /**
     * Both dialogs stay null until setupDataPickers runs, so tapping a type row before the city
     * data arrives does nothing.
     */
    private ActionSheetDialog socialDialog;
    private ActionSheetDialog gjjDialog;
    private SocialSCEntity socialEntity;
    private List<SocialSCEntity.Data> socialItems;//社保
    private List<SocialSCEntity.Data> gjjItems;//公积金
    /**
     * Allowed base range of the selected social insurance category. Both stay 0.0 until
     * setupDataPickers parses the first entry, so until then any positive base fails the
     * upper-bound check.
     */
    private double socialMin;
    private double socialMax;
    private double gjjMin;
    private double gjjMax;
    /**
     * City parameter ids of the selected categories, sent to the result screen and built into the
     * info page URL. They are null before any data is loaded.
     */
    private String socialParamId;
    private String gjjParamId;

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to buildPresenter, which is protected so a subclass can return a different
        // SocialCityPresenter.
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialsc);
        new HeaderBar(2, this).setTitle("社保计算器");
        initCityPicker();
        setupViews();
    }

    protected SocialCityPresenter buildPresenter() {
        return new SocialCityPresenter(activity);
    }

    private void setupViews() {
        new NetworkUtils();
        // When offline, the button is disabled and no listeners are attached. setupViews runs only
        // from onCreate, so the rows and buttons of this activity instance never react to taps.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            btComputer.setEnabled(false);
            AppUtils.showToast(activity, "暂无网络，请您检查是否连接网络");
        } else {
            if (StringUtils.isEmpty(etSBJiShu.getText().toString().trim()) || StringUtils.isEmpty(etGjjJiShu.getText().toString().trim()))
                btComputer.setEnabled(false);
            else
                btComputer.setEnabled(true);
            tvLocation.setText(AppUtils.getLocation(activity));
            etSBJiShu.addTextChangedListener(new InputTextWatcher());
            etGjjJiShu.addTextChangedListener(new InputTextWatcher());
            rlLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CityMainActivity.class);
                    // The mj extra tells the city chooser which calculator opened it. onResume
                    // re-reads the location and reloads data whenever this screen comes back to
                    // the front.
                    intent.putExtra("mj", AppConstants.MJ_SOCIAL_CALC);
                    startActivity(intent);
                }
            });
            rlType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (socialDialog != null)
                        socialDialog.show();
                }
            });
            rlGJJType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gjjDialog != null)
                        gjjDialog.show();
                }
            });
            btComputer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each base is parsed again at every comparison. A blank or non-numeric entry
                    // throws NumberFormatException, which the catch turns into a single toast.
                    // Checks run in order (social insurance upper bound, then lower bound, then
                    // the same for housing fund), and only the first failure is shown. Example:
                    // with socialMin 2000 and socialMax 20000, an input of 25000 shows the message
                    // ending in 20000.0, while 5000 moves on to the fund checks.
                    try {
                    if (socialMax < Double.valueOf(etSBJiShu.getText().toString().trim())) {
                        AppUtils.showToast(activity, "社保基数不能大于" + socialMax);
                    } else if (socialMin > Double.valueOf(etSBJiShu.getText().toString().trim())) {
                        AppUtils.showToast(activity, "社保基数不能小于" + socialMin);
                    } else if (gjjMax < Double.valueOf(etGjjJiShu.getText().toString().trim())) {
                        AppUtils.showToast(activity, "公积金基数不能大于" + gjjMax);
                    } else if (gjjMin > Double.valueOf(etGjjJiShu.getText().toString().trim())) {
                        AppUtils.showToast(activity, "公积金基数不能小于" + gjjMin);
                    } else {
                        // All four checks passed, so the two selected parameter ids, both parsed
                        // bases and the displayed social insurance type name go to the result
                        // screen.
                        Intent intent = new Intent(activity, SocialSResultActivity.class);
                        intent.putExtra("sbId", socialParamId);
                        intent.putExtra("afeId", gjjParamId);
                        intent.putExtra("sbJS", Double.valueOf(etSBJiShu.getText().toString().trim()));
                        intent.putExtra("afeJS", Double.valueOf(etGjjJiShu.getText().toString().trim()));
                        intent.putExtra("sbType", tvType.getText().toString().trim());
                        startActivity(intent);
                    }
                    } catch (NumberFormatException e) {
                        AppUtils.showToast(activity, "请输入正确的基数");
                    }
                }
            });
            tvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SysWebActivity.class);
                    // Built from the currently selected parameter ids, so the page follows
                    // whichever categories the dialogs last set.
                    intent.putExtra("url", ApiUrls.buildCityParamUrl(socialParamId, gjjParamId));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is disabled first so it stays off while data for the current location is
        // fetched. showSocialC enables it again once both categories are present.
        btComputer.setEnabled(false);
        tvLocation.setText(AppUtils.getLocation(activity));
        ((SocialCityPresenter) presenter).loadSocialCity(AppUtils.getLocationCode(activity));
    }

    /**
     * Loads province and city lists through a callback. The picker is built inside onLoaded, with
     * provinces on the first wheel and each province's cities on the second; the true flag links
     * the second wheel to the first. It starts at the first entries with no wrap-around.
     */
    private void initCityPicker() {
        ProvinceDataLoader provinceDataLoader = new ProvinceDataLoader();
        provinceDataLoader.loadProvinces(activity, new ProvinceDataLoader.LoadCallback() {
            @Override
            public void onLoaded(final ArrayList<String> provinces, final ArrayList<ArrayList<String>> cities,
                                 ArrayList<ArrayList<ArrayList<String>>> countys, ArrayList<ArrayList<String>> areas) {

                cityPicker = new OptionsPickerView<>(activity);
                cityPicker.setTitle("选择城市");
                cityPicker.setPicker(provinces, cities, true);
                cityPicker.setSelectOptions(0, 0, 0);
                cityPicker.setCyclic(false, false, false);
                cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {

                        // Wheel indices are mapped back to names through the same lists given to
                        // setPicker, with cities indexed first by province.
                        String province = provinces.get(option1);

                        String city = cities.get(option1).get(option2);

                    }
                });
                cityPicker.setCancelable(true);
            }
        });
    }

    @Override
    public void showSocialC(SocialSCEntity socialEntity) {
        // A reply with null data leaves the previous lists, dialogs and ranges untouched.
        if (socialEntity.getData() != null) {
            this.socialEntity = socialEntity;
            socialItems = new ArrayList<>();
            gjjItems = new ArrayList<>();
            // Entries are split by their category string, and an entry matching neither category
            // is dropped.
            for (int i = 0; i < socialEntity.getData().size(); i++) {
                if ("社保".equals(socialEntity.getData().get(i).getCategory())) {
                    socialItems.add(socialEntity.getData().get(i));
                }
                if ("公积金".equals(socialEntity.getData().get(i).getCategory())) {
                    gjjItems.add(socialEntity.getData().get(i));
                }
            }
            // Defaults and dialogs are built only when both lists are non-empty, because
            // setupDataPickers reads index 0 of each. Otherwise the button stays disabled from
            // onResume.
            if (socialItems.size() > 0 && gjjItems.size() > 0) {
                setupDataPickers();
                btComputer.setEnabled(true);
            }
        }
    }

    private void setupDataPickers() {
        // The first entry becomes the default: its min and max strings are parsed into the range
        // fields, the range label is shown and the base field is pre-filled with the minimum, for
        // example 2000.0 for a min of "2000".
        socialMin = Double.parseDouble(socialItems.get(0).getMin());
        socialMax = Double.parseDouble(socialItems.get(0).getMax());
        tvJSRange.setText("基数范围：" + socialMin + "-" + socialMax);
        etSBJiShu.setText(String.valueOf(socialMin));
        tvType.setText(socialItems.get(0).getShebao_category_des());
        socialParamId = socialItems.get(0).getCity_param_id();
        // Each call builds a new dialog and replaces the earlier one, so categories from a
        // previous city are not kept.
        socialDialog = new ActionSheetDialog(activity);
        socialDialog.builder();
        socialDialog.setTitle("参保类型");
        socialDialog.setCancelable(false);
        socialDialog.setCanceledOnTouchOutside(true);
        for (int i = 0; i < socialItems.size(); i++) {
            socialDialog.addSheetItem(
                    socialItems.get(i).getShebao_category_des(),
                    ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        // which is treated as 1-based: the first sheet item, added at i = 0,
                        // arrives as 1 and selects socialItems.get(0). Choosing a category resets
                        // the range, the parameter id and the base field to that category's
                        // minimum, which overwrites any base the user typed.
                        @Override
                        public void onClick(int which) {
                            tvType.setText(socialItems.get(which - 1).getShebao_category_des());
                            socialMin = Double.parseDouble(socialItems.get(which - 1).getMin());
                            socialMax = Double.parseDouble(socialItems.get(which - 1).getMax());
                            tvJSRange.setText("基数范围：" + socialMin + "-" + socialMax);
                            etSBJiShu.setText(String.valueOf(socialMin));
                            socialParamId = socialItems.get(which - 1).getCity_param_id();
                        }
                    }
            );
        }
        socialDialog.setSheetItems();
        // The housing fund side repeats the same defaulting and dialog setup, using the gjj fields
        // and tvJSRange1.
        gjjMin = Double.parseDouble(gjjItems.get(0).getMin());
        gjjMax = Double.parseDouble(gjjItems.get(0).getMax());
        tvJSRange1.setText("基数范围：" + gjjMin + "-" + gjjMax);
        etGjjJiShu.setText(String.valueOf(gjjMin));
        tvGjjType.setText(gjjItems.get(0).getShebao_category_des());
        gjjParamId = gjjItems.get(0).getCity_param_id();
        gjjDialog = new ActionSheetDialog(activity);
        gjjDialog.builder();
        gjjDialog.setTitle("公积金类型");
        gjjDialog.setCancelable(false);
        gjjDialog.setCanceledOnTouchOutside(true);
        for (int i = 0; i < gjjItems.size(); i++) {
            gjjDialog.addSheetItem(
                    gjjItems.get(i).getShebao_category_des(),
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        // Same 1-based mapping of which as the social insurance dialog, here
                        // indexing gjjItems.
                        @Override
                        public void onClick(int which) {
                            tvGjjType.setText(gjjItems.get(which - 1).getShebao_category_des());
                            gjjMin = Double.parseDouble(gjjItems.get(which - 1).getMin());
                            gjjMax = Double.parseDouble(gjjItems.get(which - 1).getMax());
                            tvJSRange1.setText("基数范围：" + gjjMin + "-" + gjjMax);
                            etGjjJiShu.setText(String.valueOf(gjjMin));
                            gjjParamId = gjjItems.get(which - 1).getCity_param_id();
                        }
                    }
            );
        }
        gjjDialog.setSheetItems();
    }

    /**
     * Attached to both base fields, so an edit in either one re-evaluates the button. It enables
     * the button only when both trimmed texts are non-empty and leaves range checking to the click
     * handler.
     */
    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtils.isEmpty(etSBJiShu.getText().toString().trim()) || StringUtils.isEmpty(etGjjJiShu.getText().toString().trim()))
                btComputer.setEnabled(false);
            else
                btComputer.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
