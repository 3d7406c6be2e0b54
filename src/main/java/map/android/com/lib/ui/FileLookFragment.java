/*
 * Shows a document inside SuperFileView2 for the FFile passed through newInstance. Once the view
 * asks for a path, the fragment checks the storage write permission. openFile from
 * BaseFileFragment then finds or downloads the file, and onFileReady hands it to the view. The
 * view is released when the fragment's view is destroyed.
 */
package map.android.com.lib.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;

import map.android.com.lib.R;
import map.android.com.lib.SuperFileView2;

public class FileLookFragment extends BaseFileFragment {

    private SuperFileView2 superFileView;
    private BaseFileActivity.FFile file;

    public static FileLookFragment newInstance(BaseFileActivity.FFile file){
        Bundle bundle = new Bundle();
        // The key must match the one read back in onViewCreated.
        bundle.putSerializable("file_word_ffile", file);
        FileLookFragment fragment = new FileLookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filel_fragment_word, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view's resources; the field is still null if onViewCreated never ran.
        if(superFileView!=null) superFileView.release();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        superFileView = (SuperFileView2) view.findViewById(R.id.mSuperFileView);
        file = (BaseFileActivity.FFile) getArguments().getSerializable("file_word_ffile");
        // Loading starts only when SuperFileView2 invokes this callback after show(), not directly
        // from this method.
        superFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                checkPermissionAndLoad();
            }
        });
        superFileView.show();

    }

    @Override
    void onFileReady(File file) {
        // Skips a null or nonexistent file, such as the result of a failed download, and a view
        // that was never bound.
        if(superFileView!=null &&file!=null && file.exists()){
            superFileView.displayFile(file);
        }
    }

    protected void checkPermissionAndLoad(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is matched in onRequestPermissionsResult; before Android 6.0 (M),
                // permissions are granted at install, so the load goes ahead directly.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                openFile(file);
            }
        } else {
            openFile(file);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFile(file);
            } else {
                Toast.makeText(getActivity(), "权限申请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
