/*
 * Shows an article detail screen: a list header with title, keyword, date, HTML body and related
 * posts, followed by a paged list of reader comments, with an input at the bottom for posting a
 * new comment. onCreate asks the presenter for the header, and requestPage asks it for each page
 * of comments. Results are handled by showArticleHeader, which fills the header and hides the
 * full-screen loading GIF, and by showArticleInfo, which appends a page or shows an empty hint.
 * Posting, liking and returning from the comment detail screen all change the adapter's data list
 * in place and keep replyCount and its label in step.
 */
package com.telmevia.dn.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.DateUtils;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.ixlario.base.views.adapter.HolderAdapter;
import com.telmevia.dn.android.adapter.ConsultationAdapter;
import com.telmevia.dn.android.newEntity.ArticleInfoEntity;
import com.telmevia.dn.android.newEntity.ArticleInfoHeardEntity;
import com.telmevia.dn.android.newEntity.PageEntity;
import com.telmevia.dn.android.newEntity.ReviewsInfoEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.presenter.ArticlePresenter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.HtmlImageGetter;
import com.telmevia.dn.android.utils.IntentRouter;
import com.telmevia.dn.android.utils.ShareUtils;
import com.telmevia.dn.android.view.CircleImageView;
import com.ixlario.base.views.FullListView;
import com.telmevia.dn.android.view2.ArticleInfoView;
import com.telmevia.dn.android.webview.DebouncedClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 资讯详情
 */
public class ArticleInfoActivity extends XListViewActivity implements ArticleInfoView {
    /**
     * Its text is the comment body that tvRelease submits.
     */
    @Bind(R.id.et_releasecontent)
    EditText etRelease;

    @Bind(R.id.tv_release)
    TextView tvRelease;
    HeaderBar titleBar;

