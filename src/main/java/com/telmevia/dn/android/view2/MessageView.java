/*
 * Mosby MVP view contract with one callback that delivers a MessageEntity.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.MessageEntity;

public interface MessageView extends MvpView {
    void showMessages(MessageEntity messageBean);
}
