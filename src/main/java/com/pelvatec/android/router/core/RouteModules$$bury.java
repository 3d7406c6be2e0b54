/*
 * Registers the /addBury route, which calls BuryHelper.trackEvent with the context stored under
 * the null key, the eventId string and the data map. DefaultParamParser leaves Map values
 * unconverted, so data reaches trackEvent as QueryString parsed it.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.ui.bury.BuryHelper;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$bury extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, BuryHelper.class, false, void.class, "/addBury", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("eventId", String.class, false), new MethodInfo.ParamInfo("data", Map.class, true)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				BuryHelper.trackEvent((android.content.Context) paramsMap.get(null), (java.lang.String) paramsMap.get("eventId"), (java.util.Map) paramsMap.get("data"));
				return void.class;
			}
		});
	}
}
