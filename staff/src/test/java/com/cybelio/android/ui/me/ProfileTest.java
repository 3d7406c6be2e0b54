/*
 * Checks the profile screen opened from the home screen's user row. Each edit goes through a
 * dialog or a child screen and must land in the server's user 1 record as well as on screen or in
 * GlobalInfo. setUp reaches the profile through MeTest.tap. text reads a label, tap clicks and
 * settles, and startedForResult drains the profile's for-result queue up to the first intent with
 * a wanted action. The avatar test answers the pick and crop requests itself with receiveResult,
 * playing both the gallery and the crop screen.
 */
package com.cybelio.android.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.android.ui.main.Main2Activity;
import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The profile (sex, birthday, main organisation, avatar) and the name, from the drawer's user row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ProfileTest {
    private StubServer server;
    /**
     * Every test works on this activity; editsTheName replaces it with a freshly opened one to see
     * reloaded data.
     */
    private UserProfileActivity profile;

    @Before
    public void setUp() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        profile = MeTest.tap(home, R.id.rl_user);
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        profile.findViewById(id).performClick();
        // Settles after the click so a dialog the click opens is the latest dialog when the test
        // looks it up.
        StaffScreens.settle(20);
    }

    private Intent startedForResult(String action) {
        // Consumes queued for-result intents one by one and drops any with another action. An
        // empty queue ends the loop and raises an AssertionError naming the action. Dropped
        // intents are gone, so calls must follow the order the screen starts them.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(profile).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(r.intent.getAction())) {
                return r.intent;
            }
        }
        throw new AssertionError("not started: " + action);
    }

    @Test
    public void setsSexBirthdayAndMainOrganisation() {
        tap(R.id.ll_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        StaffScreens.waitFor("the sex", () -> "男".equals(text(R.id.tv_sex)));
        assertEquals(101, Store.longOf(server.store().get("user", 1), "sex"));

        tap(R.id.ll_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 means May and the label must begin
        // 1990-05-06.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StaffScreens.waitFor("the birthday", () -> text(R.id.tv_birthday).startsWith("1990-05-06"));
        // Only checks that a positive birthday value was stored, not its exact number.
        assertTrue(Store.longOf(server.store().get("user", 1), "birthday") > 0);

        tap(R.id.ll_change_org);
        AlertDialog orgs = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the second organisation's text from the adapter before the click, so the label can
        // be compared with it.
        String second = orgs.getListView().getAdapter().getItem(1).toString();
        orgs.getListView().performItemClick(null, 1, 1);
        assertEquals(second, text(R.id.tv_change_org));
        // Choosing index 1 must also switch the global current organisation to the user's second
        // organisation.
        assertEquals(GlobalInfo.getInstance().getUser().getOrganizeList().get(1).getOrganizeId(),
                GlobalInfo.getInstance().getOrganizeId());
    }

    @Test
    public void uploadsAnAvatarPickedFromTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registers an activity answering the crop action for image data in the default category,
        // so the package manager can resolve the screen's crop intent.
        ComponentName crop = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(crop);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(crop, filter);

        tap(R.id.rl_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select).performClick();
        Intent pick = startedForResult(Intent.ACTION_PICK);
        // Answers the pick request as a gallery would, with a content URI for one image.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent cropping = startedForResult("com.android.camera.action.CROP");
        // The crop intent names its output file in EXTRA_OUTPUT. The test writes bytes starting
        // with the JPEG start marker there, then reports success with no data, so the screen must
        // read the image from that file.
        File cropped = new File(((Uri) cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(profile).receiveResult(cropping, Activity.RESULT_OK, null);

        StaffScreens.waitFor("the new avatar", () -> Store.text(server.store().get("user", 1), "avatar").startsWith("https://oss.example/")
                && GlobalInfo.getInstance().getUser().getAvatar().startsWith("https://oss.example/")); // the server stores before it answers
        // The key is whatever follows the storage prefix. The server must hold a file under it,
        // and the global user's avatar must be exactly prefix plus key.
        String key = Store.text(server.store().get("user", 1), "avatar").substring("https://oss.example/".length());
        assertNotNull(server.file(key));
        assertEquals("https://oss.example/" + key, GlobalInfo.getInstance().getUser().getAvatar());
    }

    @Test
    public void editsTheName() {
        UserNickNameModifyActivity edit = MeTest.tap(profile, R.id.ll_name);
        // The name is typed with surrounding spaces, so the stored name shows that it was trimmed.
        MeTest.type(edit, R.id.tv_nickname, " 王明 ");
        edit.findViewById(R.id.btn_toolbar_next).performClick();
        StaffScreens.waitFor("the new name", edit::isFinishing);
        assertEquals("王明", Store.text(server.store().get("user", 1), "name"));
        // Reopening the profile checks that the new name is loaded, not only kept on the old
        // screen.
        profile = StaffScreens.open(new Intent(profile, UserProfileActivity.class));
        assertEquals("王明", text(R.id.tv_name));
    }
}
