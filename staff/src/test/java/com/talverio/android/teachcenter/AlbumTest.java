/*
 * Exercises the class-album screens against the stub server, each test starting from a reset store
 * and a fresh login. Photos and tiles are found by walking every view of the window and reading
 * the R.integer.tag tag. An AlbumDetail tag identifies a photo by id, and the album detail's add
 * tile carries id 0. Most tests open album 101 through opened(), entering select mode through
 * selecting(), and act on photos 111 and 112. They then assert on tcPhoto and tcAlbum rows in the
 * server's store rather than on the screen. pick() hands results straight back to the album in
 * place of the image picker.
 */
package com.talverio.android.teachcenter;

import static com.talverio.android.teachcenter.TcScreens.click;
import static com.talverio.android.teachcenter.TcScreens.is;
import static com.talverio.android.teachcenter.TcScreens.stored;
import static com.talverio.android.teachcenter.TcScreens.text;
import static com.talverio.android.teachcenter.TcScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.talverio.android.teachcenter.bean.AlbumDetail;
import com.talverio.android.teachcenter.ui.photo.AlbumPhotoAdd2StudentActivity;
import com.talverio.android.teachcenter.ui.photo.AlbumPhotoMove2CourseActivity;
import com.talverio.android.teachcenter.ui.photo.ClassDefindedAlbumFragment;
import com.talverio.android.teachcenter.ui.photo.ClassPhotoAlbumActivity;
import com.talverio.android.teachcenter.ui.photo.PhotoAlbumDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Class albums; an album's photos selected, deleted, moved to a lesson, added to students. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w360dp-h900dp")
public class AlbumTest {

