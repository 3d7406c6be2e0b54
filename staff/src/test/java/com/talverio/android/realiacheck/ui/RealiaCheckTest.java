/*
 * Drives the spot-check screens under Robolectric against a stub server, which each test resets
 * and logs into first. The list test checks the texts of the loaded rows, then checks that tapping
 * the first row starts the detail screen for check 1. The two feedback tests open check 1 through
 * detail(), which sets up camera permission, a crop activity and a media-store provider before the
 * activity starts. They then pass a written camera shot and crop result through shootAndCrop().
 * One test follows the submit into the stored check and the uploaded file; the other swaps the
 * upload-token route for a failing one and restores a token-issuing handler in finally.
 */
package com.talverio.android.realiacheck.ui;

import static com.talverio.android.inventory.ui.InventoryScreens.click;
import static com.talverio.android.inventory.ui.InventoryScreens.tap;
import static com.talverio.android.inventory.ui.InventoryScreens.texts;
import static com.talverio.android.inventory.ui.InventoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Reply;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.frame.dialog.LoadingDialog;
import com.talverio.android.inventory.ui.InventoryScreens;
import com.talverio.android.realiacheck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** The spot checks, and feedback on one with a remark and a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class RealiaCheckTest {

    /**
     * Set in logIn before every test; the feedback test reads the stored check and the uploaded
     * file from it, and the refusal test overrides a route on it.
     */
    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        // Reset each time so data changed by an earlier test, such as check 1 updated by the
        // feedback test, does not carry into the next one.
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    @Test
    public void listsTheSpotChecks() {
        RealiaCheckActivity list = Robolectric.buildActivity(RealiaCheckActivity.class).setup().get();
        // The rows load asynchronously; waiting for a known row text means texts() and the item
        // click below see bound rows.
        StaffScreens.waitFor("the checks", () -> withText(list, "中心库房") != null);
        // The message argument is every text on the screen, so a failure shows what was there
        // instead of the expected strings.
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("教具检查", "一号教室", "抽查数量 2", "反馈结果 1/1")));
        ListView rows = ((PullRefreshListView) list.findViewById(R.id.pull_refresh_view)).getListView();
        // Clicks adapter position 0 with no view; the assertions below expect that position to
        // open check 1.
        rows.performItemClick(null, 0, 0);
        // Only the started intent is inspected; the detail activity itself is not created here.
        Intent detail = StaffScreens.nextStarted();
        assertEquals(RealiaCheckDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 would show up if the extra were missing, since the expected id is 1.
        assertEquals(1L, detail.getLongExtra("id", 0));
    }

    @Test
    public void submitsFeedbackWithAPhoto() throws Exception {
        RealiaCheckDetailActivity detail = detail();
        // Next starts disabled; the test later waits for it to turn on as the sign that the photo
        // upload has finished.
        assertFalse(detail.findViewById(R.id.next).isEnabled());
        // getChildAt only sees rows that are laid out, so both items must fit on the tall screen
        // set in the class qualifiers.
        RecyclerView items = detail.findViewById(R.id.recyclerView);
        ((EditText) items.getChildAt(0).findViewById(R.id.et_remark)).setText("少了两块");

        // the second item: the take-photo cell, the camera, then the system's crop
        RecyclerView photos = items.getChildAt(1).findViewById(R.id.recycler_view_image);
        // The photo grid fills after its item binds; its first cell is the take-photo cell.
        StaffScreens.waitFor("the take-photo cell", () -> photos.getChildCount() > 0);
        tap(photos.getChildAt(0).findViewById(R.id.image_image));
        // getNextStartedActivityForResult removes the intent from the queue, so the crop request
        // is the next one read in shootAndCrop.
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shootAndCrop(detail, camera);
        // Enabling Next is the only sign the test has that the cropped photo was uploaded and
        // attached.
        StaffScreens.waitFor("the uploaded photo", () -> detail.findViewById(R.id.next).isEnabled());

        click(detail, R.id.next);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes once the submit has gone through, so the store can be read right
        // after.
        StaffScreens.waitFor("the feedback sent", detail::isFinishing);
        // Check 1 as held in the stub store after the submit updated it.
        JsonObject check = server.store().get("spotCheck", 1);
        assertEquals(104, check.get("status").getAsInt());
        JsonObject first = check.getAsJsonArray("spotCheckRealiaList").get(0).getAsJsonObject();
        JsonObject second = check.getAsJsonArray("spotCheckRealiaList").get(1).getAsJsonObject();
        assertEquals("少了两块", first.get("remark").getAsString());
        // Only the second item's first image URL is checked; the first item was given a remark and
        // no photo.
        String url = second.getAsJsonArray("image").get(0).getAsString();
        // The last path segment of the URL is the key the stub server filed the upload under.
        String key = url.substring(url.lastIndexOf('/') + 1);
        // Six bytes is the size of the crop output written in shootAndCrop, as opposed to the
        // three-byte camera shot, so this shows the cropped image was the one uploaded.
        assertEquals(6, server.file(key).bytes().length);
    }

    /** A photo whose upload token is refused closes its loading dialog, so the check can go on. */
    @Test
    public void refusedUploadTokenClosesTheLoading() throws Exception {
        // Set by the handler so the test can wait until the token request has actually reached the
        // server.
        AtomicBoolean asked = new AtomicBoolean();
        // For the rest of the try block, every token request gets a failure reply.
        server.post("/organize/app/qiniu/uptoken", req -> {
            asked.set(true);
            return Reply.fail("服务暂不可用");
        });
        try {
            RealiaCheckDetailActivity detail = detail();
            RecyclerView items = detail.findViewById(R.id.recyclerView);
            RecyclerView photos = items.getChildAt(1).findViewById(R.id.recycler_view_image);
            StaffScreens.waitFor("the take-photo cell", () -> photos.getChildCount() > 0);
            tap(photos.getChildAt(0).findViewById(R.id.image_image));
            Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
            shootAndCrop(detail, camera);
            StaffScreens.waitFor("the token request", asked::get);
            // Gives the failure callback time to dismiss the dialog after the request has been
            // seen.
            StaffScreens.settle(300);
            // The loading dialog that was opened for the upload must no longer be showing.
            assertFalse(InventoryScreens.shown(LoadingDialog.class).isShowing());
        } finally {
            server.post("/organize/app/qiniu/uptoken", req -> {
                // A token issued for the requesting user, sent both as the reply data and under
                // the "uptoken" key.
                Map<String, String> token = Map.of("uptoken", server.issueUploadToken(req.userId()));
                return Reply.ok(token).with("uptoken", token);
            });
        }
    }

    /** Check 1's feedback screen, its items loaded, on a device with a camera and the system's crop screen. */
    private static RealiaCheckDetailActivity detail() throws Exception {
        // Granted up front so tapping the take-photo cell leads straight to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the system's crop screen, which the photo picker hands the picked image to
        ComponentName crop = new ComponentName("com.android.gallery", "CropActivity");
        // The crop component, with the filter added below, makes an image crop intent resolve to
        // an activity in the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(crop);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(crop, filter);

        StaffScreens.forgetFileProviderRoots();
        // the media store of a device where this app (target SDK 28) still writes file paths
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealiaCheckDetailActivity.class).putExtra("id", 1L);
        RealiaCheckDetailActivity detail = Robolectric.buildActivity(RealiaCheckDetailActivity.class, intent).setup().get();
        // Waits for an item name of check 1, so both item rows exist before a test indexes them.
        StaffScreens.waitFor("the items", () -> withText(detail, "拼图") != null);
        return detail;
    }

    /** The camera's shot written where the app asked for it, then the system's crop of it, both answered. */
    private static void shootAndCrop(RealiaCheckDetailActivity detail, Intent camera) throws Exception {
        // The app names the shot's file through EXTRA_OUTPUT; only the URI's last segment is used,
        // under the activity's external cache dir.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(detail.getExternalCacheDir(), shot.getLastPathSegment()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        // The result carries no data intent; the app reads the file it asked the camera to write.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        // The OK camera result makes the app start the crop, whose EXTRA_OUTPUT is a file URI
        // written directly by its path.
        Intent cropping = shadowOf(detail).getNextStartedActivityForResult().intent;
        Uri out = cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Six bytes, a different size from the shot, so the uploaded size tells which file was
        // sent.
        Files.write(new File(out.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        shadowOf(detail).receiveResult(cropping, Activity.RESULT_OK, null);
    }

    /** Takes a picture's row as the app sends it (with its file path) and hands back its uri. */
    public static class LegacyMediaStore extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // No rows are ever returned; tests only rely on inserts.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same image type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // Every insert returns the table URI with "1" appended, whatever the values; for
            // example, inserting into a table URI T returns T/1.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
