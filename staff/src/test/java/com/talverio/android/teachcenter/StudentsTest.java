/*
 * Drives the class's student list and one student's detail screen under Robolectric, against a
 * server that is reset, logged into and seeded with one extra work for student 11. The test opens
 * the list with a class in its intent, taps 小明, and reopens the started intent after a parcel
 * round trip. It then selects the five tabs in order; for each it waits for that tab's fragment
 * view, pulls its refresh view and waits for the expected texts. PAGES and the local shown array
 * are indexed together by tab position, and page() looks up the fragment view for each tab.
 */
package com.talverio.android.teachcenter;

import static com.talverio.android.teachcenter.TcScreens.row;
import static com.talverio.android.teachcenter.TcScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.teachcenter.bean.SchoolClass;
import com.talverio.android.teachcenter.ui.StudentListActivity;
import com.talverio.android.teachcenter.ui.student.StudentDetailActivity;
import com.talverio.android.teachcenter.ui.student.StudentInfoDoorFragment;
import com.talverio.android.teachcenter.ui.student.StudentInfoLifeFragment;
import com.talverio.android.teachcenter.ui.student.StudentInfoPhotoFragment;
import com.talverio.android.teachcenter.ui.student.StudentInfoSportFragment;
import com.talverio.android.teachcenter.ui.student.StudentInfoWorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The class's students, and one student's works and sports, sports, photos, life and entrance tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w360dp-h900dp")
public class StudentsTest {

    /**
     * Entry i is the fragment class behind tab i and must line up with shown[i] in the test;
     * reordering one without the other makes page() look in the wrong fragment.
     */
    private static final Class<?>[] PAGES = {StudentInfoWorkFragment.class, StudentInfoSportFragment.class,
            StudentInfoPhotoFragment.class, StudentInfoLifeFragment.class, StudentInfoDoorFragment.class};

    /**
     * Scans the fragment manager's fragments and returns the view of the first one that is an
     * instance of the type and already has a view; it returns null while the selected tab's page
     * is not yet created, which is why the test waits on it before use.
     */
    private static android.view.View page(StudentDetailActivity a, Class<?> type) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void listsTheStudentsAndOneStudentsTabs() {
        // Resetting before the login returns the store to its seed, so the work added below is the
        // only extra record and the first tab shows exactly the two expected works.
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // a second work of the lesson that gave 数棒: the entry holds both
        StaffScreens.server().store().add("tcWork", JsonParser.parseString("{studentId:11,subjectId:21,realiaMatterName:'几何拼板',operation:1}").getAsJsonObject());
        // as the home grid's 学生信息 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentListActivity.class);
        // The list gets the class id 1 plus a SchoolClass built from JSON whose name, 大一班, is one
        // of the texts the wait below expects.
        intent.putExtra("id", 1L);
        intent.putExtra("obj", new Gson().fromJson("{\"classRoomId\":1,\"name\":\"大一班\"}", SchoolClass.class));
        StudentListActivity list = Robolectric.buildActivity(StudentListActivity.class, intent).setup().get();
        // Passes only once the class name and all three students are on screen at the same time.
        StaffScreens.waitFor("the students", () -> texts(list).containsAll(List.of("大一班", "小明", "小红", "小刚")));

        ListView rows = ((PullRefreshListView) list.findViewById(R.id.pull_refresh_view)).getListView();
        // Converts the found row view into its adapter position, which is then used both as the
        // child index and as the position and id of the click.
        int position = rows.getPositionForView(row(rows, "小明"));
        rows.performItemClick(rows.getChildAt(position), position, position);
        // The item click is expected to start the detail screen; its intent is taken here and
        // checked by class name.
        Intent detail = StaffScreens.nextStarted();
        assertEquals(StudentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras go through a Parcel first, so the detail screen reads the SchoolClass and
        // other values as a real launch would deliver them.
        StudentDetailActivity student = StaffScreens.open(TcScreens.parceled(detail));
        TabLayout tabs = student.findViewById(R.id.tab_layout);
        // shown[i] holds the texts expected on tab i; tab 0 lists both 数棒 and the seeded 几何拼板,
        // with the sport texts after them.
        String[][] shown = {{"数学工作", "数棒", "几何拼板", "户外运动", "跳绳"}, {"跳绳"}, {"户外运动"}, {"进餐", "吃光"}, {"今"}};
        for (int i = 0; i < shown.length; i++) {
            tabs.getTabAt(i).select();
            // the page the user looks at, pulled to load
            Class<?> type = PAGES[i];
            StaffScreens.waitFor("page " + i, () -> page(student, type) != null);
            // Calls the refresh listener directly, since the pull gesture's animation is not
            // played in this environment.
            TcScreens.pull(page(student, type).findViewById(R.id.pull_refresh_view));
            List<String> expected = List.of(shown[i]);
            // All texts of the page are joined with "|" into one string, so each expected value
            // counts as found even when it is only part of a longer label.
            StaffScreens.waitFor("tab " + i, () -> expected.stream().allMatch(t -> String.join("|", StaffScreens.texts(page(student, type))).contains(t)));
            if (i == 0) {
                // one work under the other, each as wide as its cell
                View first = StaffScreens.withText(page(student, type), "数棒");
                View second = StaffScreens.withText(page(student, type), "几何拼板");
                int[] a = new int[2];
                int[] b = new int[2];
                first.getLocationInWindow(a);
                second.getLocationInWindow(b);
                // b[1] > a[1] means the second work's top sits lower in the window than the
                // first's, so the two are stacked vertically; a nonzero width shows the second one
                // was actually laid out.
                assertTrue(second.getWidth() > 0 && b[1] > a[1]);
            }
        }
    }
}
