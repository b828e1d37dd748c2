// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity; one type with its
// obfuscated name a.a_2, so both kinds of tab list reach CommonTabLayout.setTabData.
package com.flyco.tablayout.listener;

import com.flyco.tablayout.a.a_2;

public interface CustomTabEntity extends a_2 {
}
