/*
 * Plain interface, not an MVP view, for anything that can be asked to refresh.
 */
package com.telmevia.dn.android.view2;

public interface RefreshableView {
    void refresh();
}
