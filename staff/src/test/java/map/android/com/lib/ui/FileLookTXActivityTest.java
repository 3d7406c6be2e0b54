/*
 * Opens FileLookTXActivity for a PDF served by a JDK HttpServer on a free loopback port. The
 * server counts each request. report() points ExplorInit at a fresh temporary folder and a
 * DownLoadTask-based loader. open() starts the activity through BaseFileActivity.Factory and
 * builds it from the captured intent. The first test grants storage up front, waits for the file
 * view to show the cache file's name and checks the cached bytes. It then opens the file again and
 * expects no second download. The second test grants storage only in answer to the activity's
 * permission request.
 */
package map.android.com.lib.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.xz.android.net.internal.DownLoadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.R;
import map.android.com.lib.SuperFileView2;

/**
 * X4: a document opened through BaseFileActivity.Factory is downloaded by the app's kind of loader
 * (xz DownLoadTask) from a local HTTP server, shown, and kept in the cache for the next opening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLookTXActivityTest {
    private static final byte[] BODY = "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8);

    /**
     * TemporaryFolder gives each test its own empty root, so no cached copy carries over between
     * tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.pdf", exchange -> {
            // Counted before answering, so every request for this path is counted, including one
            // that later fails.
            hits.incrementAndGet();
            // The exact length is sent, so the body goes out with a fixed Content-Length rather
            // than chunked.
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void opensDocumentDownloadsAndCachesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before opening, so the activity can download without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseFileActivity.FFile fFile = report(app);
        // This is where the download is expected to end up. It uses the same getCacheFileName that
        // the loader in report() writes under.
        File cached = new File(ExplorInit.getCachePath(), BaseFileActivity.getCacheFileName(fFile));

        FileLookTXActivity first = open(app, fFile);
        // The file view's first child is read as a TextView whose text must begin with the shown
        // file's name.
        TextView shown = (TextView) ((SuperFileView2) first.findViewById(R.id.mSuperFileView)).getChildAt(0);
        // Polls up to 250 times at 20 ms, about 5 s. The sleep comes before the idle, so the
        // download thread can progress between rounds of main-looper work.
        for (int i = 0; i < 250 && !shown.getText().toString().contains(cached.getName()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("report.pdf", ((TextView) first.findViewById(R.id.tvtitle)).getText().toString());
        assertTrue(shown.getText().toString(), shown.getText().toString().startsWith(cached.getName()));
        // Comparing all the bytes checks that the whole body, and not just a file, was written to
        // the cache.
        assertArrayEquals(BODY, Files.readAllBytes(cached.toPath()));

        FileLookTXActivity second = open(app, fFile);
        TextView shownAgain = (TextView) ((SuperFileView2) second.findViewById(R.id.mSuperFileView)).getChildAt(0);
        // No wait loop here: the second opening must show the cached file as soon as setup is
        // done.
        assertTrue(shownAgain.getText().toString().startsWith(cached.getName()));
        // One hit in total means the second opening did not download again.
        assertEquals(1, hits.get());
    }

    @Test
    public void showsDocumentOnceStoragePermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseFileActivity.FFile fFile = report(app);
        File cached = new File(ExplorInit.getCachePath(), BaseFileActivity.getCacheFileName(fFile));

        FileLookTXActivity act = open(app, fFile);
        // Without the grant, the activity must ask for WRITE_EXTERNAL_STORAGE. The test grants it
        // and then calls onRequestPermissionsResult itself with the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        TextView shown = (TextView) ((SuperFileView2) act.findViewById(R.id.mSuperFileView)).getChildAt(0);
        for (int i = 0; i < 250 && !shown.getText().toString().contains(cached.getName()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getText().toString(), shown.getText().toString().startsWith(cached.getName()));
    }

    /** The server's report.pdf, with ExplorInit set up to download documents by the app's kind of loader. */
    private BaseFileActivity.FFile report(Application app) {
        // ExplorInit is set up again for each document. The loader starts a DownLoadTask that
        // saves into the download directory under the cache file name and reports back through
        // listener.onFileLoaded.
        ExplorInit.init(app, tmp.getRoot().getAbsolutePath(), (fFile, listener) ->
                new DownLoadTask().start(new DownLoadTask.FileInfo(ExplorInit.getDownloadDir(),
                        BaseFileActivity.getCacheFileName(fFile), fFile.getUrl()), listener::onFileLoaded));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf";
        return new BaseFileActivity.FFile("report.pdf", url);
    }

    private FileLookTXActivity open(Application app, BaseFileActivity.FFile fFile) {
        // The caller activity exists only so that Factory.start has something to start from; the
        // started intent is then captured from it.
        Activity caller = Robolectric.setupActivity(Activity.class);
        new BaseFileActivity.Factory(caller, FileLookTXActivity.class).setFFile(fFile).setShowShareBtn(true).start();
        Intent started = shadowOf(caller).getNextStartedActivity();
        // Building from the captured intent passes the FFile and the share-button flag to the new
        // activity.
        ActivityController<FileLookTXActivity> controller = Robolectric.buildActivity(FileLookTXActivity.class, started);
        // The theme is set before setup, because setup runs onCreate and the layout is inflated
        // with the theme in force at that point.
        controller.get().setTheme(R.style.Explor_FileLook);
        controller.setup();
        // Idling runs the work that creation posted to the main looper, before the caller looks at
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
