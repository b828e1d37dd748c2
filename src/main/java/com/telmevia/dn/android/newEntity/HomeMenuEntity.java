package com.telmevia.dn.android.newEntity;

/**
 * Named only as a parameter type of HomeView, which nothing implements.
 */
public class HomeMenuEntity extends BaseEntity {
}
