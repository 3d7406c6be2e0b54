package map.android.com.lib.ui;

/**
 * File viewer screen started by the learning centre's course files (BaseFileActivity.Factory):
 * the same viewer as FileLookTXActivity, documents in the document view and other files played.
 */
public class FilePhotoGallerySimpleActivity extends FileLookTXActivity {
}
