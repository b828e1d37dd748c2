/*
 * Builds Universal Image Loader options with one placeholder drawable for loading, empty and
 * failed images, caching in memory and on disk, and RGB_565 bitmaps, which drop alpha and use two
 * bytes per pixel.
 */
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
			.showImageOnLoading(R.drawable.tx)
			.showImageForEmptyUri(R.drawable.tx)
			.showImageOnFail(R.drawable.tx)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
	}
}
