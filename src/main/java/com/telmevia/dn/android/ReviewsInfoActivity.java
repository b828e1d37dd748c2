/*
 * Shows one review as a list header with its replies paged below it, and lets the user post a
 * reply and like or unlike both the review and each reply. onCreate starts two independent loads
 * through ArticlePresenter: autoRefresh leads the paging base class into requestPage, whose pages
 * come back in showArticleInfo, and loadReviews comes back in showReviews, which fills the header
 * through bindHeaderData. bindHeaderData sets the shared state that later steps read: floor,
 * dateMsg, objectId and the header views. On back, the review's like state and reply count are
 * returned to the caller together with the index it passed in.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.ixlario.base.views.adapter.HolderAdapter;
import com.telmevia.dn.android.newEntity.ArticleInfoEntity;
import com.telmevia.dn.android.newEntity.ArticleInfoHeardEntity;
import com.telmevia.dn.android.newEntity.PageEntity;
import com.telmevia.dn.android.newEntity.ReviewsInfoEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.presenter.ArticlePresenter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.view.CircleImageView;
import com.telmevia.dn.android.view.HorizontalListView;
import com.telmevia.dn.android.view2.ArticleInfoView;
import com.telmevia.dn.android.webview.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReviewsInfoActivity extends XListViewActivity implements ArticleInfoView {
    /**
     * Kept from createAdapter so the reply callbacks can insert a newly posted reply at the top of
     * the list.
     */
    private ArticleInfoAdapter adapter3;
    @Bind(R.id.et_releasecontent)
    EditText etRelease;
    @Bind(R.id.tv_release)
    TextView tvRelease;
    /**
     * Date text of the review, reused whenever the info line is rebuilt after a reply.
     */
    private String dateMsg = "";
    private String articleId;
    private ReviewsInfoEntity reviewsInfo;
    /**
     * Position passed in under "index" (0 when absent); handed back unchanged in the result
     * Intent.
     */
    private int index;
    /**
     * Object id of the review, set in bindHeaderData and sent with each reply; holds the empty
     * string until the header has loaded.
     */
    private String objectId = "";
    /**
     * Reply count shown in the header and title. It is parsed from the review, incremented once
     * per posted reply, and returned as "floor" on back.
     */
    private int floor = 0;

    private CircleImageView headerAvatar;
    private TextView phoneText;
    private TextView contentText;
    private TextView infoText;
    private TextView likeCountText;
    private TextView listTitleText;
    private TextView likeSummaryText;
    private LinearLayout likeLayout;
    private RelativeLayout likeListLayout;
    private ImageView likeIcon;
    private HorizontalListView likeUserList;
    /**
     * Inflated in createHeaderView; bindHeaderData looks up every header view inside it, so it
     * must exist before showReviews runs.
     */
    private View headerView;
    /**
     * Set when send was pressed without a token, so the draft is posted once after login.
     */
    private boolean commitPending = false;
    HeaderBar titleBar;
    private int pageIndex;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articleinfo);
        articleId = StringUtils.nullToEmpty(getIntent().getStringExtra("id"));
        index = getIntent().getIntExtra("index", 0);
        titleBar= new HeaderBar(2,this);
        titleBar.bgView.setVisibility(View.GONE);
        // Starts list paging through requestPage and, separately, the header load; the two results
        // can arrive in either order.
        m_XListView.autoRefresh();
        ((ArticlePresenter) presenter).loadReviews(articleId);
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads stored login info before the token check below, so a token saved since the last
        // check is seen.
        UserData.loadLoginInfo(activity);
        // Runs on resume after send was pressed while logged out. When a token is present and the
        // box holds non-blank text, that text is submitted once as a reply.
        if (commitPending && !StringUtils.isEmpty(UserData.getToken()) && etRelease != null) {
            // Cleared before the text check, so a blank draft drops the pending send instead of
            // retrying it on every later resume.
            commitPending = false;
            if (!StringUtils.isEmpty(etRelease.getText().toString().trim())) {
                ((ArticlePresenter) presenter).commitReview(etRelease.getText().toString().trim(), objectId,
                        articleId, new ArticlePresenter.CommentCallback() {
                            // Same success handling as the send button: clear the box, put the new
                            // reply first, bump floor and rebuild the info line and title.
                            @Override
                            public void onReviewCommitted(ArticleInfoEntity.Data data) {
                                etRelease.setText("");
                                adapter3.addItem(data, 0);
                                adapter3.notifyDataSetChanged();
                                floor++;
                                infoText.setText(dateMsg + "·"
                                        + floor + "回复");
                                titleBar.setTitle(floor+"条回复");
                                if (listTitleText.getText().toString().equals("抢先评论")) {
                                    listTitleText.setText("全部评论");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Uses etRelease, tvRelease and titleBar directly, so it must run after they are bound and
     * created in onCreate.
     */
    private void initListeners() {
        // Together with the next line, makes the input multi-line and wrapping instead of
        // scrolling sideways.
        etRelease.setSingleLine(false);
        etRelease.setHorizontallyScrolling(false);
        etRelease.addTextChangedListener(new ReleaseTextWatcher());
        tvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a send made without a token so that onResume retries it once after login.
                // The presenter is called either way with the trimmed text, objectId and
                // articleId.
                commitPending = StringUtils.isEmpty(UserData.getToken());
                ((ArticlePresenter) presenter).commitReview(etRelease.getText().toString().trim(), objectId,
                        articleId, new ArticlePresenter.CommentCallback() {
                            @Override
                            public void onReviewCommitted(ArticleInfoEntity.Data data) {
                                etRelease.setText("");
                                adapter3.addItem(data, 0);
                                adapter3.notifyDataSetChanged();
                                // Relies on bindHeaderData having run, since only it assigns
                                // infoText and listTitleText. Example: with floor 4, one reply
                                // makes it 5 and the title reads "5条回复".
                                floor++;
                                infoText.setText(dateMsg + "·"
                                        + floor + "回复");
                                titleBar.setTitle(floor+"条回复");
                                // Only the first reply on a review that had none switches the list
                                // heading.
                                if (listTitleText.getText().toString().equals("抢先评论")) {
                                    listTitleText.setText("全部评论");
                                }
                            }
                        });
            }
        });
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set only once the review has loaded; otherwise the screen finishes
                // without setting one.
                if (reviewsInfo != null && reviewsInfo.getData() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("index", index);
                    intent.putExtra("is_my_like", reviewsInfo.getData().getIs_my_like());
                    intent.putExtra("floor", floor);
                    intent.putExtra("like_count", reviewsInfo.getData().getLike_count());
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean re = false;
        // The back key mirrors the title bar's back button: it sets the same result extras,
        // finishes, and returns false without passing the key to the superclass. All other keys go
        // to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (reviewsInfo != null && reviewsInfo.getData() != null) {
                Intent intent = new Intent();
                intent.putExtra("index", index);
                intent.putExtra("is_my_like", reviewsInfo.getData().getIs_my_like());
                intent.putExtra("floor", floor);
                intent.putExtra("like_count", reviewsInfo.getData().getLike_count());
                setResult(RESULT_OK, intent);
            }
            finish();
            return false;
        } else {
            re = super.onKeyDown(keyCode, event);
        }
        return re;
    }

    /**
     * Renders each reply row from item_reviews with an ArticleInfoHolder. createHolder builds the
     * holder, bindItem fills it, and initHolder adds nothing.
     */
    class ArticleInfoAdapter extends HolderAdapter<ArticleInfoEntity.Data,ArticleInfoHolder> {

        public ArticleInfoAdapter(List<ArticleInfoEntity.Data> data) {
            super(ReviewsInfoActivity.this, R.layout.item_reviews,data);
        }

        @Override
        public ArticleInfoHolder createHolder(View view){
            return buildHolder(view);
        }

        @Override
        public void initHolder(ArticleInfoHolder holder, View view){

        }

        public ArticleInfoHolder buildHolder(View view) {
            return new ArticleInfoHolder(view);
        }

        @Override
        public void bindItem(final ArticleInfoHolder holder, final ArticleInfoEntity.Data data, View convertView, int position) {
            UniversalImageLoader.displayImage(data.getAvatar(), holder.cvUserHeard,
                    UniversalImageLoader.buildOptions(R.drawable.bg_loading),
                    null, null);
            holder.tvContent.setText(data.getContent());
            holder.tvInfo.setText(data.getDate_msg());
            holder.tvUserPhone.setText(StringUtils.maskPhone(data.getMobile()));
            holder.tvZNum.setText(data.getLike_count());
            if (!StringUtils.isEmpty(data.getIs_my_like())) {
                holder.ivIsMyLike.setImageResource(R.drawable.ic_myz);
            } else {
                holder.ivIsMyLike.setImageResource(R.drawable.ic_noz);
            }

            // The like toggle updates the row in place only after the presenter's call reports
            // success. like_count is a decimal string that is parsed, adjusted and stored back,
            // e.g. "3" becomes "2" on unlike or "4" on like. A non-numeric count makes
            // Integer.parseInt throw.
            holder.llDZ.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!StringUtils.isEmpty(data.getIs_my_like())) {
                        ((ArticlePresenter) presenter).cancelCollectArticle(data.getId(), new ArticlePresenter.DoneCallback() {
                            @Override
                            public void onDone() {
                                // The empty string is the not-liked state, matching the isEmpty
                                // checks above.
                                data.setIs_my_like("");
                                data.setLike_count(String.valueOf(Integer.parseInt(data.getLike_count()) - 1));
                                holder.ivIsMyLike.setImageResource(R.drawable.ic_noz);
                                holder.tvZNum.setText(data.getLike_count());
                            }
                        });
                    } else {
                        ((ArticlePresenter) presenter).collectArticle(data.getId(), new ArticlePresenter.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                // Any non-empty value counts as liked; "1" is what gets written
                                // here.
                                data.setIs_my_like("1");
                                data.setLike_count(String.valueOf(Integer.parseInt(data.getLike_count()) + 1));
                                holder.ivIsMyLike.setImageResource(R.drawable.ic_myz);
                                holder.tvZNum.setText(data.getLike_count());
                            }
                        });
                    }
                }
            });
        }
    }
    /**
     * Looks up the header views afresh on each call and then fills them from reviewsInfo. It runs
     * after every loadReviews result with data, including the reloads triggered by the header like
     * button, so repeated calls must be harmless. It requires reviewsInfo and its data to be
     * non-null, which showReviews checks.
     */
    private void bindHeaderData() {
        likeUserList = (HorizontalListView) headerView.findViewById(R.id.hlv_zuser);
        headerAvatar = (CircleImageView) headerView.findViewById(R.id.cv_rvheard);
        phoneText = (TextView) headerView.findViewById(R.id.tv_rvphone);
        contentText = (TextView) headerView.findViewById(R.id.tv_rvcontent);
        infoText = (TextView) headerView.findViewById(R.id.tv_rvinfo);
        likeLayout = (LinearLayout) headerView.findViewById(R.id.ll_rvdz);
        likeListLayout = (RelativeLayout) headerView.findViewById(R.id.rl_dzlist);
        likeIcon = (ImageView) headerView.findViewById(R.id.iv_ismylike);
        likeCountText = (TextView) headerView.findViewById(R.id.tv_rvznum);
        listTitleText = (TextView) headerView.findViewById(R.id.tv_reviewslisttitle);
        likeSummaryText = (TextView) headerView.findViewById(R.id.tv_rvznum1);
        // The liker avatar strip is sized at 40 dp per avatar, e.g. 3 avatars give 120 dp,
        // converted to pixels by dpToPx. With no images the strip is hidden.
        if(reviewsInfo.getData().getImage()!=null &&reviewsInfo.getData().getImage().size()!=0){
            likeUserList.setVisibility(View.VISIBLE);
             HeardAdapter heardAdapter = new HeardAdapter(reviewsInfo.getData().getImage());
            likeUserList.setAdapter( heardAdapter);
            ViewGroup.LayoutParams layoutParams= new RelativeLayout.LayoutParams(AppUtils2.dpToPx(activity,reviewsInfo.getData().getImage().size()*40), ViewGroup.LayoutParams.WRAP_CONTENT);
            likeUserList.setLayoutParams(layoutParams);
        }else
        {
            likeUserList.setVisibility(View.GONE);
        }
        UniversalImageLoader.displayImage(reviewsInfo.getData().getAvatar(), headerAvatar,
                UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
        phoneText.setText(StringUtils.maskPhone(reviewsInfo.getData().getMobile()));
        contentText.setText(reviewsInfo.getData().getContent());
        // getFloor must be a decimal integer string; it seeds the counter that posted replies
        // increment.
        floor = Integer.parseInt(reviewsInfo.getData().getFloor());
        dateMsg = reviewsInfo.getData().getDate_msg();
        infoText.setText(dateMsg + "·" + floor + "回复");
        likeSummaryText.setText(String.format("%s个人赞过",reviewsInfo.getData().getLike_count()));
        if (!StringUtils.isEmpty(reviewsInfo.getData().getIs_my_like())) {
            likeIcon.setImageResource(R.drawable.ic_myz);
        } else {
            likeIcon.setImageResource(R.drawable.ic_noz);
        }
        // Zero replies shows "暂无回复" as the title and "抢先评论" as the list heading. Any positive
        // count shows "N条回复" and "全部评论". The reply callbacks compare against "抢先评论" to detect the
        // first reply.
        if (Integer.parseInt(reviewsInfo.getData().getFloor()) > 0) {
            titleBar.setTitle(floor+"条回复");
            listTitleText.setText("全部评论");
        } else {
            titleBar.setTitle("暂无回复");
            listTitleText.setText("抢先评论");
        }
        likeCountText.setText(reviewsInfo.getData().getLike_count());
        // Unlike the reply rows, the header like does not change anything locally. On success it
        // reloads the review, so showReviews rebinds the header with the server's values.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(reviewsInfo.getData().getIs_my_like())) {
                    ((ArticlePresenter) presenter).cancelCollectArticle(reviewsInfo.getData().getId(),
                            new ArticlePresenter.DoneCallback() {
                                @Override
                                public void onDone() {
                                    ((ArticlePresenter) presenter).loadReviews(articleId);
                                }
                            });
                } else {
                    ((ArticlePresenter) presenter).collectArticle(reviewsInfo.getData().getId(),
                            new ArticlePresenter.ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    ((ArticlePresenter) presenter).loadReviews(articleId);
                                }
                            });
                }
            }
        });
        // objectId is assigned last, so a reply sent before the header has loaded carries the
        // initial empty string.
        this.objectId = reviewsInfo.getData().getObject_id();
    }
    /**
     * Row views for one reply, filled by ButterKnife through its binder when the holder is
     * constructed.
     */
    class ArticleInfoHolder {
        @Bind(R.id.cv_userheard)
        CircleImageView cvUserHeard;
        @Bind(R.id.tv_userphone)
        TextView tvUserPhone;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_info)
        TextView tvInfo;
        @Bind(R.id.tv_znum)
        TextView tvZNum;
        @Bind(R.id.ll_dz)
        LinearLayout llDZ;
        @Bind(R.id.iv_ismylike)
        ImageView ivIsMyLike;

        public ArticleInfoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every (ArticlePresenter) cast in this class depends on the presenter being the instance
     * created here.
     */
    protected ArticlePresenter newPresenter() {
        return new ArticlePresenter(activity);
    }
    @Override
    public void showArticleInfo(ArticleInfoEntity model) {
        if (model.getData()!= null &&
                model.getData().size()!=0) {
            appendPage((PageEntity) model);
        } else {
            refresh();
        }
    }

    @Override
    public void showArticleHeader(ArticleInfoHeardEntity model) {

    }

    @Override
    public void showReviews(ReviewsInfoEntity model) {
        // Responses with null data are ignored, leaving the previous reviewsInfo and header in
        // place.
        if (model.getData()!= null) {
            reviewsInfo = model;
            bindHeaderData();
        }
    }

    @Override
    protected HolderAdapter createAdapter() {
        // Starts empty; pages are appended later through showArticleInfo.
        adapter3 =  new ArticleInfoAdapter(new ArrayList<>());
        return adapter3;
    }
    @Override
    protected void requestPage(int pageIndex, int pageSize) {
        // Records the requested page before asking the presenter for that page of replies to
        // articleId.
        this.pageIndex =pageIndex;
        ((ArticlePresenter) presenter).loadArticlePage(articleId, pageIndex);
    }

    @Override
    protected View createHeaderView() {
        // Inflated without a parent and kept in headerView for bindHeaderData.
        headerView = getLayoutInflater().inflate(R.layout.heard_reviews,null);
        return headerView;
    }

    /**
     * Cached in each avatar view's tag so that recycled views skip findViewById.
     */
    class HeardViewHolder{
        private CircleImageView avatarView ;
    }

    /**
     * Supplies avatar image URLs to the liker strip. getCount is the list size, and each view
     * loads one URL into a CircleImageView.
     */
    class HeardAdapter extends BaseAdapter{

        private List<String> imageUrls;

        public HeardAdapter(List<String> imageUrls) {
            super();
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            HeardViewHolder holder;
            // Reuses convertView when one is given, reading its holder from the tag. Otherwise it
            // inflates item_heard and stores a new holder.
            if(convertView==null){
                holder= new HeardViewHolder();
                convertView = View.inflate(activity,R.layout.item_heard,null);
                holder.avatarView= (CircleImageView) convertView.findViewById(R.id.cv_itemheard);
                convertView.setTag(holder);
            }else{
                holder = (HeardViewHolder) convertView.getTag();
            }
            UniversalImageLoader.displayImage(imageUrls.get(position), holder.avatarView,
                    UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
            return convertView;
        }
    }

    /**
     * Only afterTextChanged acts. The send label is enabled and colored mainColor when the trimmed
     * text is non-blank, and disabled in hint_gary otherwise, so whitespace-only drafts cannot be
     * sent from it.
     */
    class ReleaseTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!StringUtils.isEmpty(etRelease.getText().toString().trim())){
                tvRelease.setTextColor(getResources().getColor(R.color.mainColor));
                tvRelease.setEnabled(true);
            }else {
                tvRelease.setTextColor(getResources().getColor(R.color.hint_gary));
                tvRelease.setEnabled(false);
            }
        }
    }
}
