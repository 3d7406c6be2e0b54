/*
 * Holds a paged response of Sport items: getPageInfo and getArrayData both read the nested data
 * object, which extends ArrayPageData.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.Sport;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArraySportResData extends ResponseData
{
	private ListData data;
	private class ListData extends ArrayPageData
	{
		ArrayList<Sport> array;
	}

	public PageInfo getPageInfo()
	{
		// Yields null rather than failing when data is missing.
		return data == null ? null : data.getPageInfo();
	}

	public ArrayList<Sport> getArrayData()
	{
		return data.array;
	}
}
