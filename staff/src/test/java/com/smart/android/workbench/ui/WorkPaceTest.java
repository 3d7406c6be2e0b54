package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.smart.android.workbench.R;
import com.pelvatec.dblibrary.customertype.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/** The workbench home shows its entries, the server's modules and the approval counts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class WorkPaceTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    @Test
    public void showsEntriesModulesAndCounts() {
        WorkbenchTests.logIn("13800000001");
        WorkPaceActivity home = Robolectric.buildActivity(WorkPaceActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        StaffScreens.waitFor("the modules", () -> StaffScreens.texts(root).contains("费用报销"));
        StaffScreens.waitFor("the counts", () -> badge(home.findViewById(R.id.tvmyapproval)) == 2);
        List<String> texts = StaffScreens.texts(root);
        assertTrue(texts.containsAll(List.of("请假", "外出", "出差", "加班", "打卡", "我处理的", "我发起的", "抄送我的")));
        // two approvals wait for this user (seed approvals 1 and 7), one copy is unread (4)
        assertEquals(1, badge(home.findViewById(R.id.tvmycopy)));

        home.findViewById(R.id.llmyapproval).performClick();
        Intent list = StaffScreens.nextStarted();
        assertEquals(MyApprovalListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(MessageType.FLOW, list.getSerializableExtra("type"));
    }

    /** The number of the badge bound to the view (0 without one). */
    static int badge(View target) {
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) {
                return ((QBadgeView) frame.getChildAt(i)).getBadgeNumber();
            }
        }
        return 0;
    }
}
