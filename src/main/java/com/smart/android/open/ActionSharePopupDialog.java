/*
 * Shows a share sheet anchored to the bottom of the screen and as wide as the display, with every
 * option view sending its clicks to one onClick. A platform option writes its platform code into
 * the caller's Resource and passes it to SinglePlatformShare.share. The close button and touches
 * on the sheet's root view report a cancel through the Resource's listener, using the platform the
 * Resource holds at that moment. After a click, an optional OnQuickOptionClick receives the option
 * index, and the dialog then dismisses itself.
 */
package com.smart.android.open;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 分享
 */
public class ActionSharePopupDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionClick clickListener;

    private Context context;

    /**
     * The caller's own object, not a copy: onClick writes the chosen platform into it, and
     * notifyCancel reads its listener and platform.
     */
    private SinglePlatformShare.Resource resource;

    @SuppressLint("InflateParams")
    private ActionSharePopupDialog(Context context, int theme) {
        super(context,theme);
        // The content view is built inside the theme constructor so that requestWindowFeature in
        // createContentView runs before setContentView, as Android requires; context and resource
        // are still null here.
        super.setContentView(createContentView(""));
    }
    public ActionSharePopupDialog(Context context, SinglePlatformShare.Resource value) {
        this(context,R.style.quick_option_dialog);
        this.context = context;
        this.resource = value;
    }

    @Override
    public void onClick(View v) {
        // Close leaves platform 0 and index -1, and llcopyurl sets only index 0 and shares
        // nothing, so a listener receives -1 for close, 0 for copy link, and 1 to 4 for QQ, Weibo,
        // circle and WeChat.
        int platform = 0,index = -1;

        if (v.getId() == R.id.llcopyurl){

            index = 0;
        }else if (v.getId() == R.id.btnclose){

            notifyCancel();
        }else {
            /**
             * 分享
             */
            platform = SinglePlatformShare.PLATFORM_WEIXIN;
            // Starts at PLATFORM_WEIXIN, so llweixin and any other view id that reaches this
            // branch share to WeChat.
            if (v.getId() == R.id.llqq){

                platform =SinglePlatformShare.PLATFORM_QQ;
                index = 1;

            }else if (v.getId() == R.id.llweibo){

                platform =SinglePlatformShare.PLATFORM_SINA;
                index = 2;

            }else if (v.getId() == R.id.llcircle){

                platform =SinglePlatformShare.PLATFORM_WEIXIN_CIRCLE;
                index = 3;

            }else if (v.getId() == R.id.llweixin){

                index = 4;
            }
            // setPlatform changes the same Resource instance and returns it, so the chosen
            // platform stays on the caller's object and a later notifyCancel reports it.
            resource.setPlatform(platform);
            SinglePlatformShare.share(context,resource);
        }
        // 通知回调
        if (null!=clickListener)
            clickListener.onOptionClick(v, index);
        // Reached after every option, close included, so each click closes the sheet.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);

        //设置dialog的宽度为当前手机屏幕的宽度
        WindowManager wm = getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Bottom gravity combined with a width equal to the display's makes the sheet span the
        // screen along its lower edge.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }



    private View createContentView(String... datas){
        View view = getLayoutInflater().inflate(R.layout.dialog_share_view, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch; tapping the sheet's background dismisses it
                // and reports a cancel, like the close button.
                dismiss();
                notifyCancel();
                return true;
            }
        });

        view.findViewById(R.id.btnclose).setOnClickListener(this);
        view.findViewById(R.id.llcopyurl).setOnClickListener(this);
        view.findViewById(R.id.llqq).setOnClickListener(this);
        view.findViewById(R.id.llweibo).setOnClickListener(this);
        view.findViewById(R.id.llweixin).setOnClickListener(this);
        view.findViewById(R.id.llcircle).setOnClickListener(this);

        return view;
    }


    /**
     * Reports the Resource's current platform: the value from its constructor, or the one onClick
     * last wrote through setPlatform.
     */
    private void notifyCancel(){
        if(null != resource){
            MShareListener listener = resource.getListener();
            if(null != listener){
                listener.onCancel(resource.getPlatform());
            }
        }
    }

    /**
     * 快速操作选项点击监听器
     */
    public interface OnQuickOptionClick {
        /**
         * 快速操作选项点击回调方法
         * @param v 点击的选项
         * @param index 选项脚标
         */
        public void onOptionClick(View v,int index);
    }
}
