package map.android.com.lib.share;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

import map.android.com.lib.ExplorUtils;

/**
 * Uris and MIME types of local files to share.
 */
public class ShareUtil {

    /**
     * From Nougat on, a content Uri of the app's FileProvider (authority "<package>.fileprovider"),
     * before it a file Uri. The type is not part of the Uri.
     */
    public static Uri getFileUri(Context context, String type, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** MIME type by the path's extension; the wildcard type when it is not known. */
    public static String getContentType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ExplorUtils.getExtension(path));
        return type == null ? "*/*" : type;
    }
}
