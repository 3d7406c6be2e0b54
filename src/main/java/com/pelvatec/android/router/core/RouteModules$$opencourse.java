/*
 * Registers the /info route for host opencourse, passing the context from the null key and
 * courseAssignmentId to PublicClassRouter.openPublicClass. DefaultParamParser turns the query text
 * into a Long first, stripping a trailing .0, so 42.0 arrives as 42.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.learncenter.common.router.RouterRegisterCenter;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$opencourse extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, RouterRegisterCenter.PublicClassRouter.class, false, void.class, "/info", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("courseAssignmentId", long.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				RouterRegisterCenter.PublicClassRouter.openPublicClass((android.content.Context) paramsMap.get(null), (java.lang.Long) paramsMap.get("courseAssignmentId"));
				return void.class;
			}
		});
	}
}
