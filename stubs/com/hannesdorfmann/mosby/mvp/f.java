// Stand-in for the MVP library's view marker (com.hannesdorfmann.mosby.mvp.MvpView, named f in
// part of the calling code).
package com.hannesdorfmann.mosby.mvp;

public interface f {
}
