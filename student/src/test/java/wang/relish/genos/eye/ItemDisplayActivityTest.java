/*
 * Starts the app environment through StudentTestEnv.start, so the app's start collects its
 * information. It then opens ItemDisplayActivity, lays its list out at a fixed size and reads
 * every row as key=value, or as its value alone for section titles. After checking the expected
 * rows, it long-presses the version row and reads the clipboard.
 */
package wang.relish.genos.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.student.StudentTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** X15: the debug screen lists the app's information that the app's start collects; a long press copies a value. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ItemDisplayActivityTest {

    @Test
    public void listsTheAppsInformation() {
        StudentTestEnv.start();
        ItemDisplayActivity activity = Robolectric.buildActivity(ItemDisplayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_app_info);
        // An exact 1080 by 5000 measure and layout makes the list create its rows; without a
        // layout it has no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        List<String> rows = new ArrayList<>();
        View version = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView key = row.findViewById(R.id.tv_key);
            TextView value = row.findViewById(R.id.tv_value);
            // Rows without a key view are section titles, recorded as their value text, for
            // example 应用信息.
            rows.add((key == null ? "" : key.getText() + "=") + value.getText());
            // The version row is kept for the long press below.
            if (key != null && "版本".contentEquals(key.getText())) {
                version = row;
            }
        }
        assertTrue(rows.toString(), rows.contains("应用信息"));
        assertTrue(rows.toString(), rows.contains("包名=com.zalrirex.student"));
        assertTrue(rows.toString(), rows.contains("版本=1.8.5"));
        assertTrue(rows.toString(), rows.contains("服务器=http://127.0.0.1:47310"));
        assertTrue(rows.toString(), rows.contains("设备信息"));

        // A long press on the row is expected to copy its value, 1.8.5, as plain text.
        version.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1.8.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
