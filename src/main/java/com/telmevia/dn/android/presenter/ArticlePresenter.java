/*
 * Builds one API request per user action on articles and their comments. Each method picks an
 * ApiUrls endpoint, a Gson TypeToken for the reply type and RequestParams for that endpoint, then
 * creates an ApiRequest with a success callback. Read results go to the attached ArticleInfoView.
 * Submit, like and dislike results go to a callback object passed in by the caller, typed by one
 * of the three nested interfaces. None of the methods returns anything to its caller.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.ArticleInfoEntity;
import com.telmevia.dn.android.newEntity.ArticleInfoHeardEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.CommitRevieEntity;
import com.telmevia.dn.android.newEntity.ReviewsInfoEntity;
import com.telmevia.dn.android.view2.ArticleInfoView;

import java.lang.reflect.Type;

/**
 * Comment and article requests. Each result reaches the view or callback only when isViewAttached() returns
 * true.
 */
public class ArticlePresenter extends MvpBasePresenter<ArticleInfoView> {

    public ArticlePresenter(Activity activity) {
        super(activity);
    }

    public void loadArticleInfo(String id, int page) {
        String uri = ApiUrls.COMMENT_LIST;
        // The anonymous TypeToken subclass keeps the full type at runtime so Gson can parse the
        // reply into ArticleInfoEntity.
        Type type = new TypeToken<ArticleInfoEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("post_id", id);
        // The page is sent as its decimal string; for example, 2 becomes "2".
        params.put("page", page + "");
        new ApiRequest<ArticleInfoEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<ArticleInfoEntity>() {
            @Override
            public void onSuccess(ArticleInfoEntity entity) {
                if (isViewAttached())
                    getView().showArticleInfo(entity);
            }
        }, true, false);
    }

    /**
     * Uses the reply-list endpoint keyed by id rather than post_id, but reports through the same
     * showArticleInfo as loadArticleInfo, so the view receives both kinds of reply through one
     * method.
     */
    public void loadArticlePage(String id, int page) {
        String uri = ApiUrls.COMMENT_REPLY_LIST;
        Type type = new TypeToken<ArticleInfoEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("id", id);
        params.put("page", page + "");
        new ApiRequest<ArticleInfoEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<ArticleInfoEntity>() {
            @Override
            public void onSuccess(ArticleInfoEntity entity) {
                if (isViewAttached())
                    getView().showArticleInfo(entity);
            }
        }, true, false);
    }

    public void loadReviews(String id) {
        String uri = ApiUrls.COMMENT_INFO;
        Type type = new TypeToken<ReviewsInfoEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("id", id);
        new ApiRequest<ReviewsInfoEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<ReviewsInfoEntity>() {
            @Override
            public void onSuccess(ReviewsInfoEntity entity) {
                if (isViewAttached())
                    getView().showReviews(entity);
            }
        }, true, false);
    }

    public void commitReview(String reviewContent, String id, String sourceReviewId, final CommentCallback callback) {
        String uri = ApiUrls.COMMENT_SUBMIT;
        Type type = new TypeToken<CommitRevieEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("content", reviewContent);
        params.put("post_id", id);
        // parent_id is added only for a non-empty sourceReviewId, so a null or empty value leaves
        // the key out entirely.
        if (!StringUtils.isEmpty(sourceReviewId))
            params.put("parent_id", sourceReviewId);
        // Unlike the reads, this request passes a progress message and true as its last flag.
        new ApiRequest<CommitRevieEntity>(activity, uri, type, params, "提交评论中...", new ApiRequest.SuccessCallback<CommitRevieEntity>() {
            @Override
            public void onSuccess(CommitRevieEntity entity) {
                if (isViewAttached())
                    callback.onReviewCommitted(entity.getData());
            }
        }, true, true);
    }

    /**
     * Only the arrival of the BaseEntity reply matters here; its content is not read before
     * callback.onSuccess() runs.
     */
    public void collectArticle(String id, final ActionCallback callback) {
        String uri = ApiUrls.COMMENT_LIKE;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("id", id);
        new ApiRequest<BaseEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (isViewAttached())
                    callback.onSuccess();
            }
        }, true, false);
    }

    /**
     * Same shape as collectArticle, but it calls the dislike endpoint and reports through
     * DoneCallback.
     */
    public void cancelCollectArticle(String id, final DoneCallback callback) {
        String uri = ApiUrls.COMMENT_DISLIKE;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("id", id);
        new ApiRequest<BaseEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (isViewAttached())
                    callback.onDone();
            }
        }, true, false);
    }

    /**
     * Loads the header data for one id into showArticleHeader, separately from the paged comment
     * loads.
     */
    public void loadArticleHeader(String id) {
        String uri = ApiUrls.ARTICLE_INFO;
        Type type = new TypeToken<ArticleInfoHeardEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("id", id);
        new ApiRequest<ArticleInfoHeardEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<ArticleInfoHeardEntity>() {
            @Override
            public void onSuccess(ArticleInfoHeardEntity entity) {
                if (isViewAttached())
                    getView().showArticleHeader(entity);
            }
        }, true, false);
    }

    public interface DoneCallback {
        void onDone();
    }

    public interface ActionCallback {
        void onSuccess();
    }

    public interface CommentCallback {
        void onReviewCommitted(ArticleInfoEntity.Data data);
    }
}
