/*
 * Shows a chat-style, paged list of consulting messages and lets the user post a new question.
 * onCreate builds the header and calls initViews, which wires the list, pull-to-refresh and input
 * box and requests page 1. loadPage and sendQuestion send requests whose success callbacks feed
 * ConsultAdapter. The fields page and itemCount are shared: page chooses the next request, the
 * callback updates itemCount, and convert uses itemCount to place the reply-time line. The
 * header's refund click resets both fields and reloads from page 1.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.DateUtils;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.views.adapter.BaseViewHolder;
import com.ixlario.base.views.adapter.recyclerview.BaseRecyclerAdapter;
import com.telmevia.dn.android.webview.DebouncedClickListener;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.DoQuestionEntity;
import com.telmevia.dn.android.newEntity.OCEntity;
import com.telmevia.dn.android.utils.HeaderBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：在线咨询
 */
public class OnlineConsultingActivity extends MosbyActivity {

    @Bind(R.id.refresh)
    SwipeRefreshLayout srlREF;
    @Bind(R.id.rv_oc)
    RecyclerView rvOC;
    @Bind(R.id.et_releasecontent)
    EditText etRelease;
    @Bind(R.id.tv_release)
    TextView tvRelease;
    @Bind(R.id.rl_et)
    RelativeLayout rlET;

    HeaderBar titleBar;

