package com.telmevia.dn.android.newEntity;

/**
 * Only code and msg are read from this reply.
 */
public class CommitMyHBEntity extends BaseEntity {
}
