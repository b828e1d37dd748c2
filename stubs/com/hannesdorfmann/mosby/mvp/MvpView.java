// Stand-in for the MVP library's view marker com.hannesdorfmann.mosby.mvp.MvpView.
package com.hannesdorfmann.mosby.mvp;

public interface MvpView {
}
