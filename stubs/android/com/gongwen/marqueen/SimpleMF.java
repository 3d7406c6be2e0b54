// Stand-in for the marquee library com.gongwen:marqueelibrary (not served here): makes one
// single-line TextView per item (its toString()) for a SimpleMarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleMF<E> {
    private final Context context;
    private final List<E> data = new ArrayList<>();
    private final List<TextView> views = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<E> datas) {
        data.clear();
        views.clear();
        if (datas == null) {
            return;
        }
        data.addAll(datas);
        for (E item : datas) {
            TextView view = new TextView(context);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setText(item == null ? "" : item.toString());
            views.add(view);
        }
    }

    public List<E> getData() {
        return Collections.unmodifiableList(data);
    }

    public List<TextView> getMarqueeViews() {
        return Collections.unmodifiableList(views);
    }
}
