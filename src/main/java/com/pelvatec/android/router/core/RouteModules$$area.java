/*
 * Registers one route, method /fetch, which calls AreaRouter.openAreaPicker with the context
 * stored under the null key and the Integer under __RouterId__. RouteModules.getModule loads this
 * class by reflection when the protocol host is area.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.learncenter.mystudy.faq.util.RouterUtil;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$area extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, RouterUtil.AreaRouter.class, false, void.class, "/fetch", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				RouterUtil.AreaRouter.openAreaPicker((android.content.Context) paramsMap.get(null), (java.lang.Integer) paramsMap.get("__RouterId__"));
				return void.class;
			}
		});
	}
}
