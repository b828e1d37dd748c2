/*
 * Mosby MVP view contract that receives frame, social info, task id, AFInfoEntity and
 * CheckSBEntity data, along with wait and base results. It is also told when to dismiss its
 * loading state.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.CheckSBEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.SBFrameEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.WaitEntity;

public interface SBFrameView extends MvpView {
    void showSBFrame(SBFrameEntity mSBFrameBean);
    void showSocialInfo(SocialSInfoEntity socialSInfoBean);
    void showTaskId(GetTaskIdEntity getTaskIdBean);
    void showAFInfo(AFInfoEntity mAfInfoBean);
    void showWait(WaitEntity mWaitBean);
    /**
     * Failures and errors each arrive in two forms: as a BaseEntity, or as a WaitEntity through
     * the Wait variants.
     */
    void showFailure(BaseEntity failureBean);
    void showWaitFailure(WaitEntity waitBean);
    void showError(BaseEntity errorBean);
    void showWaitError(WaitEntity waitErrorBean);
    void dismissLoading();
    void showCheckSB(CheckSBEntity checkSBBean);
    void showBase(BaseEntity mBaseBean);
}
