/*
 * Response adding nothing to BaseEntity's code and msg; its nested Data has no fields.
 */
package com.telmevia.dn.android.newEntity;

public class AFESBManagerEntity extends BaseEntity {

    public static class Data {
    }
}
