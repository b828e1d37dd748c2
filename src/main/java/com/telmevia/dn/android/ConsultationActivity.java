/*
 * Sends a consultation request: the user types a name and a message, the city shown in tvLocations
 * supplies city_id, and tapping tvCommit posts all three to ApiUrls.LUOHU_ADVISORY. onCreate
 * builds a province/city picker from ProvinceDataLoader and wires the listeners, and onResume
 * refreshes the city label and code from AppUtils2. cityCode is the state shared by onResume, the
 * picker callback and submitConsultation. One TextWatcher class keeps tvCommit enabled only while
 * both text fields hold non-blank text.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.selectCity.CityMainActivity;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.ProvinceDataLoader;
import config.AppConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConsultationActivity extends MosbyActivity {

    @Bind(R.id.rl_locations)
    RelativeLayout rlLocations;
    @Bind(R.id.tv_locations)
    TextView tvLocations;
    @Bind(R.id.et_usernames)
    EditText etUserNames;
    @Bind(R.id.et_notes)
    EditText etNotes;
    @Bind(R.id.tx_commit)
    TextView tvCommit;
    public OptionsPickerView<String> cityPicker;
    /**
     * Sent as city_id. onResume overwrites it before the user can interact, and a picker selection
     * overwrites it again.
     */
    private String cityCode = "110000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation);
        HeaderBar headerBar = new HeaderBar(2, ConsultationActivity.this);
        headerBar.setTitle("落户咨询");

        loadCityData();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including when the CityMainActivity screen
        // opened from rlLocations closes. The label and code are reread from AppUtils2 and replace
        // any earlier picker choice.
        tvLocations.setText(AppUtils2.getLocation(activity));
        cityCode = AppUtils2.getLocationCode(activity);
    }

    private void setupListeners() {
        rlLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CityMainActivity.class);
                intent.putExtra("mj", AppConstants.Extra.CITY_SELECT_TYPE);
                startActivity(intent);
            }
        });

        // Each field gets its own watcher instance, but every instance reads both fields, so
        // typing in either one re-evaluates the button.
        etNotes.addTextChangedListener(new NotesTextWatcher());
        etUserNames.addTextChangedListener(new NotesTextWatcher());

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitConsultation();
            }
        });
    }

    private void submitConsultation() {
        String method = ApiUrls.LUOHU_ADVISORY;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, method);
        // The name and notes are sent as typed, without trimming; trimming happens only in the
        // enable check.
        params.put("nickname", etUserNames.getText().toString());
        params.put("message", etNotes.getText().toString());
        params.put("city_id", cityCode);
        // Only a success callback is passed. It shows a toast and finishes the activity, so the
        // screen closes only after the server accepts the request.
        new ApiRequest<BaseEntity>(activity, method, type, params, "提交中...",
                new ApiRequest.SuccessCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity resultObj) {
                        AppUtils2.showToast(activity, "提交成功，请等待回复~");
                        finish();
                    }
                }, true, true);
    }

    public void loadCityData() {
        ProvinceDataLoader provinceDataLoader = new ProvinceDataLoader();
        provinceDataLoader.loadProvinces(activity, new ProvinceDataLoader.LoadCallback() {
            @Override
            public void onLoaded(final ArrayList<String> provinceList, final ArrayList<ArrayList<String>> cityList, final ArrayList<ArrayList<ArrayList<String>>> districtList, final ArrayList<ArrayList<String>> cityCodeList) {
                //条件选择器
                cityPicker = new OptionsPickerView<String>(activity);
                cityPicker.setTitle("选择城市");
                // Only the province and city lists are linked here. districtList is never passed
                // to the picker, and options3 is not read by the listener.
                cityPicker.setPicker(provinceList, cityList, true);
                cityPicker.setSelectOptions(0, 0, 0);
                cityPicker.setCyclic(false, false, false);
                cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String province = provinceList.get(options1);
                        // cityCodeList must run parallel to cityList. With options1 = 2 and
                        // option2 = 1, the label becomes cityList[2][1] and the code later sent is
                        // cityCodeList[2][1].
                        String city = cityList.get(options1).get(option2);
                        tvLocations.setText(city);
                        cityCode = cityCodeList.get(options1).get(option2);
                    }
                });
                cityPicker.setCancelable(true);

            }
        });

    }


    class NotesTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads both fields rather than charSequence and trims them, so a name of only spaces
            // keeps the button disabled. For example, name "abc" with notes "  " gives false.
            if (!StringUtils.isEmpty(etNotes.getText().toString().trim()) && !StringUtils.isEmpty(etUserNames.getText().toString().trim())) {
                tvCommit.setEnabled(true);
            } else {
                tvCommit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
