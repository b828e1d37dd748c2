/*
 * Declares no members of its own; everything it has comes from BaseEntity.
 */
package com.telmevia.dn.android.newEntity;

public class WFTEntity  extends BaseEntity {

}
