/*
 * Mosby MVP view contract with a single callback that delivers a MedicalRecordEntity.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.MedicalRecordEntity;

public interface MedicalRecordView extends MvpView {
    void showMedicalRecord(MedicalRecordEntity medicalRecordEntity);
}
