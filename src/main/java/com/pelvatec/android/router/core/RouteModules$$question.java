/*
 * Registers the /source route for host question, passing the context from the null key and
 * sourceId to QuestionRouter.openQuestion. Because Map.get yields null for a missing key,
 * openQuestion receives null when no sourceId reached the parameter map.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.learncenter.common.router.RouterRegisterCenter;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$question extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, RouterRegisterCenter.QuestionRouter.class, false, void.class, "/source", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("sourceId", Long.class, true)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				RouterRegisterCenter.QuestionRouter.openQuestion((android.content.Context) paramsMap.get(null), (java.lang.Long) paramsMap.get("sourceId"));
				return void.class;
			}
		});
	}
}
