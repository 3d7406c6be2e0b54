/*
 * Registers the /info route for host paper, calling PaperInfo.openPaper with the context from the
 * null key, paperId as Long and examRegionType as Integer. Both come from query text through
 * DefaultParamParser; examRegionType is parsed as a long and then narrowed to int.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.learncenter.common.router.RouterRegisterCenter;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$paper extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, RouterRegisterCenter.PaperInfo.class, false, void.class, "/info", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("paperId", long.class, false), new MethodInfo.ParamInfo("examRegionType", int.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				RouterRegisterCenter.PaperInfo.openPaper((android.content.Context) paramsMap.get(null), (java.lang.Long) paramsMap.get("paperId"), (java.lang.Integer) paramsMap.get("examRegionType"));
				return void.class;
			}
		});
	}
}
