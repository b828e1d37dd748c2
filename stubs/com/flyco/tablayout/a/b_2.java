// Stand-in for FlycoTabLayout's tab listener (com.flyco.tablayout.listener.OnTabSelectListener,
// named a.b_2 in part of the calling code): a(int) when another tab is selected, b(int) when the
// current tab is tapped again.
package com.flyco.tablayout.a;

public interface b_2 {

    void a(int position);

    void b(int position);
}
