package com.telmevia.dn.android.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.shebao.dingdang.R;

/**
 * 图片显示配置
 */
public class DisplayOptions {
	
	public static DisplayImageOptions defaultOptions() {
		return new DisplayImageOptions.Builder()
			.b(R.drawable.tx)
			.c(R.drawable.tx)
			.d(R.drawable.tx)
            .b(true)
            .c(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
	}
}
