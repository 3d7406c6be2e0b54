/*
 * Looks up the device through DeviceInfo and returns its utdid, or a fixed fallback id.
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.ta.utdid2.android.utils.StringUtils;

/**
 * UTDID 对外暴露接口类
 */
public class UTDevice {

	/**
	 * 获取utdid
	 */
	public static String getUtdid(Context context) {
		Device device = DeviceInfo.getDevice(context);
		if(device != null && !StringUtils.b(device.getUtdid())) {
			return device.getUtdid();
		}
		// Fallback used when the device is null or StringUtils.b holds for its utdid.
		return "ffffffffffffffffffffffff";
	}

}
