/*
 * Registers the /info route for host issue, calling Issue.openQuestionDetail with the context from
 * the null key, issueId as Long and intData as Integer. DefaultParamParser converts both from
 * query text before invoke casts them; an absent key gives null from get.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.learncenter.mystudy.faq.util.RouterUtil;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$issue extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, RouterUtil.Issue.class, false, void.class, "/info", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("issueId", long.class, false), new MethodInfo.ParamInfo("intData", Integer.class, true)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				RouterUtil.Issue.openQuestionDetail((android.content.Context) paramsMap.get(null), (java.lang.Long) paramsMap.get("issueId"), (java.lang.Integer) paramsMap.get("intData"));
				return void.class;
			}
		});
	}
}
