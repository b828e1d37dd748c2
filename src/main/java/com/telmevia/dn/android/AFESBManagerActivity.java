/*
 * Shows the user's saved accounts in a swipe list, in one of two modes chosen by the boolean isafe
 * intent extra: provident fund accounts when it is true, social insurance accounts otherwise.
 * Account lists arrive through showSBManager, which builds the adapter. Tapping a row opens that
 * account's details, tapping the footer opens the add-account screen, and the swipe menu on a row
 * asks the presenter to remove that account. When showBase is later called, the remembered row is
 * dropped and the locally stored account data is updated to match.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.newEntity.AFESBManagerEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.SBManagerEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoFromEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.presenter.SocialInsurancePresenter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.view2.SBManagerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AFESBManagerActivity extends MvpActivity<SocialInsurancePresenter> implements SwipeMenuListView.a_2, SBManagerView {

    /**
     * Filled from resources by the view binder and wrapped in a ColorDrawable for the swipe delete
     * item.
     */
    @BindColor(R.color.delet_red)
    int themeColor;
    @Bind(R.id.list)
    SwipeMenuListView smlvManager;
    HeaderBar titleBar;
    private ManagerAdapter adapter;
    private View footerView;
    private TextView addAccountText;
    private ImageView addIcon;
    /**
     * Read once in onCreate from the isafe extra. Titles, icons, user id and name fields,
     * presenter calls and which stored data gets cleared all branch on it.
     */
    private boolean isAfe = false;
    /**
     * Row index of the last swipe delete request, which showBase removes later. A second swipe
     * before that call overwrites it.
     */
    private int selectedPosition = 0;

    @Override
    protected SocialInsurancePresenter createPresenter() {
        return createManagerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afesbmanager);
        titleBar = new HeaderBar(2, this);
        // Falls back to social insurance mode when the extra is absent.
        isAfe = getIntent().getBooleanExtra("isafe", false);
        if (isAfe) {
            presenter.loadSocialInsuranceStatus();
        } else {
            presenter.loadSocialInsurance();
        }
        // adapter stays null until showSBManager runs, and the click listeners set up here read
        // it, so they depend on the list data having arrived.
        setupFooter();
        UserData.loadLoginInfo(activity);
    }

    private void setupFooter() {
        setupSwipeMenu();
        footerView = getLayoutInflater().inflate(R.layout.foot_afesbmanager, null);
        // The footer counts as a list row, which is why the click handler checks for the position
        // just past the last item.
        smlvManager.addFooterView(footerView);
        addAccountText = (TextView) footerView.findViewById(R.id.tv_addaccount);
        addIcon=(ImageView)footerView.findViewById(R.id.iv_add);
        // The activity itself receives the list's callbacks through l_ and k_.
        smlvManager.setXListViewListener(this);

        smlvManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positions are shifted by one for the list header; the row after the last item is the footer
                if (position - 1 == adapter.getCount()) {
                    Intent i = new Intent(activity, CheckSBAFActivity.class);
                    i.putExtra("isafe", isAfe);
                    startActivity(i);
                } else {
                    // Both branches send the same extras and differ only in the target screen.
                    // getTaskId returns an empty string when position - 1 falls outside the list,
                    // as it does for the header at position 0.
                    if (isAfe) {
                        Intent i = new Intent(activity, AFInfoActivity.class);
                        i.putExtra("taskId", adapter.getTaskId(position - 1));
                        i.putExtra("isAvailable", true);
                        i.putExtra("isCheck", true);
                        i.putExtra("isSer", true);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(activity, SocialSInfoActivity.class);
                        i.putExtra("taskId", adapter.getTaskId(position - 1));
                        i.putExtra("isAvailable", true);
                        i.putExtra("isCheck", true);
                        i.putExtra("isSer", true);
                        startActivity(i);
                    }
                }
            }
        });
        // The title reads provident fund account management or social insurance account
        // management, and the footer reads add a provident fund or social insurance account.
        titleBar.setTitle(isAfe ? "公积金账户管理" : "社保账户管理");
        addAccountText.setText(isAfe ? "新增公积金账户" : "新增社保账户");
        if(isAfe){
            addAccountText.setTextColor(getResources().getColor(R.color.gjj_maincolor));
            addIcon.setImageResource(R.drawable.ic_gjjadd);
        }else {
            addAccountText.setTextColor(getResources().getColor(R.color.mainColor));
            addIcon.setImageResource(R.drawable.icon_add);
        }
    }

    private void setupSwipeMenu() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets a single swipe item, built from a themeColor ColorDrawable, 90 dp
                // converted to pixels and the ic_delete icon.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        activity);
                deleteItem
                        .b(new ColorDrawable(themeColor));
                deleteItem.g(dpToPx(90));
                deleteItem.e(R.drawable.ic_delete);
                menu.a(deleteItem);
            }
        };
        smlvManager.setMenuCreator(menuCreator);
        smlvManager.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Remembered so showBase knows which row to drop. The account sent to the
                // presenter is identified by its provident fund or social insurance user id,
                // depending on the mode.
                selectedPosition = position;
                if (isAfe) {
                    presenter.submitProvidentFundUser(adapter.getUserId(position));
                } else {
                    presenter.submitSocialInsuranceUser(adapter.getUserId(position));
                }
            }
        });
    }

    /**
     * Converts density-independent pixels with the screen's metrics and truncates the result. For
     * example, 90 dp at density 2.0 gives 180 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void l_() {

    }

    @Override
    public void k_() {
        smlvManager.b();
    }

    protected SocialInsurancePresenter createManagerPresenter() {
        return new SocialInsurancePresenter(activity);
    }

    @Override
    public void showAFESBManager(AFESBManagerEntity entity) {

    }

    @Override
    public void showSBManager(SBManagerEntity entity) {
        // A null list leaves the current adapter and the stored data as they are.
        if (entity.getData() != null) {

            // An empty list means no accounts remain in this mode. The stored current task id,
            // account id and cached info map for this mode are cleared, while the other mode's
            // values are passed back unchanged.
            if (entity.getData().size() == 0) {
                if (isAfe) {
                    UserData.saveLoginInfo(activity, UserData.getUserid(), UserData.getToken(), UserData.getTaskId(), UserData.getPhone(), "", UserData.getHeard());
                    AppUtils2.setGjjAccountId(activity, "");
                    Map<String, SocialSInfoFromEntity> emptmapgjj  =new HashMap();
                    AppUtils2.saveSocialMapGjj(activity, emptmapgjj);
                } else {
                    UserData.saveLoginInfo(activity, UserData.getUserid(), UserData.getToken(), "", UserData.getPhone(), UserData.getGjjTaskId(), UserData.getHeard());
                    AppUtils2.setAccountId(activity, "");
                    Map<String, SocialSInfoFromEntity> emptmap  =new HashMap();
                    AppUtils2.saveSocialMap(activity, emptmap);
                }

            }
            // Each call replaces any earlier adapter, even when the list is empty, so the footer
            // row is still shown.
            adapter = new ManagerAdapter(entity.getData());
            smlvManager.setAdapter(adapter);

        }
    }

    @Override
    public void showBase(BaseEntity entity) {
        // Drops the row recorded by the swipe handler, then stores the first remaining account's
        // task id for this mode. For example, deleting row 0 of two makes the old row 1 current,
        // and deleting the only account stores an empty string because getTaskId(0) is then out of
        // range.
        adapter.removeItem(selectedPosition);
        if (isAfe) {
            UserData.saveLoginInfo(activity, UserData.getUserid(), UserData.getToken(), UserData.getTaskId(), UserData.getPhone(), adapter.getTaskId(0), UserData.getHeard());
        } else {
            UserData.saveLoginInfo(activity, UserData.getUserid(), UserData.getToken(), adapter.getTaskId(0), UserData.getPhone(), UserData.getGjjTaskId(), UserData.getHeard());
        }
    }

    class ManagerAdapter extends BaseAdapter {
        /**
         * Held by reference, so removeItem changes the same list that showSBManager passed in.
         */
        private List<SBManagerEntity.Data> items;

        public ManagerAdapter(List<SBManagerEntity.Data> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Rows are read through getUserId and getTaskId instead. getItem and getItemId return
         * fixed values.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private String getUserId(int position) {
            // Has no bounds check, so position must be a valid item index.
            return isAfe ? items.get(position).getGongjijin_user_id() : items.get(position).getShebao_user_id();
        }

        private String getTaskId(int position) {
            // Out-of-range positions, such as -1 for the header or 0 on an empty list, give an
            // empty string instead of an exception.
            return position >= 0 && position < items.size() ? items.get(position).getTask_id() : "";
        }

        private void removeItem(int position) {
            // Ignores positions past the end; for example, position 3 with three items does
            // nothing.
            if (items.size() - 1 >= position) {
                if (isAfe) {
                    // If the deleted account is the one stored as current, the stored account id
                    // for this mode is cleared as well.
                    if (UserData.getGjjTaskId().equals(items.get(position).getTask_id())) {
                        AppUtils2.setGjjAccountId(activity, "");
                    }

                    Map<String ,SocialSInfoFromEntity> map = new HashMap<>();
                    // The anonymous TypeToken subclass keeps the full generic map type, so Gson
                    // can read the stored values back as SocialSInfoFromEntity.
                    Type t = new TypeToken<Map<String ,SocialSInfoFromEntity>>(){}.getType();

                    map = AppUtils2.loadSocialMapGjj(activity,t);
                    if(map!=null){
                        // The cached info map is keyed by user id. The deleted account's entry is
                        // removed and the map saved back before the row itself leaves the list.
                        map.remove(items.get(position).getGongjijin_user_id());
                    }
                    AppUtils2.saveSocialMapGjj(activity,map);


                    items.remove(position);
                } else {
                    if (UserData.getTaskId().equals(items.get(position).getTask_id())) {
                        AppUtils2.setAccountId(activity, "");
                    }
                    Map<String ,SocialSInfoFromEntity> map = new HashMap<>();
                    Type t = new TypeToken<Map<String ,SocialSInfoFromEntity>>(){}.getType();

                    map = AppUtils2.loadSocialMap(activity,t);
                    if(map!=null){
                        map.remove(items.get(position).getShebao_user_id());
                    }
                    AppUtils2.saveSocialMap(activity,map);
                    items.remove(position);
                }
                // Redraws the list only when a row was actually removed.
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its three views cached in the tag only when no recycled
            // view is offered. Otherwise the cached holder is reused.
            ManagerItemHolder holder;
            if (convertView == null) {
                holder = new ManagerItemHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_afesbmanager, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.fromView = (TextView) convertView.findViewById(R.id.tv_frome);
                holder.flagView=(ImageView)convertView.findViewById(R.id.iv_flag);
                convertView.setTag(holder);

            } else {
                holder = (AFESBManagerActivity.ManagerItemHolder) convertView.getTag();
            }
            // The name field and the flag icon depend on the mode. The channel text does not.
            if (isAfe) {
                holder.nameView.setText(items.get(position).getGongjijin_user_name());
                holder.flagView.setImageResource(R.drawable.icon_gjjheard);
            } else {
                holder.nameView.setText(items.get(position).getShebao_user_name());
                holder.flagView.setImageResource(R.drawable.icon_sbmanager);
            }
            holder.fromView.setText(items.get(position).getTask_channel());
            return convertView;
        }
    }

    /**
     * Caches one row's views so getView skips findViewById on recycled rows.
     */
    class ManagerItemHolder {
        private ImageView flagView;
        TextView nameView;
        TextView fromView;

    }
}
