/*
 * Tests the document centre screens against a stub server that is reset for each test, logged in
 * as one user. The helpers open a FileListActivity with extras for the role index, the folder id
 * and the title, then wait for its list fragment to load. They read item titles as DocumentModel
 * entries and tap rows by title. They also read the user's own stored documents straight from the
 * server store, so each test can compare what the screen shows with what the server kept after
 * creating, deleting, uploading or refusing a document.
 */
package com.smart.android.filecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.leaguer.ContactsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.android.com.lib.ui.FileLookTXActivity;
import map.android.com.lib.ui.FolderActivity;

/** The document centre's role folders, browsing and opening, "mine", and choosing documents for a form. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class DocumentCentreTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /**
     * Index 1 opens the shared documents and index 2 opens "mine", as the tests use them. An id of
     * 0 means the top level.
     */
    private static FileListActivity folder(int index, long id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra("index", index).putExtra("id", id).putExtra("str", title);
        return Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
    }

    /**
     * Waits until the fragment's adapter exists and has at least one row, so it only suits folders
     * expected to be non-empty.
     */
    private static ListView list(FragmentActivity a, Fragment f) {
        ListView list = ((FileListFragment) f).getListView();
        StaffScreens.waitFor("the documents", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The chooser's document list of the tab opened n-th. */
    private static Fragment tab(FragmentActivity choose, int n) {
        List<Fragment> lists = new ArrayList<>();
        for (Fragment f : choose.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileListFragment) {
                lists.add(f);
            }
        }
        return lists.get(n);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((DocumentModel) list.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    /**
     * The title must be in the list. The row position is also passed as the item id.
     */
    private static void tap(ListView list, String title) {
        int pos = titles(list).indexOf(title);
        list.performItemClick(null, pos, pos);
    }

    private static ListView list(FileListActivity a) {
        // The list fragment is looked up by its tag "_file_list".
        return list(a, a.getSupportFragmentManager().findFragmentByTag("_file_list"));
    }

    /**
     * Lists titles in store order for documents in the "my" space owned by person 1 under the
     * given parent. Because of store order, a new folder appears last here but sorted on screen.
     */
    private List<String> stored(long parentId) {
        List<String> out = new ArrayList<>();
        for (JsonObject d : server.store().list("document", d -> "my".equals(Store.text(d, "space"))
                && Store.longOf(d, "personId") == 1 && Store.longOf(d, "parentId") == parentId)) {
            out.add(Store.text(d, "title"));
        }
        return out;
    }

    /** The role folders; "mine" opens the user's documents with the upload menu. */
    @Test
    public void listsTheRoleFolders() {
        Activity centre = Robolectric.buildActivity(FileCenterActivity.class).setup().get();
        StaffScreens.waitFor("the roles", () -> StaffScreens.texts(centre.getWindow().getDecorView()).contains("共享文档"));
        // The role screen shows exactly these three labels, in this order.
        assertEquals("[资料中心, 我的文档, 共享文档]", StaffScreens.texts(centre.getWindow().getDecorView()).toString());
        ContactsTest.click(centre, "我的文档");
        Intent mine = StaffScreens.nextStarted();
        assertEquals(FileListActivity.class.getName(), mine.getComponent().getClassName());
        // "Mine" opens with index 2, the same value folder(2, …) uses below.
        assertEquals(2, mine.getIntExtra("index", 0));
        assertEquals("我的文档", mine.getStringExtra("str"));
    }

    /** Shared documents: folders first, a folder opens the next level, a file opens in the viewer. */
    @Test
    public void browsesFoldersAndOpensAFile() {
        FileListActivity shared = folder(1, 0, "共享文档");
        ListView top = list(shared);
        // Folders come before files in the list.
        assertEquals("[教学资料, 校历.docx]", titles(top).toString());
        tap(top, "教学资料");
        Intent next = StaffScreens.nextStarted();
        // The folder's id is passed on, so the next level lists that folder's contents.
        assertEquals(1L, next.getLongExtra("id", 0));
        ListView inner = list(StaffScreens.<FileListActivity>open(next));
        assertEquals("[课程表.pdf]", titles(inner).toString());
        tap(inner, "课程表.pdf");
        Intent viewer = StaffScreens.nextStarted();
        assertEquals(FileLookTXActivity.class.getName(), viewer.getComponent().getClassName());
        Activity look = StaffScreens.open(viewer);
        assertTrue(StaffScreens.texts(look.getWindow().getDecorView()).contains("课程表.pdf"));
    }

    /** In "mine": a new folder goes before the files; an empty name is refused; a long press deletes. */
    @Test
    public void createsAndDeletesInMine() {
        FileListActivity mine = folder(2, 0, "我的文档");
        ListView list = list(mine);
        assertEquals("[备课, 教案.txt]", titles(list).toString());
        // The empty name is tried first and must be refused. Only "期末复习" should create a folder,
        // which leaves three rows.
        for (String name : new String[]{"", "期末复习"}) {
            mine.findViewById(com.ralmelin.android.ui.R.id.image_toolbar_next).performClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            // Menu position 2 is the new-folder entry.
            menu.getListView().performItemClick(null, 2, 2); // 新建文件夹
            Dialog ask = ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(com.talverio.android.frame.R.id.editcontent)).setText(name);
            ask.findViewById(com.talverio.android.frame.R.id.yes).performClick();
            StaffScreens.settle(300);
        }
        StaffScreens.waitFor("the new folder", () -> titles(list).size() == 3);
        assertEquals("[备课, 期末复习, 教案.txt]", titles(list).toString());
        // On the server the new folder is appended after the existing documents, while the screen
        // sorts it among the folders.
        assertEquals("[备课, 教案.txt, 期末复习]", stored(0).toString());

        int pos = titles(list).indexOf("教案.txt");
        // A long press opens a confirmation, and clicking yes deletes the file at the server.
        list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
        ShadowDialog.getLatestDialog().findViewById(com.talverio.android.frame.R.id.yes).performClick();
        StaffScreens.waitFor("the deleted file", () -> titles(list).size() == 2);
        assertEquals("[备课, 期末复习]", stored(0).toString());
    }

    /** In a folder of "mine": a file picked on the device and a photo from the gallery are uploaded and kept there. */
    @Test
    public void uploadsAFileAndAPhoto() throws IOException {
        // A real file in external storage gives the picker something to list and the upload real
        // bytes to send.
        File doc = new File(Environment.getExternalStorageDirectory(), "总结.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("本学期总结".getBytes("UTF-8"));
        }
        // Folder id 4, "备课", inside "mine".
        FileListActivity inner = folder(2, 4, "备课");
        StaffScreens.settle(300);
        inner.findViewById(com.ralmelin.android.ui.R.id.image_toolbar_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 上传文件
        // The picker activity is opened by hand. Its result intent is then delivered back to the
        // folder screen as if the picker had returned.
        Intent pick = StaffScreens.nextStarted();
        Activity files = StaffScreens.open(pick);
        ContactsTest.click(files, "总结.txt");
        shadowOf(inner).receiveResult(pick, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        StaffScreens.waitFor("the uploaded file", () -> stored(4).contains("总结.txt"));

        // Camera permission is granted before the photo entry is chosen from the menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        inner.findViewById(com.ralmelin.android.ui.R.id.image_toolbar_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 上传照片
        Intent grid = StaffScreens.nextStarted();
        assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
        ImageItem photo = new ImageItem();
        // The photo path sits next to the text file and points to an empty file that is created
        // here.
        photo.path = doc.getAbsolutePath().replace("总结.txt", "photo.jpg");
        new FileOutputStream(photo.path).close();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(photo);
        // The gallery's answer comes back with request code 1004 and the chosen items under
        // "extra_result_items".
        shadowOf(inner).receiveResult(grid, 1004, new Intent().putExtra("extra_result_items", chosen));
        StaffScreens.waitFor("the uploaded photo", () -> stored(4).contains("photo.jpg"));

        JsonObject saved = server.store().first("document", d -> "总结.txt".equals(Store.text(d, "title")));
        // The stored url ends with the file key after its last '/'. Fetching that key shows the
        // uploaded bytes match what was written.
        String key = Store.text(saved, "url").substring(Store.text(saved, "url").lastIndexOf('/') + 1);
        assertEquals("本学期总结", new String(server.file(key).bytes(), "UTF-8"));
        StaffScreens.waitFor("both in the list", () -> titles(list(inner)).size() == 2);

        // the folder is gone at the server: the refused save is toasted and the list stays as it was
        server.store().delete("document", 4);
        shadowOf(inner).receiveResult(pick, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        StaffScreens.waitFor("the refused save", () -> ShadowToast.showedToast("文件夹不存在"));
        // The short settle gives any refresh time to run before checking that the list is
        // unchanged.
        StaffScreens.settle(100);
        assertEquals("[总结.txt, photo.jpg]", titles(list(inner)).toString());
    }

    /** Choosing for a form: files are ticked across both tabs up to the limit; the button returns them. */
    @Test
    @SuppressWarnings("unchecked")
    public void choosesDocumentsForAForm() {
        // A limit of one file makes the second tick, in the other tab, go over the limit.
        FilePicker.getInstance().setMaxCount(1);
        FileCenterChooseActivity choose = Robolectric.buildActivity(FileCenterChooseActivity.class).setup().get();
        ListView mine = list(choose, tab(choose, 0));
        tap(mine, "教案.txt");
        // The last text in the window is the confirm button, which counts the ticked files.
        assertEquals("确定(1)", StaffScreens.texts(choose.getWindow().getDecorView()).get(StaffScreens.texts(choose.getWindow().getDecorView()).size() - 1));
        choose.findViewById(R.id.rb2).performClick();
        StaffScreens.settle(100);
        ListView shared = list(choose, tab(choose, 1));
        tap(shared, "校历.docx");
        StaffScreens.waitFor("the limit", () -> "最多选择1份文件".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The confirm button sits in the first tab's view. The result holds only the first pick,
        // under key "5", and the chooser finishes.
        tab(choose, 0).getView().findViewById(R.id.tvshare).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        HashMap<String, DocumentModel> picked = (HashMap<String, DocumentModel>) shadowOf(choose).getResultIntent().getSerializableExtra("obj");
        assertEquals("[5]", picked.keySet().toString());
        assertTrue(choose.isFinishing());
    }
}