    @Before
    public void logIn() {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    @Test
    public void createsAnAlbum() {
        // as the home grid's 班级相册 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPhotoAlbumActivity.class);
        intent.putExtra("id", 1L);
        ClassPhotoAlbumActivity albums = Robolectric.buildActivity(ClassPhotoAlbumActivity.class, intent).setup().get();
        // The custom-album fragment's view exists only once the fragment manager has attached it,
        // so the pull must wait for it.
        StaffScreens.waitFor("the custom albums", () -> custom(albums) != null);
        // Pulling the refresh view starts the load that shows the albums.
        TcScreens.pull(custom(albums).findViewById(R.id.pull_refresh_view));
        StaffScreens.waitFor("the albums", () -> texts(albums).containsAll(List.of("春游", "2张")));
        // the add tile follows the albums
        View add = null;
        // Every match is kept, so the last one in traversal order wins; album tiles carry a tag,
        // which rules them out.
        for (View v : TcScreens.all(albums.getWindow().getDecorView())) {
            if (v.getId() == R.id.image_logo && v.getTag(R.integer.tag) == null && v.hasOnClickListeners()) {
                add = v;
            }
        }
        click(add);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_album_name)).setText("秋游");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_next));
        // Polls the tcAlbum rows until one is named 秋游, which happens once the create request has
        // been stored.
        StaffScreens.waitFor("the new album", () -> !stored("tcAlbum", r -> "秋游".equals(Store.text(r, "name"))).isEmpty());
    }

    private static View custom(ClassPhotoAlbumActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists and whose "type" argument is 100 counts; until
            // then this returns null, which the wait above relies on.
            if (f instanceof ClassDefindedAlbumFragment && f.getView() != null && f.getArguments().getInt("type") == 100) {
                return f.getView();
            }
        }
        return null;
    }

    /** The album's detail as an album tile opens it, pulled to load. */
    private static PhotoAlbumDetailActivity opened() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumDetailActivity.class);
        intent.putExtra("id", 101L);
        intent.putExtra("classRoomId", 1L);
        intent.putExtra("str", "春游");
        PhotoAlbumDetailActivity album = Robolectric.buildActivity(PhotoAlbumDetailActivity.class, intent).setup().get();
        TcScreens.pull(album.findViewById(R.id.pull_refresh_view));
        return album;
    }

    /** The album's detail as an album tile opens it, pulled to load, in select mode. */
    private static PhotoAlbumDetailActivity selecting() {
        PhotoAlbumDetailActivity album = opened();
        // Both photos must be bound before select mode is entered, since the tests click them by
        // id.
        StaffScreens.waitFor("the photos", () -> photo(album, 111) != null && photo(album, 112) != null);
        click(album.findViewById(R.id.btn_toolbar_next));
        // Gives the switch to select mode time to apply before photos are clicked.
        StaffScreens.settle(100);
        return album;
    }

    private static View photo(Activity a, long id) {
        for (View v : TcScreens.all(a.getWindow().getDecorView())) {
            Object tag = v.getTag(R.integer.tag);
            // Any view tagged with a matching AlbumDetail counts; for id 0 this is the add tile.
            if (tag instanceof AlbumDetail && ((AlbumDetail) tag).getId() == id) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void deletesAPhoto() {
        PhotoAlbumDetailActivity album = selecting();
        click(photo(album, 111));
        click(album.findViewById(R.id.tv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Album 101 starts with photos 111 and 112, so a size of 1 means only the clicked one is
        // gone; the next line checks that 112 is the one left.
        StaffScreens.waitFor("the removal", () -> stored("tcPhoto", is("albumId", 101)).size() == 1);
        assertEquals(112, Store.id(stored("tcPhoto", is("albumId", 101)).get(0)));
    }

    @Test
    public void movesPhotosToALesson() {
        PhotoAlbumDetailActivity album = selecting();
        click(photo(album, 111));
        click(photo(album, 112));
        click(album.findViewById(R.id.tv_move));
        Intent move = StaffScreens.nextStarted();
        assertEquals(AlbumPhotoMove2CourseActivity.class.getName(), move.getComponent().getClassName());
        // The lesson chooser is opened from the started intent, which carries the two selected
        // photos.
        AlbumPhotoMove2CourseActivity lessons = StaffScreens.open(TcScreens.parceled(move));
        StaffScreens.waitFor("today's lessons", () -> String.join("|", texts(lessons)).contains("户外运动"));
        ListView list = lessons.findViewById(R.id.listView);
        View row = null;
        // Only rows currently laid out are searched, and the last row containing the lesson name
        // is the one used.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("|", StaffScreens.texts(list.getChildAt(i))).contains("户外运动")) {
                row = list.getChildAt(i);
            }
        }
        list.performItemClick(row, list.indexOfChild(row), 0);
        click(lessons.findViewById(R.id.tv_next));
        // Both photos stay in album 101 but now carry subject 22, the lesson that was chosen.
        StaffScreens.waitFor("the move", () -> stored("tcPhoto", is("albumId", 101).and(is("subjectId", 22))).size() == 2);
    }

    @Test
    public void addsPhotosToStudents() {
        PhotoAlbumDetailActivity album = selecting();
        click(photo(album, 112));
        click(album.findViewById(R.id.tv_add_to));
        Intent add = StaffScreens.nextStarted();
        assertEquals(AlbumPhotoAdd2StudentActivity.class.getName(), add.getComponent().getClassName());
        AlbumPhotoAdd2StudentActivity students = StaffScreens.open(TcScreens.parceled(add));
        StaffScreens.waitFor("the students", () -> texts(students).containsAll(List.of("小红", "小刚")));
        RecyclerView list = students.findViewById(R.id.recycler_view);
        click(TcScreens.row(list, "小红"));
        click(TcScreens.row(list, "小刚"));
        click(students.findViewById(R.id.tv_next));
        // Each chosen student's album, 103 and 104, gets one copy of the photo.
        StaffScreens.waitFor("the photos added", () -> stored("tcPhoto", is("albumId", 103)).size() == 1
                && stored("tcPhoto", is("albumId", 104)).size() == 1);
        // The copy in album 103 points to the same URL as photo 112, so the photo was added rather
        // than uploaded again.
        assertEquals(stored("tcPhoto", is("photoId", 112)).get(0).get("url"), stored("tcPhoto", is("albumId", 103)).get(0).get("url"));
    }

    @Test
    public void uploadsPhotos() throws Exception {
        PhotoAlbumDetailActivity album = opened();
        StaffScreens.waitFor("the photos", () -> photo(album, 111) != null);
        // the add tile, then 从手机相册选取
        Intent picker = picker(album);
        assertEquals(com.talverio.android.teachcenter.ui.photo.ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // the picker hands back one picture of the device
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "autumn.png");
        // Four bytes, so the uploaded size of 4 below identifies this file.
        java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        com.smart.android.imagepickerlib.bean.ImageItem item = new com.smart.android.imagepickerlib.bean.ImageItem();
        item.path = file.getAbsolutePath();
        pick(album, picker, item);
        // Album 101 holds 111 and 112, so a third row means the picked photo was stored.
        StaffScreens.waitFor("the upload", () -> stored("tcPhoto", is("albumId", 101)).size() == 3);
        // An id above 114 picks out the newly stored row from the rows already in the store.
        com.google.gson.JsonObject uploaded = stored("tcPhoto", r -> Store.longOf(r, "albumId") == 101 && Store.id(r) > 114).get(0);
        String key = Store.text(uploaded, "url").substring(Store.text(uploaded, "url").lastIndexOf('/') + 1);
        assertEquals(4, StaffScreens.server().file(key).bytes().length);
        // the picker marks a picture whose upper-case name MD5 is already in the album
        String nameMd5 = String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest("autumn.png".getBytes())));
        assertTrue(Store.text(uploaded, "photoURI").endsWith(nameMd5));
    }

    @Test
    public void uploadsThePhotosThatStillExist() throws Exception {
        PhotoAlbumDetailActivity album = opened();
        StaffScreens.waitFor("the photos", () -> photo(album, 111) != null);
        Intent picker = picker(album);
        // the picker hands back a picture of the device and one deleted since it was listed
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "winter.png");
        java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        com.smart.android.imagepickerlib.bean.ImageItem kept = new com.smart.android.imagepickerlib.bean.ImageItem();
        kept.path = file.getAbsolutePath();
        com.smart.android.imagepickerlib.bean.ImageItem gone = new com.smart.android.imagepickerlib.bean.ImageItem();
        // Only a path; the file is never written, so it does not exist when the album reads the
        // picked items.
        gone.path = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png").getAbsolutePath();
        pick(album, picker, kept, gone);
        // Three rows: the two existing photos plus the one file that exists.
        StaffScreens.waitFor("the upload", () -> stored("tcPhoto", is("albumId", 101)).size() == 3);
        // findFirst().get() fails if no loading dialog was ever shown, so this checks that the
        // dialog was shown and then closed despite the missing file.
        assertFalse(ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.talverio.android.frame.dialog.LoadingDialog).findFirst().get().isShowing());
    }

    /** The album's add tile, then 从手机相册选取: the picker it starts. */
    private static Intent picker(PhotoAlbumDetailActivity album) {
        // The add tile's tag is an AlbumDetail with id 0.
        click(photo(album, 0));
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        source.getListView().performItemClick(source.getListView().getChildAt(1), 1, 1);
        // peek leaves the intent queued, so nextStarted below still returns it.
        StaffScreens.waitFor("the picker", () -> org.robolectric.Shadows.shadowOf(album).peekNextStartedActivityForResult() != null);
        return StaffScreens.nextStarted();
    }

    /** The picker handing the chosen images back to the album. */
    private static void pick(PhotoAlbumDetailActivity album, Intent picker, com.smart.android.imagepickerlib.bean.ImageItem... chosen) {
        java.util.ArrayList<com.smart.android.imagepickerlib.bean.ImageItem> items = new java.util.ArrayList<>(List.of(chosen));
        // The album reads the chosen items from the "obj" extra as an ImagePickerActivity.Choose.
        Intent result = new Intent().putExtra("obj", new com.talverio.android.teachcenter.ui.photo.ImagePickerActivity.Choose(items));
        org.robolectric.Shadows.shadowOf(album).receiveResult(picker, Activity.RESULT_OK, TcScreens.parceled(result));
    }

    @Test
    public void opensTheTappedPhoto() {
        PhotoAlbumDetailActivity album = opened();
        StaffScreens.waitFor("the photos", () -> photo(album, 111) != null);
        // the lesson's group holds 112, then 111
        click(photo(album, 111));
        Intent viewer = StaffScreens.nextStarted();
        assertEquals(com.talverio.android.teachcenter.ui.student.PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The group's two photos are passed as the viewer's list.
        assertEquals(2, viewer.getStringArrayListExtra("listData").size());
        // Index 1, because the group lists 112 first and 111 second.
        assertEquals(1, viewer.getIntExtra("id", -1));
    }
}
