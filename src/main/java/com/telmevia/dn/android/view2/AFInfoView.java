/*
 * Mosby MVP view contract that receives an AFInfoEntity, a task id, a WaitEntity, and BaseEntity
 * results or failures. It is also told when to dismiss its loading state.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.WaitEntity;

public interface AFInfoView extends MvpView {
    void showAFInfo(AFInfoEntity mAfInfoBean);
    void showTaskId(GetTaskIdEntity taskIdBean);
    void showWait(WaitEntity mWaitBean);
    void showFailure(BaseEntity faultBean);
    void dismissLoading();
    void showBase(BaseEntity mBaseBean);
}
