/*
 * Registers the /info route for host reply, which calls ReplyRouter.openReplyDetail with the
 * context from the null key and issueReplyId converted to Long. invoke returns void.class as its
 * result, matching the void return type given to MethodInfo.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import com.ralmelin.android.learncenter.mystudy.faq.util.RouterUtil;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
class RouteModules$$reply extends BaseModule {

	@Override
	protected void collectMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, RouterUtil.ReplyRouter.class, false, void.class, "/info", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("issueReplyId", long.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> paramsMap) {
				RouterUtil.ReplyRouter.openReplyDetail((android.content.Context) paramsMap.get(null), (java.lang.Long) paramsMap.get("issueReplyId"));
				return void.class;
			}
		});
	}
}
