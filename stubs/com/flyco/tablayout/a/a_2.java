// Stand-in for FlycoTabLayout's tab data contract (com.flyco.tablayout.listener.CustomTabEntity,
// named a.a_2 in part of the calling code): a title and the icons for the selected and unselected
// states (0 for none).
package com.flyco.tablayout.a;

public interface a_2 {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
