/*
 * Extends SparseBooleanArray with a single-selection helper and a way to list only the keys whose
 * value is true.
 */
package com.telmevia.dn.android.utils;

import android.util.SparseBooleanArray;

import java.util.ArrayList;

/**
 * 简单封装一下，在SpareBooleanArray的基础上排除
 * Unchecked项，并生成IntList。
 */
public class CheckedItemArray extends SparseBooleanArray
{
	/** 选择 项 并清除上一次状态 */
	public void selectOnly(int checkedItemPosition)
	{
		this.clear();
		this.put(checkedItemPosition, true);
	}

	/**
	 * 仅获取Checked items
	 */
	public ArrayList<Integer> getCheckedKeys()
	{
		// Works on a clone, so this array is left untouched; it keeps taking the first true entry,
		// records its key and deletes it, e.g. {2:true, 5:false, 7:true} gives [2, 7] in ascending
		// key order.
		SparseBooleanArray checkedArray = this.clone();
		// 仅需Checked项
		int index = checkedArray.indexOfValue(true);
		ArrayList<Integer> checkedKeys = new ArrayList<Integer>();
		while (index != -1 && checkedArray.size() != 0)
		{
			checkedKeys.add(checkedArray.keyAt(index));
			checkedArray.delete(checkedArray.keyAt(index));
			index = checkedArray.indexOfValue(true);
		}
		return checkedKeys;
	}
}
