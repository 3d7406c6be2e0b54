/*
 * Registers the /info route for host course: invoke passes the context under the null key and the
 * Long coursePersonId to CourseRouter.openCourse. The class is reached only through
 * RouteModules.getModule's reflective lookup, hence the unused warning suppression.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.learncenter.common.router.RouterRegisterCenter;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$course extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, RouterRegisterCenter.CourseRouter.class, false, void.class, "/info", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("coursePersonId", Long.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				RouterRegisterCenter.CourseRouter.openCourse((android.content.Context) paramsMap.get(null), (java.lang.Long) paramsMap.get("coursePersonId"));
				return void.class;
			}
		});
	}
}
