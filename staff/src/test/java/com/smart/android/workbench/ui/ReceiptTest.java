/*
 * Submits a receipt for approval 3, opened through DealApprovalTest.open, and checks what reaches
 * the store. The detail's 提交回执 button starts SubmitReceiptActivity, which the test builds from the
 * captured intent. An empty submit comes first and must leave the approval unchanged. Text and a
 * photo from the image grid are then added and sent. The stored approval's status and its second
 * flow entry carry the result.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.google.gson.JsonObject;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.workbench.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A receipt with its text and a photo from the album, for a passed approval. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ReceiptTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    @Test
    public void submitsAReceiptWithAPhoto() throws Exception {
        WorkbenchTests.logIn("13800000001");
        MyApprovalDetailsActivity trip = DealApprovalTest.open(3);
        // Robolectric does not run the started screen, so the receipt screen is built from the
        // intent that the detail started.
        WorkbenchTests.click(trip.getWindow().getDecorView(), "提交回执");
        Intent start = StaffScreens.nextStarted();
        SubmitReceiptActivity receipt = Robolectric.buildActivity(SubmitReceiptActivity.class, start).setup().get();

        // nothing written yet: the hint says what is missing and nothing is sent
        receipt.findViewById(R.id.btndo).performClick();
        // The status is read straight after the press, with no wait, and must still be 103; the
        // successful submit below moves it to 107.
        assertEquals(103, Store.longOf(DealApprovalTest.stored(3), "status"));

        ((EditText) receipt.findViewById(R.id.edtcontent)).setText("培训材料已整理归档");
        WorkbenchTests.shown(receipt.getWindow().getDecorView());
        receipt.findViewById(R.id.ivadd).performClick();
        // Camera permission is granted before an item of the source sheet is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the source sheet: 拍照, 相册 (picked here), 文档中心选择
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The album item starts the image grid, which is not run; its answer is built by hand
        // below.
        Intent grid = StaffScreens.nextStarted();
        assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
        ImageItem photo = new ImageItem();
        photo.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg").getAbsolutePath();
        // Creating the empty file makes the photo's path exist on disk before the screen handles
        // it.
        new FileOutputStream(photo.path).close();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(photo);
        // The answer is delivered under request code 1004, with the items in extra_result_items,
        // as in the new approval test.
        shadowOf(receipt).receiveResult(grid, 1004, new Intent().putExtra("extra_result_items", chosen));
        // The file name shows once the photo has been handled, so the next submit carries it as an
        // attachment.
        StaffScreens.waitFor("the uploaded photo", () -> WorkbenchTests.shown(receipt.getWindow().getDecorView()).contains("receipt.jpg"));

        receipt.findViewById(R.id.btndo).performClick();
        // The screen finishes once the receipt has been sent, and it sets RESULT_OK for the detail
        // that started it.
        StaffScreens.waitFor("the receipt sent", receipt::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(receipt).getResultCode());
        JsonObject stored = DealApprovalTest.stored(3);
        assertEquals(107, Store.longOf(stored, "status"));
        // The receipt lands on the second flow entry, index 1, with its text and its attachment
        // list.
        JsonObject flow = stored.getAsJsonArray("flows").get(1).getAsJsonObject();
        assertEquals("培训材料已整理归档", Store.text(flow, "receiptContent"));
        assertTrue(flow.getAsJsonArray("receiptAttach").toString().contains("receipt.jpg"));
    }
}
