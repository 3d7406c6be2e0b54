/*
 * Holds a response carrying one FeatureCourse object, which getData returns as stored.
 */
package com.talverio.android.teachcenter.net;

import com.talverio.android.teachcenter.bean.FeatureCourse;
import com.xz.android.net.ResponseData;

public class FeatureCourseResData extends ResponseData
{
	private FeatureCourse data;
	public FeatureCourse getData()
	{
		return data;
	}
}
