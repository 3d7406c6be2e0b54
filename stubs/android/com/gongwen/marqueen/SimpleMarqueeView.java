// Stand-in for the marquee library com.gongwen:marqueelibrary (not served here): a ViewFlipper
// that shows the views of a SimpleMF one after another (startFlipping / stopFlipping) and reports
// taps on the item shown.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

public class SimpleMarqueeView<E> extends ViewFlipper {
    private SimpleMF<E> factory;
    private OnItemClickListener<TextView, E> onItemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setMarqueeFactory(SimpleMF<E> factory) {
        this.factory = factory;
        removeAllViews();
        List<TextView> views = factory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            final TextView view = views.get(i);
            final int position = i;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(view, SimpleMarqueeView.this.factory.getData().get(position), position);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