    private ConsultAdapter adapter;
    /**
     * Chooses the scroll target in ConsultAdapter.addItems; it starts as true.
     */
    private boolean scrollToLast = true;
    /**
     * Page number for the next loadPage: pull-to-refresh increments it, and the header reset sets
     * it back to 1.
     */
    private int page = 1;
    /**
     * convert compares this running count with a row's position to show ll_timereply. Page 1 adds
     * its size minus one and later pages add their full size. For example, 10 rows on page 1 give
     * 9, and 10 more on page 2 give 19.
     */
    private int itemCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oc);

        titleBar = new HeaderBar(9, this);
        titleBar.setTitle("在线咨询");
        titleBar.bgView.setVisibility(View.GONE);
        // Both counters are reset before clearItems and loadPage so the callback treats the reply
        // as page 1. Re-enabling srlREF undoes a disable left by an earlier empty page.
        titleBar.setRefundClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                page = 1;
                itemCount = 0;
                srlREF.setEnabled(true);
                adapter.clearItems();
                loadPage(page);
                startRefreshAnimation();
            }
        });
        initViews();
    }

    /**
     * Spins the header's refresh image about its centre from 0 to 359 degrees in 500 ms. A repeat
     * count of 1 plays it twice, and fillAfter holds the final angle.
     */
    private void startRefreshAnimation() {
        RotateAnimation r = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        r.setDuration(500L);
        r.setRepeatCount(1);
        r.setFillEnabled(true);
        r.setFillAfter(true);
        r.setInterpolator(new LinearInterpolator());
        titleBar.refulImage.startAnimation(r);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spin on the header image when the screen is destroyed.
        if(titleBar.refulImage != null){
            titleBar.refulImage.clearAnimation();
        }
    }

    private void initViews() {
        // Turning off single-line mode and horizontal scrolling lets a long question wrap onto
        // several lines.
        etRelease.setSingleLine(false);
        etRelease.setHorizontallyScrolling(false);
        etRelease.addTextChangedListener(new ReleaseTextWatcher());
        srlREF.setColorSchemeColors(getResources().getColor(R.color.login_text_color),
                getResources().getColor(R.color.title_statuscolor));
        srlREF.setSize(SwipeRefreshLayout.LARGE);
        rvOC.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; rows for the first page arrive through addItems in loadPage's
        // success callback.
        adapter = new ConsultAdapter(new ArrayList<OCEntity.Data>());
        loadPage(page);
        rvOC.setAdapter(adapter);
        // Pulling down requests the next page instead of reloading; the spinner is stopped in
        // loadPage's success callback.
        srlREF.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page++;
                loadPage(page);
            }
        });

        tvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before sending; ReleaseTextWatcher disables tvRelease while
                // the trimmed text is empty.
                sendQuestion(etRelease.getText().toString().trim());
            }
        });

        //阻止点击事件向下传递
        rlET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 发送问题
     */
    private void sendQuestion(final String question) {
        String url = ApiUrls.ADD_ADVISORY;
        Type type = new TypeToken<DoQuestionEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("content", question);
        new ApiRequest<DoQuestionEntity>(activity, url, type, params, ""
                , new ApiRequest.SuccessCallback<DoQuestionEntity>() {
            @Override
            public void onSuccess(DoQuestionEntity entity) {
                OCEntity.Data entity1 = new OCEntity.Data();
                // Only the type id and content are copied from the reply into the new row before
                // it is appended and the list scrolls to its end.
                entity1.setType_id(entity.getData().getType_id());
                entity1.setContent(entity.getData().getContent());
                adapter.addItem(entity1);
                rvOC.scrollToPosition(adapter.getItemCount() - 1);
                etRelease.setText("");
            }
        }, true, false);
    }

    /*
    获取每页的内容
     */
    private void loadPage(int page) {
        String url = ApiUrls.GET_ADVISORY;
        Type type = new TypeToken<OCEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("page", String.valueOf(page));
        new ApiRequest<OCEntity>(activity, url, type, params, ""
                , new ApiRequest.SuccessCallback<OCEntity>() {
            @Override
            public void onSuccess(OCEntity entity) {
                // An empty page turns pull-to-refresh off, so no further pages are requested until
                // the header reset enables it again.
                if (entity.getData().size() == 0) {
                    srlREF.setEnabled(false);
                }
                // Reads the activity's page field rather than the request parameter, so page 1 is
                // the case where the count subtracts one.
                if (OnlineConsultingActivity.this.page == 1) {
                    itemCount = itemCount + entity.getData().size() - 1;
                } else {
                    itemCount = itemCount + entity.getData().size();
                }
                adapter.addItems(entity.getData());
                srlREF.setRefreshing(false);
            }
        }, true, false);
    }

    /**
     * Recycler adapter for OCEntity.Data rows, bound through item_onlineconsult. It reads the
     * activity's itemCount and scrollToLast.
     */
    class ConsultAdapter extends BaseRecyclerAdapter<OCEntity.Data> {

        public ConsultAdapter(List<OCEntity.Data> items) {
            super(OnlineConsultingActivity.this, R.layout.item_onlineconsult, items);
        }

        /**
         * The scroll index is counted from the size of the new batch, not from the adapter total:
         * a batch of 10 scrolls to position 9 when scrollToLast is true, and to 13 otherwise.
         */
        @Override
        public void addItems(List<OCEntity.Data> data) {
            super.addItems(data);
            if (scrollToLast) {
                rvOC.scrollToPosition(data.size() - 1);
            } else {
                rvOC.scrollToPosition(data.size() + 3);
            }
        }

        public void clearItems() {
            super.clear();
        }
        /**
         * Appends straight to items and redraws the whole list with notifyDataSetChanged.
         */
        public void addItem(OCEntity.Data data){
            items.add(data);
            notifyDataSetChanged();
        }

        @Override
        public void convert(BaseViewHolder holder, OCEntity.Data data, int position) {
            if (data.getType_id().equals("1")) {
                holder.setVisible(R.id.rl_app, View.VISIBLE);
                holder.setVisible(R.id.rl_user, View.GONE);
                holder.setText(R.id.tv_appreply, data.getContent());
            } else {
                holder.setVisible(R.id.rl_user, View.VISIBLE);
                holder.setVisible(R.id.rl_app, View.GONE);
                holder.setText(R.id.tv_userask, data.getContent());
            }

            // The reply-time line shows on the row whose position equals itemCount, or on the only
            // row when the list holds one item.
            if (itemCount == position || items.size() == 1) {
                holder.setVisible(R.id.ll_timereply, View.VISIBLE);
            } else {
                holder.setVisible(R.id.ll_timereply, View.GONE);
            }

            // create_time is in seconds, so it is multiplied by 1000 before comparing with the
            // current millisecond clock. The last row shows its own time once it is 5 or more
            // minutes old.
            if (position == getItemCount() - 1) {
                if ((System.currentTimeMillis() - (long) items.get(position).getCreate_time() * 1000) >= 5 * 60 * 1000L) {
                    holder.setVisible(R.id.tv_messagetime, View.VISIBLE);
                    holder.setText(R.id.tv_messagetime
                            , DateUtils.formatSmartTime((long) items.get(position).getCreate_time()));
                } else {
                    holder.setVisible(R.id.tv_messagetime, View.GONE);
                }
            } else {
                // For other rows the label shows the next row's time when that row is at least 300
                // seconds later. For example, times 1000 and 1400 give -400, which is at most
                // -300, so 1400 is shown.
                if ((items.get(position).getCreate_time() - (items.get(position + 1).getCreate_time())) <= -5 * 60) {
                    holder.setVisible(R.id.tv_messagetime, View.VISIBLE);
                    holder.setText(R.id.tv_messagetime
                            , DateUtils.formatSmartTime((long) items.get(position + 1).getCreate_time()));
                } else {
                    holder.setVisible(R.id.tv_messagetime, View.GONE);
                }
            }

        }
    }

    /*
    EditText内容监听
     */
    class ReleaseTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Enables the send button and gives it the main colour only while the trimmed input is
         * non-empty; otherwise it is greyed and disabled.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(etRelease.getText().toString().trim())) {
                tvRelease.setTextColor(getResources().getColor(R.color.mainColor));
                tvRelease.setEnabled(true);
            } else {
                tvRelease.setTextColor(getResources().getColor(R.color.hint_gary));
                tvRelease.setEnabled(false);
            }
        }
    }

}
