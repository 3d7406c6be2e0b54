/*
 * A fragment that shows a four-column grid of a device's images for picking and passes picks on to
 * an OnImageChooseClickListener. The previously chosen map and a device id travel in its
 * arguments. When the view is created it builds ImageGridAdapter2 with that map, resets the shared
 * ImagePicker, and creates an ImageDataSource for the device id with itself as the load listener.
 * When images arrive, only the first folder is shown. Clicks come back from the adapter: an item
 * already in the map is reported with onImageExists, and any other click with the picker's full
 * current selection.
 */
package com.smart.android.imagepickerlib.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.android.imagepickerlib.ImageDataSource;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.adapter.ImageGridAdapter2;
import com.smart.android.imagepickerlib.bean.ImageFolder;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnImageChooseClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGridFragment extends Fragment implements ImageDataSource.OnImagesLoadedListener, ImageGridAdapter2.OnImageItemClickListener {

    private ImageGridAdapter2 adapter;
    private ImagePicker imagePicker;
    private RecyclerView recyclerView;
    private OnImageChooseClickListener chooseListener;

    public void setOnImageChooseClickListener(OnImageChooseClickListener listener){
        chooseListener=listener;
    }

    /**
     * HashMap is Serializable, so the map can go into the arguments Bundle, and both values are
     * kept when the fragment is re-created.
     */
    public static ImageGridFragment newInstance(HashMap<String, Object> selectedMap,String deviceId){
        ImageGridFragment fragment=new ImageGridFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("ImageGridFragment",selectedMap);
        bundle.putString("ImageGridFragment_deviceId",deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_grid, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {

        recyclerView = view.findViewById(R.id.recyclerview);
        // The four spans here also set the cell height, because ImageGridAdapter2 divides the grid
        // width by this span count.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // The arguments must come from newInstance, since the map is read back under the same key
        // with an unchecked cast.
        HashMap<String, Object> selectedMap = (HashMap<String, Object>) getArguments().getSerializable("ImageGridFragment");

        // The adapter starts with no items and shows an empty grid until onImagesLoaded supplies
        // them.
        adapter = new ImageGridAdapter2(getActivity(), recyclerView, null, selectedMap);
        recyclerView.setAdapter(adapter);

        adapter.setOnImageItemClickListener(this);
        imagePicker = ImagePicker.getInstance();
        // The picker is reset each time the view is created, before the image source is set up.
        imagePicker.reset();
        // This fragment is passed as the listener whose onImagesLoaded receives the folders; the
        // source object itself is not kept.
        new ImageDataSource(getActivity(), null,getArguments().getString("ImageGridFragment_deviceId"), this);
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        // An empty folder list clears the grid through setItems(null); otherwise only the first
        // folder's images are shown.
        if (imageFolders.size() == 0) adapter.setItems((ArrayList<ImageItem>) null);
        else adapter.setItems(imageFolders.get(0).images);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, boolean selectable, ImageItem item, int position) {
        // Without a listener, clicks only update the picker and the grid.
        if(chooseListener!=null){
            if(!selectable){
                chooseListener.onImageExists(item);
            }else{
                // Also reached when the user unticks an item or hits the select limit, since the
                // adapter reports those as selectable; falls back to an empty list if the picker
                // is null.
                chooseListener.onImagesChosen(imagePicker!=null?imagePicker.getSelectedImages():new ArrayList<ImageItem>());
            }
        }
    }
}
