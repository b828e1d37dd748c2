// Stand-in for the MVP library's view marker com.hannesdorfmann.mosby.mvp.MvpView; one type with
// its obfuscated name f.
package com.hannesdorfmann.mosby.mvp;

public interface MvpView extends f {
}
