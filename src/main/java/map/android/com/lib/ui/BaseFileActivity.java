/*
 * Provides a shared base screen for viewing a file. The screen has a top bar with a title, a back
 * control, a load control and a share control, styled from a serialized FStyle that the nested
 * Factory builds and places in the launching Intent. onCreate inflates the subclass layout, then
 * bindViews finds the bar views, applyStyle reads the FStyle extra and sets the current FFile, and
 * onViewsReady lets subclasses start work. That order matters because applyStyle uses the views
 * bindViews fills. Sharing reuses filePath when it is set; otherwise it fetches through loadFile,
 * which subclasses override, or reads the MD5-named cache file under ExplorInit's cache path.
 */
package map.android.com.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.FileLoader;
import map.android.com.lib.R;
import map.android.com.lib.SBarUtil;
import map.android.com.lib.share.Share2;
import map.android.com.lib.share.ShareUtil;

public abstract class BaseFileActivity extends AppCompatActivity {

    protected RelativeLayout topLayout;
    protected TextView titleView;
    protected TextView loadButton;
    protected ImageView shareButton;
    /**
     * Absolute path of the last file handed to shareFile or recorded by a subclass; when it is
     * set, share uses it directly instead of loading again.
     */
    protected String filePath;
    /**
     * File being shown, taken from the FStyle extra in applyStyle; it stays null when no style was
     * passed.
     */
    protected FFile file;
    protected ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-positive layout id skips every setup step, so no views are bound and file stays
        // null.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindViews();
            applyStyle();
            onViewsReady();
        }
    }

    protected abstract int getLayoutId();
    public void onViewsReady(){}

    protected void applyStyle() {
        Intent intent = getIntent();
        // Reads the same key that Factory.start writes; a missing extra leaves every bar view at
        // its layout defaults.
        FStyle style = (FStyle) intent.getSerializableExtra("Filelooktx_extra");
        if(style!=null) {
            // 返回按钮图片
            if (style.resId > 0) backView.setImageResource(style.resId);
            // 标题文字大小
            if (style.textSize > 0) {
                // Each style value is applied only when positive, so 0 (the default when a Factory
                // setter was never called) keeps the layout value; the size is read as scaled
                // pixels, so 16 gives 16sp on both the title and the load button.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
                loadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
            }
            // 标题颜色
            if (style.textColor > 0) {
                // textColor is a color resource id passed to getColor, not an ARGB value; an ARGB
                // value such as 0xFFFF0000 is negative as an int and would fail the > 0 check.
                titleView.setTextColor(getResources().getColor(style.textColor));
                loadButton.setTextColor(getResources().getColor(style.textColor));
            }
            // 背景颜色
            if (style.backGroundColor > 0) {
                topLayout.setBackgroundColor(getResources().getColor(style.backGroundColor));
                SBarUtil.setStatusBarColor(this, getResources().getColor(style.backGroundColor));
            }
            // 按钮样式
            if (style.showLoadBtn || style.loadBtnRids > 0) {
                // Setting only an icon id is enough to show the load button, even when showLoadBtn
                // is false.
                loadButton.setVisibility(View.VISIBLE);
                loadButton.setOnClickListener(view -> onLoadClick());
                // A null or empty loadBtnText becomes "", which setLoadButton turns into a button
                // without text.
                String btnText = "";
                if (!TextUtils.isEmpty(style.loadBtnText)) {
                    btnText = style.loadBtnText;
                }
                setLoadButton(this, loadButton, btnText, style.loadBtnRids);
            } else {
                loadButton.setVisibility(View.GONE);
                // Clearing the listener as well as hiding the button keeps a hidden button from
                // triggering onLoadClick.
                loadButton.setOnClickListener(null);
            }
            // 分享按钮
            if (style.showShareBtn) {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(v -> share());
            } else {
                shareButton.setVisibility(View.GONE);
                shareButton.setOnClickListener(null);
            }
            // 从样式中取文件
            file = style.mFFile;
            // 设置标题文字
            if (file != null && !TextUtils.isEmpty(file.name)) {
                // The title is replaced only when the file has a non-empty name; otherwise the
                // layout's title text remains.
                titleView.setText(file.name);
            }
        }
    }

    protected void bindViews() {
        topLayout = (RelativeLayout) findViewById(R.id.lltop);
        titleView = (TextView) findViewById(R.id.tvtitle);
        backView = (ImageView) findViewById(R.id.ivback);
        loadButton = (TextView) findViewById(R.id.tvfile_load);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        // Only the back view is optional here; applyStyle calls the other four views directly
        // whenever a style is present.
        if (backView != null) backView.setOnClickListener(backListener);
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase hex
     * characters. If MD5 is unavailable, it falls back to the decimal, possibly negative,
     * String.hashCode. A null argument throws from getBytes.
     */
    public static String md5(String string) {
        String hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] digest = md.digest();
            hash = bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            hash = String.valueOf(string.hashCode());
        }
        return hash;
    }

    protected static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255, so byte -1 becomes "ff" rather
            // than "ffffffff"; a single digit such as 0x0a gives "a", which is padded to "0a" so
            // that every byte yields two characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    private Uri getShareUri(File file) {
        return ShareUtil.getFileUri(BaseFileActivity.this, "*/*", file);
    }

    private void shareFile(File file) {
        // Missing or nonexistent files are ignored without feedback; a file that is shared is
        // remembered in filePath, so later share calls skip loading.
        if (file != null && file.exists()) {
            filePath = file.getAbsolutePath();
            Share2.Builder builder = new Share2.Builder(this);
            // The content type is derived from the path by ShareUtil, while the URI above is built
            // with the wildcard type.
            builder.setContentType(ShareUtil.getContentType(filePath));
            builder.setFileUri(getShareUri(file));
            builder.setTitle("分享到");
            builder.build().share();
        }
    }

    protected void share() {
        // With no remembered path, URLs containing "http" are fetched through loadFile with
        // shareFile as the callback, and other URLs are looked up under their cache name; a null
        // file means there is nothing to share.
        if (TextUtils.isEmpty(filePath)) {
            if (file == null) return;
            if (file.url.contains("http") || file.url.contains("https")) {
                loadFile(BaseFileActivity.this::shareFile);
            } else {
                File file2 = getLocalFile(this.file);
                shareFile(file2);
            }

        } else {
            File file = new File(filePath);
            shareFile(file);
        }
    }

    /**
     * Empty here; subclasses override it to fetch the file and report to the listener, so in this
     * class both the load button and remote sharing do nothing.
     */
    protected void loadFile(FileLoader.OnFileLoaderFinishListener listener) {

    }

    private void onLoadClick() {
        if (file == null) return;
        // A null listener marks a plain load, as opposed to share, which passes shareFile as the
        // listener.
        loadFile(null);
    }

    /**
     * 返回点击事件
     */
    protected View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * The cache name is the MD5 of the URL plus the extension of the display name, so a name of
     * "a.pdf" gives 32 hex characters followed by ".pdf", and a name without a dot ends in a bare
     * "."; BaseFileFragment.getCacheKey builds the identical name.
     */
    public static String getCacheFileName(FFile file) {
        return md5(file.url) + "." + getExtension(file.name);
    }

    public static String getExtension(String lastPath) {
        if (TextUtils.isEmpty(lastPath)) return "";
        // Uses the last dot, so "report.v2.pdf" gives "pdf", "archive." gives "" and "dir.d/file"
        // gives "d/file"; a path with no dot returns "".
        int length = lastPath.lastIndexOf('.');
        if (length > -1) {
            return lastPath.substring(length + 1);
        }
        return "";
    }

    protected File getLocalFile(FFile file) {
        // Joins the cache directory from ExplorInit with the cache name; the file may not exist
        // yet.
        return new File(ExplorInit.getCachePath() + "/" + getCacheFileName(file));
    }

    protected void setTitleText(String title) {
        if (titleView != null) titleView.setText(title);
    }

    /**
     * Builder for an FStyle that start() sends as the Intent extra read by applyStyle; the setters
     * return this for chaining, and ints that are never set stay 0, which applyStyle treats as not
     * set.
     */
    @Keep
    public static class Factory {
        /**
         * Held weakly so that a pending Factory does not keep an activity alive.
         */
        private WeakReference<Context> activityWeakReference;
        int backGroundColor;
        int textColor;
        int resId;
        int loadBtnRids;
        int textSize;
        FFile mFFile;
        boolean showLoadBtn;
        boolean showShareBtn;
        String loadBtnText;
        Class mClass;

        public Factory(Context context, Class mClass) {
            activityWeakReference = new WeakReference<>(context);
            this.mClass = mClass;
        }

        public Factory setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        public Factory setClass(Class mClass) {
            this.mClass = mClass;
            return this;
        }

        public Factory setFFile(FFile file) {
            this.mFFile = file;
            return this;
        }

        public Factory setLoadBtnRids(int loadBtnRids) {
            this.loadBtnRids = loadBtnRids;
            return this;
        }

        public Factory setLoadBtnText(String loadBtnText) {
            this.loadBtnText = loadBtnText;
            return this;
        }

        public Factory setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public Factory setShowLoadBtn(boolean showLoadBtn) {
            this.showLoadBtn = showLoadBtn;
            return this;
        }

        public Factory setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Factory setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Copies every field into a new FStyle, so later setter calls do not change a style
         * already built.
         */
        private FStyle build() {
            FStyle style = new FStyle();
            style.backGroundColor = this.backGroundColor;
            style.textColor = this.textColor;
            style.resId = this.resId;
            style.mFFile = this.mFFile;
            style.textSize = this.textSize;
            style.mClass = this.mClass;
            style.showLoadBtn = this.showLoadBtn;
            style.loadBtnRids = this.loadBtnRids;
            style.loadBtnText = this.loadBtnText;
            style.showShareBtn = this.showShareBtn;
            return style;
        }

        public Factory setShowShareBtn(boolean showShareBtn){
            this.showShareBtn = showShareBtn;
            return this;
        }
        public void start(){
            Context context = activityWeakReference.get();
            // Gives up silently if the context was collected or no target class was set.
            if (context == null || mClass == null) {
                return;
            }
            Intent intent = new Intent(context, mClass);
            intent.putExtra("Filelooktx_extra", build());
            context.startActivity(intent);
        }
    }

    /**
     * Puts an optional left icon and text on the load button; an id of 0 keeps any existing icon.
     */
    public static void setLoadButton(Context context, TextView tv, String content, int id) {
        if (id > 0) {
            Drawable drawable = context.getResources().getDrawable(id);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
            // 10 pixels separate the icon from the text; empty content clears the text and leaves
            // the padding as it was.
            tv.setCompoundDrawablePadding(10);
        } else {
            tv.setText("");
        }
    }

    /**
     * Name and URL of the file to show, Serializable so it can travel in Intent extras and
     * fragment arguments; the name supplies the title and the cache extension, and the URL
     * supplies the cache key and the remote-or-local choice.
     */
    @Keep
    public static class FFile implements Serializable {
        String name;
        String url;

        public FFile(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Serialized bar settings built by Factory; a field left at 0, false or null keeps the layout
     * default.
     */
    @Keep
    public static class FStyle implements Serializable {
        int backGroundColor;
        int textColor;
        int resId;
        FFile mFFile;
        int textSize;
        Class mClass;
        int loadBtnRids;
        boolean showLoadBtn;
        boolean showShareBtn;
        String loadBtnText;

        public FStyle() {

        }

        public FStyle(int backGroundColor) {
            this.backGroundColor = backGroundColor;
        }
    }
}
