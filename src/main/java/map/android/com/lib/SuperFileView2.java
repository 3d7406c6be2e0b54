package map.android.com.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The document view of the file viewer. The app's own view shows the document through a vendor
 * reader (Tencent TBS) that can't be had; this stand-in shows the opened file's name and size, so
 * the viewer runs: show() asks the listener for the file, displayFile(File) shows it, release()
 * clears it.
 */
public class SuperFileView2 extends FrameLayout {

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }

    private OnGetFilePathListener onGetFilePathListener;
    private final TextView textView;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.onGetFilePathListener = listener;
    }

    /** Asks the listener for the file to show. */
    public void show() {
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        textView.setText(file.getName() + "\n" + GetFilesUtils.formatFileSize(file.length()));
    }

    public void release() {
        textView.setText("");
    }
}
