/*
 * Holds a paged response of StudentCoursePhoto items, with paging info and the item list both read
 * from one nested data object.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.StudentCoursePhoto;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayStudentCoursePhotoResData extends ResponseData
{
	private ListData data;
	private class ListData extends ArrayPageData
	{
		ArrayList<StudentCoursePhoto> array;
	}

	public PageInfo getPageInfo()
	{
		// Paging info comes from ArrayPageData; a missing data object yields null.
		return data == null ? null : data.getPageInfo();
	}

	public ArrayList<StudentCoursePhoto> getArrayData()
	{
		return data.array;
	}
}
