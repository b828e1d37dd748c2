/*
 * Mosby MVP view contract for an article screen, given its content, its header entity and its
 * reviews through separate callbacks.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.ArticleInfoEntity;
import com.telmevia.dn.android.newEntity.ArticleInfoHeardEntity;
import com.telmevia.dn.android.newEntity.ReviewsInfoEntity;

public interface ArticleInfoView extends MvpView {
    void showArticleInfo(ArticleInfoEntity articleInfoBean);
    void showArticleHeader(ArticleInfoHeardEntity articleInfoHeardBean);
    void showReviews(ReviewsInfoEntity reviewsInfoBean);
}
