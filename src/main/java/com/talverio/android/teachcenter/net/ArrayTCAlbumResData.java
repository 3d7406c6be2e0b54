/*
 * Holds a paged response of TCAlbum items, with page info and the list read from one nested data
 * object extending ArrayPageData.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.TCAlbum;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayTCAlbumResData extends ResponseData
{
	private ListData data;
	private class ListData extends ArrayPageData
	{
		ArrayList<TCAlbum> array;
	}

	public PageInfo getPageInfo()
	{
		return data == null ? null : data.getPageInfo();
	}

	public ArrayList<TCAlbum> getArrayData()
	{
		// Requires data to be present.
		return data.array;
	}
}
