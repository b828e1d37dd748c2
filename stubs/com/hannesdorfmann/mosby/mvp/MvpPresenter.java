// Stand-in for the MVP library's presenter contract com.hannesdorfmann.mosby.mvp.MvpPresenter;
// one type with its obfuscated name e.
package com.hannesdorfmann.mosby.mvp;

public interface MvpPresenter<V extends f> extends e<V> {
}
