// Stand-in for com.yancy.gallerypick.inter.IHandlerCallBack (YancyYe GalleryPick, not served): the
// callbacks of one pick, in order onStart, then onSuccess or onCancel (or onError), then onFinish.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
