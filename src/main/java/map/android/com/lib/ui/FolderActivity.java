/*
 * Keeps the shown folder in current and its sorted children in files, the list the adapter is
 * bound to. Item clicks on folders and onBackPressed both navigate through showFolder, which
 * refills that list in place and notifies the adapter.
 */
package map.android.com.lib.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.R;
import map.android.com.lib.model.FuJianModel;

/**
 * Picks one local file: browses the folders of the device storage (folders first, then files, by
 * name) and returns the chosen file as a FuJianModel (title = file name, url = its path) under
 * RESULT_FILE. Back goes up one folder, and leaves at the top one.
 */
public class FolderActivity extends BaseFileActivity {

    /**
     * Key of the Intent extra that holds the picked FuJianModel. It is set only together with
     * RESULT_OK.
     */
    public static final String RESULT_FILE = "result_file";

    private File root;
    private File current;
    /**
     * This is the same list instance the adapter wraps, so it is only cleared and refilled, never
     * replaced.
     */
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<File> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.explor_activity_folder;
    }

    @Override
    public void onViewsReady() {
        ListView listView = (ListView) findViewById(R.id.explor_list);
        // Reuses the default one-line TextView and adds a left icon: a folder icon for
        // directories, otherwise the icon for the file's extension.
        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                File file = getItem(position);
                view.setText(file.getName());
                view.setCompoundDrawablePadding(20);
                view.setCompoundDrawablesWithIntrinsicBounds(file.isDirectory()
                        ? R.drawable.explor_ic_folder : ExplorUtils.getFileIcon(file.getName()), 0, 0, 0);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    showFolder(file);
                } else {
                    FuJianModel model = new FuJianModel();
                    model.setTitle(file.getName());
                    model.setUrl(file.getAbsolutePath());
                    setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE, model));
                    finish();
                }
            }
        });
        root = Environment.getExternalStorageDirectory();
        showFolder(root);
    }

    private void showFolder(File folder) {
        current = folder;
        setTitleText(folder.equals(root) ? getString(R.string.explor_choose_file) : folder.getName());
        files.clear();
        // listFiles returns null when the folder can't be read, which leaves the list empty.
        File[] list = folder.listFiles();
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        // Folders sort before files, and within each group names compare ignoring case: folder
        // "zeta" and files "B.pdf" and "a.txt" order as zeta, a.txt, B.pdf.
        files.sort((a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Below the root, Back steps to the parent folder. At the root, or before onViewsReady has
        // set current, the activity closes as usual.
        if (current != null && root != null && !current.equals(root)) {
            showFolder(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
