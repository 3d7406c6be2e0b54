/*
 * Launches the system share chooser for one file. A Builder collects the activity, MIME type, file
 * Uri and chooser title, build() copies them into a Share2 whose fields are final, and share()
 * sends them as an ACTION_SEND intent.
 */
package map.android.com.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Shares one file through the system share sheet (Intent.ACTION_SEND).
 */
public class Share2 {

    private final Activity activity;
    private final String contentType;
    private final Uri fileUri;
    private final String title;

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.fileUri = builder.fileUri;
        this.title = builder.title;
    }

    public void share() {
        // Without an activity or a file Uri nothing happens: no chooser opens and no error is
        // raised.
        if (activity == null || fileUri == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TextUtils.isEmpty(contentType) ? "*/*" : contentType);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Lets the receiving app read a content Uri, such as one from ShareUtil.getFileUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri fileUri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setFileUri(Uri fileUri) {
            this.fileUri = fileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
