/*
 * Groups static entry points that open screens or deliver results for the router, one nested class
 * per target. The area picker holds the only logic. It answers from provinces cached as JSON in
 * the "area" pool; otherwise it loads areas from the discover API, caches a successful load, and
 * delivers the list through Router.deliverResult under the key "result".
 */
package com.ralmelin.android.learncenter.mystudy.faq.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralmelin.android.learncenter.discover.submit.SubmitApplyInfoActivity;
import com.google.gson.reflect.TypeToken;
import com.smart.android.areapicker.Province;
import com.smart.android.globalpool.GlobalPool;
import com.smart.android.net.NetUtils;
import com.ralmelin.android.learncenter.common.net.DiscoverApi;
import com.ralmelin.android.learncenter.common.net.api.IDiscoverApi;
import com.ralmelin.android.learncenter.discover.submit.AreaDTO;
import com.ralmelin.android.learncenter.discover.submit.China;
import com.pelvatec.android.router.core.Router;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.ralmelin.android.learncenter.mystudy.faq.reply.QuestionDetailActivity;
import com.ralmelin.android.learncenter.mystudy.faq.comment.ReplyDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Targets of the student router's modules: the application form, the area picker, a question and
 * a reply, one nested class each.
 */
public class RouterUtil {
    public static class ApplyRouter {
        /**
         * launch takes courseAssignmentId before requestCode, the reverse of this method.
         */
        public static void openApply(Context context, int requestCode, long courseAssignmentId) {
            SubmitApplyInfoActivity.launch(context,courseAssignmentId,requestCode);
        }
    }

    public static class AreaRouter {
        public static void openAreaPicker(final Context context, final int requestCode) {
            // Missing or empty JSON skips parsing and leaves provinces null, which falls through
            // to the network load.
            String json = GlobalPool.getPool("area").get(String.class);
            List<Province> provinces = null;
            if (!TextUtils.isEmpty(json)) {
                provinces = NetUtils.getGson().fromJson(json, new TypeToken<List<Province>>() {
                }.getType());
            }
            // Only a non-empty cached list answers at once; a cached "[]" parses to an empty list
            // and is treated as no cache.
            if (provinces != null && !provinces.isEmpty()) {
                Router.deliverResult(requestCode,
                        Collections.singletonMap("result", provinces));
                return;
            }

            final IDiscoverApi api = DiscoverApi.INSTANCE.getDiscoverApi();
            // Without an API instance, nothing is delivered for requestCode.
            if (api == null) return;
            api
                    .loadAreas()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(response -> {
                        List<Province> provinceList = new ArrayList<>();

                        // A failed response, null data or a null children list each yield an empty
                        // list, which is delivered but not cached.
                        if (!response.isSuccess()) {
                            return provinceList;
                        }

                        China data = response.getData();
                        if (data == null) return provinceList;

                        List<AreaDTO> children = data.getChildren();
                        if (children == null) return provinceList;

                        for (AreaDTO child : children) {
                            // Null entries and entries whose transform returns null are dropped,
                            // so the list may be shorter than children.
                            if (child == null) continue;
                            Province province = child.transform();
                            if (province == null) continue;
                            provinceList.add(province);
                        }

                        // cache the loaded provinces for the next lookup
                        GlobalPool.getPool("area").put((Object) NetUtils.getGson().toJson(provinceList));

                        // Reached only when children was non-null; an empty children list is
                        // cached as "[]", which the next call ignores.
                        return provinceList;
                    })
                    .subscribe(new Observer<List<Province>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<Province> list) {
                            Router.deliverResult(requestCode,
                                    Collections.singletonMap("result", list));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error, an empty list is delivered, so a caller that reached the
                            // network load gets a result either way; nothing is cached.
                            Router.deliverResult(requestCode,
                                    Collections.singletonMap("result", new ArrayList<Province>()));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 我的问题相关路由
     */
    public static class Issue {

        public static void openQuestionDetail(final Context context, long id, Integer mine) {
            QuestionDetailActivity.start(context,id,null,-1);
        }
    }

    /**
     * 回复(我的评论)相关路由
     */
    public static class ReplyRouter {

        public static void openReplyDetail(final Context context, long id) {
            ReplyDetailActivity.start(context,id,null,0);
        }
    }
}
