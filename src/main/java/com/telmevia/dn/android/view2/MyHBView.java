/*
 * Mosby MVP view contract that receives MyHBInfoEntity and SocialSInfoEntity data, a task id, a
 * WaitEntity, and BaseEntity results and failures. It is also told when to dismiss its loading
 * state.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.MyHBInfoEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.WaitEntity;

public interface MyHBView extends MvpView {
    void showBase(BaseEntity mBaseBean);
    void showTaskId(GetTaskIdEntity getTaskIdBean);
    void showHBInfo(MyHBInfoEntity MyHBBean);
    void showSocialInfo(SocialSInfoEntity socialSInfoBean);
    void showWait(WaitEntity mWaitBean);
    void showFailure(BaseEntity failureBean);
    void dismissLoading();
}
