/*
 * Checks that ExplorUtils picks the file type and the icon from the extension of the path's last
 * segment, in any letter case. A query string and a dot in the host are ignored, and null or a
 * name with no extension falls to OTHER or the other icon.
 */
package map.android.com.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The file-type rules that opening an attachment (X3) and the file viewer (X4) rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExplorUtilsTest {

    @Test
    public void fileTypeAndIconFollowTheExtension() {
        assertEquals(FileType.FILE, ExplorUtils.getFileType("http://h/a/Plan.DOCX"));
        // The type comes from b.pdf and not from the ".png" inside the query.
        assertEquals(FileType.FILE, ExplorUtils.getFileType("http://h/a/b.pdf?e=1&token=x.png"));
        assertEquals(FileType.FILE, ExplorUtils.getFileType("notes.txt"));
        assertEquals(FileType.IMAGE, ExplorUtils.getFileType("http://h/photo.JPG"));
        assertEquals(FileType.VIDEO, ExplorUtils.getFileType("lesson.mp4"));
        // The ".pdf" in the host name does not count, because the last segment "page" has no
        // extension.
        assertEquals(FileType.OTHER, ExplorUtils.getFileType("http://h.pdf/page"));
        assertEquals(FileType.OTHER, ExplorUtils.getFileType(null));

        assertEquals(R.drawable.explor_ic_file_pdf, ExplorUtils.getFileIcon("http://h/b.pdf?x=1"));
        assertNotEquals(ExplorUtils.getFileIcon("a.doc"), ExplorUtils.getFileIcon("a.xls"));
        // A name without any dot maps to the other icon.
        assertEquals(R.drawable.explor_ic_file_other, ExplorUtils.getFileTypeId("README"));
    }
}
