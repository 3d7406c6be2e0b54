/*
 * Registers the /applyInfo route for host submit, calling ApplyRouter.openApply with the context
 * from the null key, the Integer under __RouterId__ and courseAssignmentId as Long.
 * DefaultParamParser skips names wrapped in double underscores, so __RouterId__ is not converted
 * from query text.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.learncenter.mystudy.faq.util.RouterUtil;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$submit extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, RouterUtil.ApplyRouter.class, false, void.class, "/applyInfo", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("courseAssignmentId", long.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				RouterUtil.ApplyRouter.openApply((android.content.Context) paramsMap.get(null), (java.lang.Integer) paramsMap.get("__RouterId__"), (java.lang.Long) paramsMap.get("courseAssignmentId"));
				return void.class;
			}
		});
	}
}
