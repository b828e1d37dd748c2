/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory as well. getCacheSize adds up file lengths with the recursive
 * getFileSize and turns the total into text with formatSize; clearCache walks the same directories
 * with deleteRecursive.
 */
package com.telmevia.dn.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public final class CacheUtils {
	
	/**
	 * 获取缓存大小
	 */
	public static String getCacheSize(Context context) throws Exception {
		long mCacheSize = getFileSize(context.getCacheDir());
		// 判断sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// getExternalCacheDir can return null; getFileSize then catches the resulting
			// exception and adds 0.
			mCacheSize += getFileSize(context.getExternalCacheDir());
		}
		return formatSize(mCacheSize);
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache(Context context) {
		deleteRecursive(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// A null directory counts as a failed delete and is skipped.
			deleteRecursive(context.getExternalCacheDir());
		}
	}

	// 递归删除文件或者文件夹
	public static boolean deleteRecursive(File fileOrDirectory) {
		// Children are deleted before their parent because File.delete fails on a non-empty
		// directory; the first failing child returns false and leaves the rest in place, and the
		// cache directory itself is deleted too.
		boolean isSuccess = false; // 删除文件是否成功
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			for (String child : fileOrDirectory.list()) {
				if (!deleteRecursive(new File(fileOrDirectory, child)))
					return false;
			}
		}
		if (fileOrDirectory != null && (fileOrDirectory.delete()))
			isSuccess = true;
		else
			isSuccess = false;
		return isSuccess;
	}

	// 取得文件夹大小
	public static long getFileSize(File f) throws Exception {
		// Any exception, such as a null f or a directory whose listFiles returns null, is caught,
		// and the sum reached so far is returned.
		long size = 0;
		try {
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/*
	 * 格式化文件大小
	 * size：文件大小，单位是字节。KB及以上单位保留2位小数
	 */
	public static String formatSize(double size) {
		// Each step divides by 1024 until the value drops below 1 unit and rounds half-up to two
		// places; e.g. 1536 bytes give "1.50KB", 3,221,225,472 give "3.00GB", and anything under
		// 1024 bytes gives "0K".
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		} else {
			double teraBytes = gigaByte / 1024;
			if (teraBytes < 1) {
				BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
				return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
			}
			// The terabyte branch builds the BigDecimal from the double itself, but it is still
			// rounded to two places.
			BigDecimal result4 = new BigDecimal(teraBytes);
			return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
		}
	}
}
