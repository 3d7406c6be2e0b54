/*
 * Holds a paged response whose nested data object carries a list of AlbumDetail items; getPageInfo
 * returns null when data is absent.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.AlbumDetail;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayAlbumDetailResData extends ResponseData
{
	private ListData data;
	private class ListData extends ArrayPageData
	{
		ArrayList<AlbumDetail> array;
	}

	public PageInfo getPageInfo()
	{
		return data == null ? null : data.getPageInfo();
	}

	public ArrayList<AlbumDetail> getArrayData()
	{
		// Dereferences data directly, so callers must know data is present.
		return data.array;
	}
}
