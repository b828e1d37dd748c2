package com.telmevia.dn.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar image: the circleimageview library's view under the app's own name.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