    /**
     * Page number of the latest comment request, set in requestPage so that showArticleInfo can
     * tell when an empty result belongs to the first page.
     */
    private int page2;
    /**
     * Read from the launching intent. When either is empty, fillHeader replaces it with the
     * article's thumbnail or url, and the share button uses the current values.
     */
    private String shareUrl, shareImage;
    private GifImageView loadingGif;
    private FullListView likeListView;
    private TextView replyCountView, contentView, titleView;
    /**
     * Shown as "(n)" in replyCountView. It starts from the article's comment_count and goes up by
     * one for each committed comment.
     */
    private int replyCount = 0;
    private ReviewAdapter reviewAdapter;
    private LinearLayout loadingLayout;
    /**
     * Request code used when starting ReviewsInfoActivity. onActivityResult applies a result only
     * when this code matches.
     */
    private int replyRequestCode = 10056;
    /**
     * Set when the send button is tapped and cleared when a commit callback runs or onResume
     * resubmits. While it is true, onResume posts the input again if a login token and text are
     * present.
     */
    private boolean replyPending = false;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Inflated in createHeaderView. onCreate and the header helpers read their views from it, so
     * it must exist before they run.
     */
    private View headerView;
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articleinfo);
        titleBar = new HeaderBar(11, this);
        titleBar.bgView.setVisibility(View.GONE);
        articleId = StringUtils.nullToEmpty(getIntent().getStringExtra("id"));
        shareImage = StringUtils.nullToEmpty(getIntent().getStringExtra("shareImg"));
        shareUrl = StringUtils.nullToEmpty(getIntent().getStringExtra("url"));
        titleBar.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils mShareUtils = new ShareUtils(activity);
                mShareUtils.share3(shareImage, titleBar.getTitle(), "社保、公积金一站式查询平台，一键获取余额、账单明细。",shareUrl);
            }
        });
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // tv_message is in the list header, not in the activity layout, so it is looked up in
        // headerView.
        contentView = (TextView) headerView.findViewById(R.id.tv_message);

        // Shows the loading animation at screen height until fillHeader hides it.
        loadLoadingGif(R.drawable.bg_articleinfo);
        loadCurrentPage();

        // 获取资讯详情版块数据
        ArticlePresenter mShopPresenter = (ArticlePresenter) presenter;
        // Only the header is requested here; comment pages are requested through requestPage.
        mShopPresenter.loadArticleHeader(articleId);

        setupReplyInput();

    }

    /**
     * Accepts a drawable resource id as an Integer or a GIF as a File. Any other type returns
     * after the layout is sized, without setting a drawable. A decoding failure is printed and
     * leaves the view's drawable unchanged.
     */
    private void loadLoadingGif(Object obj) {
        loadingLayout = (LinearLayout) headerView.findViewById(R.id.ll_loading);
        loadingGif = (GifImageView) headerView.findViewById(R.id.gif_loading);
        // Making the placeholder as tall as the screen covers the header area until fillHeader
        // sets it to GONE.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils2.getScreenHeight(activity));
        loadingLayout.setLayoutParams(params);
        try {
            GifDrawable gifFromResource;
            if (obj instanceof Integer)
                gifFromResource = new GifDrawable(getResources(), (int) obj);
            else if (obj instanceof File)
                gifFromResource = new GifDrawable((File) obj);
            else
                return;
            loadingGif.setImageDrawable(gifFromResource);
            loadingGif.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the input wrap over several lines, hooks up the send button's enabled state, and
     * commits the comment when the button is tapped.
     */
    private void setupReplyInput() {
        etRelease.setSingleLine(false);// 设置不限制单行显示
        etRelease.setHorizontallyScrolling(false);// 设置不限制单行显示
        // The watcher keeps tvRelease enabled only while the trimmed input is non-empty.
        etRelease.addTextChangedListener(new ReplyTextWatcher());

        tvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交评论
                replyPending = true;
                // On success the new comment goes in at position 0 so it is listed first, the
                // input is cleared, and the counter goes up by one.
                ArticlePresenter presenter1 = (ArticlePresenter) presenter;
                presenter1.commitReview(etRelease.getText().toString().trim(), articleId, "", new ArticlePresenter.CommentCallback() {
                    @Override
                    public void onReviewCommitted(ArticleInfoEntity.Data reviewData) {
                        // Clearing the flag here stops onResume from submitting the same text a
                        // second time.
                        replyPending = false;
                        etRelease.setText("");
                        reviewAdapter.addItem(reviewData, 0);
                        reviewAdapter.notifyDataSetChanged();
                        replyCount++;
                        replyCountView.setText("(" + replyCount + ")");
                        m_XListView.smoothScrollToPosition(2);
                        // The empty hint is set with newlines around it, and trim() strips them,
                        // so this matches only when the list had shown no comments. It then swaps
                        // in the all-shown footer text.
                        if ("还没有评论，快来占楼吧~".equals(m_XListView.getFootView().footText.getText().toString().trim())) {
                            m_XListView.getFootView().footText.setText("- 已显示全部内容 -");
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 已登录且输入框有内容时提交评论
        UserData.loadLoginInfo(activity);
        // Resubmits only when a tap is still pending, a token is present after reloading the login
        // info, and the trimmed input is not empty.
        if (replyPending && !StringUtils.isEmpty(UserData.getToken()) && etRelease != null && !StringUtils.isEmpty(etRelease.getText().toString().trim())) {
            // Cleared before the call, so another resume while this request is running does not
            // submit it again.
            replyPending = false;
            // 提交评论
            ArticlePresenter presenter1 = (ArticlePresenter) presenter;
            presenter1.commitReview(etRelease.getText().toString().trim(), articleId, "", new ArticlePresenter.CommentCallback() {
                @Override
                public void onReviewCommitted(ArticleInfoEntity.Data reviewData) {
                    etRelease.setText("");
                    reviewAdapter.addItem(reviewData, 0);
                    reviewAdapter.notifyDataSetChanged();
                    replyCount++;
                    replyCountView.setText("(" + replyCount + ")");
                    if ("还没有评论，快来占楼吧~".equals(m_XListView.getFootView().footText.getText().toString().trim())) {
                        m_XListView.getFootView().footText.setText("- 已显示全部内容 -");
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        titleBar = null;
        super.onDestroy();
    }

    /**
     * Fills the header from the article data, hides the loading placeholder and sets the share
     * fallbacks and the reply count. It expects create_time and comment_count to be decimal
     * strings.
     */
    private void fillHeader(ArticleInfoHeardEntity.Data data) {
        loadingLayout.setVisibility(View.GONE);

        likeListView = (FullListView) headerView.findViewById(R.id.mlv_ulike);
        replyCountView = (TextView) headerView.findViewById(R.id.tv_replynum);
        titleView = (TextView) headerView.findViewById(R.id.tv_titles);
        TextView keywordView = (TextView) headerView.findViewById(R.id.tv_keyword);
        TextView timeView = (TextView) headerView.findViewById(R.id.time);

        ConsultationAdapter consultationAdapter = new ConsultationAdapter(activity, data.getAbout_post());
        likeListView.setAdapter(consultationAdapter);
        // Intent extras take precedence. The article's own thumbnail and url are used only when
        // they are empty.
        if (StringUtils.isEmpty(shareImage))
            shareImage = data.getThumbnail();
        if (StringUtils.isEmpty(shareUrl))
            shareUrl = data.getUrl();

        titleView.setText(data.getPost_title());
        // Only the first keyword is shown. A null or empty list leaves the keyword view unchanged.
        if (data.getPost_keywords() != null && data.getPost_keywords().size() > 0)
            keywordView.setText(data.getPost_keywords().get(0));
        // create_time is in seconds and is multiplied to milliseconds, so "1500000000" becomes
        // 1500000000000. A non-numeric value throws NumberFormatException out of this method.
        timeView.setText(DateUtils.formatTimestamp(Long.parseLong(data.getCreate_time()) * 1000, "yyyy-MM-dd"));
        contentView.setText(htmlToSpannable(contentView, activity, data.getPost_content()));
        // ClickableSpans created by htmlToSpannable only receive taps with LinkMovementMethod set.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // For example, "12" shows as "(12)". Later posts add to this value.
        replyCount = Integer.parseInt(data.getComment_count());
        replyCountView.setText("(" + replyCount + ")");
        titleBar.setTitle(data.getPost_title());
    }


    // 将 HTML 转为文本，链接改为应用内跳转
    public SpannableStringBuilder htmlToSpannable(final TextView textView, final Activity context, final String page) {
        // Images in the HTML are resolved by HtmlImageGetter against textView. A null or empty
        // page gives an empty builder.
        SpannableStringBuilder ssb;
        if (!TextUtils.isEmpty(page)) {
            Spanned htmlSpan;
            htmlSpan = Html.fromHtml(page, new HtmlImageGetter(textView, context), null);
            // If fromHtml returns another Spanned type, the raw HTML string is used as plain text,
            // and there are no URLSpans to convert.
            if (htmlSpan instanceof SpannableStringBuilder)
                ssb = (SpannableStringBuilder) htmlSpan;
            else
                ssb = new SpannableStringBuilder(page);

            Object[] spans = ssb.getSpans(0, ssb.length(), URLSpan.class);
            if (spans != null && spans.length != 0) {
                for (Object span : spans) {
                    int start = ssb.getSpanStart(span);
                    int end = ssb.getSpanEnd(span);

                    if (span instanceof URLSpan) {
                        final String url = ((URLSpan) span).getURL();
                        ssb.removeSpan(span);
                        // Each URLSpan is replaced by a ClickableSpan over the same range, so a
                        // tap goes through IntentRouter with type 0 instead of URLSpan's default
                        // handling.
                        ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                IntentRouter.routeByType(context, 0, url);
                            }
                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    }

                }
            }

            return ssb;

        }
        return new SpannableStringBuilder("");
    }


    @Override
    public void showArticleInfo(ArticleInfoEntity articleInfoEntity) {
        // An empty page shows the no-comments hint only when it is page 1; refresh() runs for an
        // empty page of any number. A non-empty page is appended.
        if (articleInfoEntity.getData() == null || articleInfoEntity.getData().size() == 0) {
            if (page2 == 1)
                setFooterHint("\n\n\n\n还没有评论，快来占楼吧~\n\n\n\n");
            refresh();
            return;
        }

        appendPage(articleInfoEntity);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh also reloads the header, so the title, body and comment count are
        // fetched again along with the comments.
        super.onRefresh();
        ArticlePresenter mShopPresenter = (ArticlePresenter) presenter;
        mShopPresenter.loadArticleHeader(articleId);
    }

    // 资讯详情
    @Override
    public void showArticleHeader(ArticleInfoHeardEntity articleHeardEntity) {
        if (articleHeardEntity.getData() != null)
            fillHeader(articleHeardEntity.getData());
    }

    @Override
    public void showReviews(ReviewsInfoEntity reviewsInfoEntity) {

    }

    @Override
    protected HolderAdapter createAdapter() {
        // Starts empty. It is kept in reviewAdapter so the commit, like and result handlers can
        // change rows directly.
        reviewAdapter = new ReviewAdapter(new ArrayList<ArticleInfoEntity.Data>());
        return reviewAdapter;
    }

    @Override
    protected void requestPage(int page, int pageSize) {
        // Only the page number reaches the presenter; pageSize is not passed on.
        this.page2 = page;
        // 获取资讯详情评论列表
        ArticlePresenter mShopPresenter = (ArticlePresenter) presenter;
        mShopPresenter.loadArticleInfo(articleId, page);
    }

    @Override
    protected View createHeaderView() {
        // Inflated without a parent, and kept in headerView for later lookups.
        headerView = getLayoutInflater().inflate(R.layout.heard_articleinfo, null);
        return headerView;
    }


    /**
     * Holds the views of one comment row, filled by
     * ArticleInfoActivity$ArticleInfoHolder$$ViewBinder.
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

        @Bind(R.id.iv_ismylike)
        ImageView ivIsMyLike;

        @Bind(R.id.ll_dz)
        LinearLayout llDZ;

        public ArticleInfoHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Shows one comment per row from item_reviews and handles row taps and like toggles.
     */
    class ReviewAdapter extends HolderAdapter<ArticleInfoEntity.Data, ArticleInfoHolder> {

        public ReviewAdapter(List<ArticleInfoEntity.Data> list) {
            super(ArticleInfoActivity.this, R.layout.item_reviews, list);
        }

        @Override
        public ArticleInfoHolder createHolder(View convertView) {
            return new ArticleInfoHolder(convertView);
        }

        @Override
        public void initHolder(ArticleInfoHolder holder, View convertView) {
        }

        @Override
        public void bindItem(ArticleInfoHolder holder, final ArticleInfoEntity.Data data, View convertView, final int position) {
            // Shows the avatar, with bg_loading as the placeholder.
            UniversalImageLoader.displayImage(data.getAvatar(), holder.cvUserHeard, UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
            holder.tvContent.setText(data.getContent());
            // Joins date_msg, a middle dot, the floor and the reply suffix. For example, floor "5"
            // gives date_msg + "·5回复".
            holder.tvInfo.setText(data.getDate_msg() + "·" + data.getFloor() + "回复");
            holder.tvUserPhone.setText(StringUtils.maskMobile(data.getMobile()));
            holder.tvZNum.setText(data.getLike_count());
            // A non-empty is_my_like means liked. Both branches set the icon explicitly, so the
            // row never keeps an icon from earlier data.
            if (!StringUtils.isEmpty(data.getIs_my_like()))
                holder.ivIsMyLike.setImageResource(R.drawable.ic_myz);
            else
                holder.ivIsMyLike.setImageResource(R.drawable.ic_noz);

            // A row tap opens ReviewsInfoActivity with the comment id and row position.
            // onActivityResult uses that position to update the same row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(activity, ReviewsInfoActivity.class);
                    mIntent.putExtra("id", data.getId());
                    mIntent.putExtra("index", position);
                    startActivityForResult(mIntent, replyRequestCode);
                }
            });

            // Toggles the like. Liked rows call cancelCollectArticle and others call
            // collectArticle. The data and views change only inside the success callback.
            holder.llDZ.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!StringUtils.isEmpty(data.getIs_my_like())) {
                        ArticlePresenter presenter1 = (ArticlePresenter) presenter;
                        presenter1.cancelCollectArticle(data.getId(), new ArticlePresenter.DoneCallback() {
                            @Override
                            public void onDone() {
                                data.setIs_my_like("");
                                // like_count is a decimal string, so "5" becomes "4".
                                data.setLike_count((Integer.parseInt(data.getLike_count()) - 1) + "");
                                holder.ivIsMyLike.setImageResource(R.drawable.ic_noz);
                                holder.tvZNum.setText(data.getLike_count());
                            }
                        });
                    } else {
                        ArticlePresenter presenter1 = (ArticlePresenter) presenter;
                        presenter1.collectArticle(data.getId(), new ArticlePresenter.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                data.setIs_my_like("1");
                                // For example, "5" becomes "6". is_my_like is set to "1" so the
                                // row counts as liked.
                                data.setLike_count((Integer.parseInt(data.getLike_count()) + 1) + "");
                                holder.ivIsMyLike.setImageResource(R.drawable.ic_myz);
                                holder.tvZNum.setText(data.getLike_count());
                            }
                        });
                    }
                }
            });

        }
    }

    protected ArticlePresenter newPresenter() {
        return new ArticlePresenter(activity);
    }

    /**
     * Keeps the send button's color and enabled state in step with the input.
     */
    class ReplyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Whitespace-only input counts as empty, so it greys out and disables the button.
            if (!StringUtils.isEmpty(etRelease.getText().toString().trim())) {
                tvRelease.setTextColor(getResources().getColor(R.color.mainColor));
                tvRelease.setEnabled(true);
            } else {
                tvRelease.setTextColor(getResources().getColor(R.color.hint_gary));
                tvRelease.setEnabled(false);
            }
        }
    }

    /**
     * Draws its text at a fixed size instead of the surrounding text size, centered vertically in
     * the line.
     */
    public class FixedSizeSpan extends ReplacementSpan {
        private float textSize;

        public FixedSizeSpan(float textSize) {
            this.textSize = textSize;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            CharSequence sequence = text.subSequence(start, end);
            // The width is measured with the resized paint so that layout reserves the space the
            // drawn text uses.
            return (int) createTextPaint(paint).measureText(sequence.toString());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            CharSequence sequence = text.subSequence(start, end);
            Paint textPaint = createTextPaint(paint);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // The baseline works out to (bottom+top)/2 - (ascent+descent)/2 in integer math. For
            // example, with top 0, bottom 40, y 30, ascent -20 and descent 6: (6+30+30-20)/2 = 23,
            // minus 20 gives 3, so the text is drawn at 27.
            canvas.drawText(sequence.toString(), x, y - ((fm.descent + y + y + fm.ascent) / 2 - (bottom + top) / 2), textPaint);
        }

        private TextPaint createTextPaint(Paint paint) {
            // The copy lets the span change the size without touching the paint shared with the
            // rest of the line.
            TextPaint originPaint = new TextPaint(paint);
            originPaint.setTextSize(textSize);
            return originPaint;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result from the comment detail screen started in bindItem.
        if (resultCode == RESULT_OK && this.replyRequestCode == requestCode) {
            // index defaults to 0 and must fall inside the data list. The row there is changed in
            // place.
            int index = data.getIntExtra("index", 0);
            String isMyLike = data.getStringExtra("is_my_like");
            int floor = data.getIntExtra("floor", 0);
            String likeCount = data.getStringExtra("like_count");

            // floor comes back as an int and is stored as a string. All three fields are written
            // before a single notifyDataSetChanged.
            reviewAdapter.getDataList().get(index).setFloor(String.valueOf(floor));
            reviewAdapter.getDataList().get(index).setIs_my_like(isMyLike);
            reviewAdapter.getDataList().get(index).setLike_count(likeCount);
            reviewAdapter.notifyDataSetChanged();
        }
    }
}
