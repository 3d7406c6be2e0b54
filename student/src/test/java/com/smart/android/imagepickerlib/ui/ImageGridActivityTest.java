/*
 * Registers a content provider at the MediaStore authority that returns two images, and resets the
 * shared ImagePicker singleton before each test. Then it opens ImageGridActivity and waits until
 * the grid holds both cells. In single mode, a tap on a cell's check box finishes the activity
 * with result code 1004 and that one image. In multi mode with a limit of one, a second pick is
 * refused with a toast, and the OK button returns the first pick.
 */
package com.smart.android.imagepickerlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.zalrirex.student.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** X5: the device's images (MediaStore) in a grid; one picked by a tap, or several up to the limit and 完成. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageGridActivityTest {

    /** The device's MediaStore: two images, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so the registration can take it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly the caller's projection; any column other than
            // display name and data stays null in each row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows come out as b.jpg then a.jpg, so grid cell 0 is b.jpg and cell 1 is a.jpg, as
            // both tests rely on.
            for (String name : new String[]{"b.jpg", "a.jpg"}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (MediaStore.Images.Media.DISPLAY_NAME.equals(projection[i])) row[i] = name;
                    if (MediaStore.Images.Media.DATA.equals(projection[i])) row[i] = "/sdcard/DCIM/" + name;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // After this, the activity's MediaStore queries are answered by Media.query.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the student app's start (sdk/UtilsHelper.kt) sets the picker up
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The loader only writes the path into the view's content description, so no image file is
        // ever read.
        imagePicker.setImageLoader((activity, path, imageView, width, height) -> imageView.setContentDescription(path));
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(9);
    }

    @Test
    public void aTapReturnsThatImage() {
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        RecyclerView grid = grid(activity, 2);

        // Cell 1 is a.jpg; in single mode its check box ends the pick at once instead of toggling
        // a selection.
        grid.getChildAt(1).findViewById(R.id.cb_check).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1004, shadowOf(activity).getResultCode());
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, items.size());
        assertEquals("/sdcard/DCIM/a.jpg", items.get(0).path);
    }

    @Test
    public void severalUpToTheLimitThenComplete() {
        ImagePicker.getInstance().setMultiMode(true);
        // With a limit of 1, the first tap fills the selection and the second must be refused.
        ImagePicker.getInstance().setSelectLimit(1);
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        RecyclerView grid = grid(activity, 2);
        Button ok = activity.findViewById(R.id.btn_ok);

        grid.getChildAt(0).findViewById(R.id.cb_check).performClick();
        // The OK button shows the selected count over the limit, here one of one.
        assertEquals("完成(1/1)", ok.getText().toString());
        grid.getChildAt(1).findViewById(R.id.cb_check).performClick();
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        ok.performClick();

        assertEquals(1004, shadowOf(activity).getResultCode());
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, items.size());
        // Only b.jpg, the first pick, is returned, since the refused tap on a.jpg added nothing.
        assertEquals("/sdcard/DCIM/b.jpg", items.get(0).path);
    }

    private static RecyclerView grid(ImageGridActivity activity, int count) {
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // waitFor idles the main looper in 100 ms steps until the grid has exactly count children,
        // and fails with the message after 10 s.
        StudentTestEnv.waitFor("no images shown", () -> grid.getChildCount() == count ? grid : null);
        // One more idle runs anything posted after the cells appeared, before the test clicks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }
}
