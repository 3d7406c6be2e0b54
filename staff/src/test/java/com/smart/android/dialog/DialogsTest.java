/*
 * Tests the app's dialogs on a Robolectric activity. Each test builds a dialog, shows it, and
 * idles the paused main looper so the showing and dismissal take effect. It then reads the texts
 * from the dialog's views and clicks its buttons to check which listener answers arrive and
 * whether the dialog is still showing.
 */
package com.smart.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * X22: the confirm dialogs show their texts and answer yes/no to their listeners; the loading
 * dialog shows and goes away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    /**
     * A new resumed activity for each test instance, used to host the dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void traditionDialogShowsTextsAndAnswersYesAndNo() {
        List<Integer> answers = new ArrayList<>();
        TraditionDialog dialog = new TraditionDialog.Builder(activity)
                .setTitle("删除")
                .setMessage("确定删除这条记录吗？")
                .setPositiveButton("删除", (d, which) -> {
                    // Only the positive listener dismisses the dialog. After the negative click
                    // the dialog stays open, so the positive button can still be clicked.
                    answers.add(which);
                    d.dismiss();
                })
                .setNegativeButton("取消", (d, which) -> answers.add(which))
                .create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("删除", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The message text is the first child of the content container, not a view with its own
        // id.
        TextView message = (TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.ll_content_container)).getChildAt(0);
        assertEquals("确定删除这条记录吗？", message.getText().toString());

        dialog.findViewById(R.id.btn_negative).performClick();
        dialog.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button reports which = 0 and the positive reports 1, in click order.
        assertEquals(List.of(0, 1), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void myDialogAnswersYesOrNoAndCloses() {
        List<String> answers = new ArrayList<>();
        MyDialog dialog = new MyDialog(activity)
                .setTitleText("提示")
                .setMessageText("你已退出登录，请重新登录")
                .setYesButton("确定", () -> answers.add("yes"))
                .setNoButton(null, () -> answers.add("no"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("你已退出登录，请重新登录", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("yes"), answers);
        // The yes callback does not dismiss the dialog, so it is the dialog that closes itself
        // after the click.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsItsMessageAndDismisses() {
        LoadingDialog dialog = LoadingDialog.create(activity);
        dialog.setMessage("加载中");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
