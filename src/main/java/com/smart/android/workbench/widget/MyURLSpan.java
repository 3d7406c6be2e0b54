/*
 * A clickable text span that draws its text in a fixed color with no underline, and opens the
 * stored url in the app's web screen when tapped.
 */
package com.smart.android.workbench.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.smart.android.ui.web.WebActivity;

public class MyURLSpan extends ClickableSpan {

    private String url;//就是链接；

    public MyURLSpan(String url) {
        super();
        this.url = url;
    }

    /**
     * 自定义样式；
     *
     * @param tp
     */
    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        // The color is set after super, so it overrides the default link color and underline that
        // ClickableSpan applies.
        tp.setColor(Color.parseColor("#3FD3AC"));//设置文字颜色
        tp.setUnderlineText(false);//不显示下划线
    }

    @Override
    public void onClick(View view) {
        WebActivity.start(view.getContext(),url,"");
    }
}
