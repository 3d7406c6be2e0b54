/*
 * Shows one album's photos as a vertical list of groups, each holding consecutive photos of one
 * subject on one date, after a placeholder group whose single empty item opens the add-photo menu.
 * loadData pages photos from TCRemote and merges them into AlbumDetailWapper groups in the shared
 * details list that the adapter renders. New photos come from the camera, gated by the permissions
 * dispatcher, or from ImagePickerActivity. They return through onActivityResult, are uploaded by
 * QiniuMultiFile and registered with addPictures, and then the list is refreshed. In edit mode the
 * AlbumToolsView acts on checked photos to move them, add them to students or delete them.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DeviceUtils;
import com.smart.android.utils.FileUtils;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.AlbumDetail;
import com.talverio.android.teachcenter.bean.AlbumPhoto;
import com.talverio.android.teachcenter.bean.Photo;
import com.talverio.android.teachcenter.bean.PhotoUniqueTag;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.student.PhotoViewActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

public class PhotoAlbumDetailFragment extends BaseRecyclerListFragment implements AlbumToolsView.OnOperateClickListener {

    /**
     * Created once in initView over details and notified after each change to that list.
     */
    private PhotoAlbumDetailAdapter adapter;
    /**
     * Mirrored into the adapter by setEditMode; exitEditMode does not change it.
     */
    private boolean editMode;
    private AlbumToolsView toolsView;
    /**
     * Groups rendered by the adapter, which holds this same list, so it is changed in place and
     * never replaced. Index 0 is the today placeholder after initView or a refresh.
     */
    private List<AlbumDetailWapper> details;
    /**
     * Day of month of the last group that showed its date; loadData compares each new group
     * against it to set showDate. createTodayWapper sets it to today's day.
     */
    private int currentDay;
    /**
     * Target file of the pending camera capture. It is saved across recreation so the result for
     * request 4099 can still find it.
     */
    private File photoFile;
    /**
     * Labels from R.array.subject_types, picked by a subject's zero type modulo the array length,
     * so the array must not be empty.
     */
    private String[] subjectTypes;
    private OnEditModeExitListener exitListener;
    /**
     * Carries the photo URIs from this device that are already in the album, as keys of params, to
     * ImagePickerActivity. It stays null until loadFilter receives a non-empty tag list, and is
     * dropped in onDestroy.
     */
    private ImagePickerActivity.Filter filter;
    /**
     * Cached by getUriPrefix after its first call.
     */
    private String uriPrefix;

    /**
     * The ids are stored under "classRoomId" and "id"; every server call and the move and add
     * screens read them back from getArguments.
     */
    public static PhotoAlbumDetailFragment newInstance(long classRoomId, long albumId) {

        Bundle args = new Bundle();

        args.putLong("classRoomId", classRoomId);
        args.putLong("id", albumId);
        PhotoAlbumDetailFragment fragment = new PhotoAlbumDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empties the filter map and details on destroy; because the adapter shares details, it is
     * left with no items as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filter != null) {
            if (filter.params != null) {
                filter.params.clear();
                filter.params = null;
            }
            filter = null;
        }
        if (details != null)
            details.clear();
    }

    /**
     * Restores the pending camera file path, because the fragment can be recreated while the
     * camera app runs, and the 4099 result needs photoFile.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photoFile");
            if (path != null) photoFile = new File(path);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_recyclerview_for_album;
    }

    /**
     * Finds the tools bar, adds a fixed top gap per item and attaches the adapter over details,
     * with the placeholder group already in it.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);

        toolsView = (AlbumToolsView) view.findViewById(R.id.album_tools);
        toolsView.setOnOperateClickListener(this);

        details = new ArrayList<>();
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // 15 px above every item, the first one included.
                outRect.set(0, 15, 0, 0);
            }
        });
        details.add(createTodayWapper());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        getRecyclerView().setAdapter(adapter = new PhotoAlbumDetailAdapter(details));
    }

    /**
     * The subject id is 0 here. This also sets currentDay, so server groups dated today follow the
     * placeholder with showDate false.
     */
    private AlbumDetailWapper createTodayWapper() {
        AlbumDetailWapper wapper = new AlbumDetailWapper();
        wapper.setDayOfMonth(currentDay = new DateTime(System.currentTimeMillis()).getDay());
        wapper.setDay(System.currentTimeMillis());
        wapper.setDateLabel("今天");
        wapper.setName("");
        wapper.setSubjectId(0);
        wapper.setShowDate(true);
        List<AlbumDetail> list = new ArrayList<>(1);
        list.add(new AlbumDetail());
        wapper.setDetails(list);
        return wapper;
    }

    /**
     * Counts the placeholder group too, so after initView or a refresh this is true even for an
     * album with no photos.
     */
    public boolean hasItems() {
        return details.size() > 0;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Shows the tools bar only while editing and rebinds every item so the adapter draws the new
     * mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            toolsView.setVisibility(View.VISIBLE);
        } else {
            toolsView.setVisibility(View.GONE);
        }
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);

        subjectTypes = view.getResources().getStringArray(R.array.subject_types);

        // Taps while multi-selecting open nothing. A detail id of 0 is treated as the add-photo
        // item; any other tap opens the viewer.
        adapter.setPhotoClickListener(new AlbumPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position, boolean multiSelect, AlbumDetailWapper item, AlbumDetail detail) {
                if (multiSelect) return;
                if (detail.getId() == 0) {
                    new AlertDialog.Builder(getActivity()).setItems(new String[]{"拍照", "从手机相册选取"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Option 0 takes a photo through the permission check. Option
                                    // 1 picks from the gallery: the first pick loads the filter
                                    // before opening the picker, and later picks reuse it.
                                    switch (which) {
                                        case 0:
                                            PhotoAlbumDetailFragmentPermissionsDispatcher.openCameraWithPermissionCheck(PhotoAlbumDetailFragment.this);
                                            break;
                                        case 1:
                                            if (filter == null) {
                                                loadFilter();
                                            } else {
                                                startImagePicker();
                                            }
                                            break;
                                    }
                                }
                            }
                    ).create().show();
                } else {
                    // Opens the viewer on every photo of the tapped group, starting at the tapped
                    // position and captioned with the group name.
                    PhotoViewActivity.Photo p = new PhotoViewActivity.Photo();
                    List<Photo> listPhotos = new ArrayList<>();
                    for (AlbumDetail albumDetail : item.getDetails()) {
                        Photo ph = new Photo();
                        ph.setCreateTime(albumDetail.getCreateTime());
                        ph.setUrl(albumDetail.getUrl());
                        listPhotos.add(ph);
                    }
                    p.items = listPhotos;
                    p.position = position;
                    p.description = item.getName();
                    PhotoViewActivity.start(getActivity(), p);
                }
            }
        });
    }

    /**
     * Fetches the album's photo tags and keeps only URIs carrying this device's prefix, as keys
     * with null values. For example, with prefix "Android_abc_" the URIs "Android_abc_x" and
     * "Other_y" leave only the first. An empty list leaves filter null, so the next gallery pick
     * fetches again. A failed request opens no picker.
     */
    private void loadFilter() {
        TCRemote.listSimplePhotos(getActivity(), getArguments().getLong("id"), new INetCallBack<List<PhotoUniqueTag>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<PhotoUniqueTag> photoUniqueTags) {
                if (responseData.isSuccess()) {
                    if (photoUniqueTags != null && photoUniqueTags.size() > 0) {
                        final HashMap<String, Object> params = new HashMap<>();
                        filter = new ImagePickerActivity.Filter(params);
                        for (PhotoUniqueTag tag : photoUniqueTags) {
                            if (!TextUtils.isEmpty(tag.getPhotoURI()) && tag.getPhotoURI().startsWith(getUriPrefix())) {
                                params.put(tag.getPhotoURI(), null);
                            }
                        }
                    }
                    startImagePicker();
                }
            }
        });
    }

    /**
     * Request code 4098 routes the picked images back to onActivityResult; a null filter is passed
     * as is.
     */
    private void startImagePicker() {
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("obj_2", filter);
        startActivityForResult(intent, 4098);
    }

    /**
     * Reloads from the first page on every resume, so returning from the picker, the camera or the
     * move and add screens shows current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Nothing is requested when advancePage returns false. Each successful page is appended to
     * details; a refresh first resets details to a fresh placeholder.
     */
    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        if (!advancePage(refresh)) return;
        TCRemote.listPhotos(getActivity(), getPageInfo(), getArguments().getLong("id"),
                new INetCallBack<List<AlbumDetail>>() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable List<AlbumDetail> albumDetails) {
                        finishLoading();
                        if (responseData.isSuccess()) {
                            if (refresh) {
                                currentDay = 0;
                                // The reset happens in the response and not before the request, so
                                // the old list stays on screen while loading.
                                details.clear();
                                details.add(createTodayWapper());
                            }
                            for (int i = 0; i < albumDetails.size(); i++) {
                                AlbumDetail ad = albumDetails.get(i);
                                // The subject's day is read as a millisecond timestamp, the same
                                // way createTodayWapper passes System.currentTimeMillis to
                                // DateTime.
                                long day = ad.getSubject().getDay();
                                DateTime dt = new DateTime(day);
                                int dayOfMonth = dt.getDay();

                                // A photo merges only into the last group, and only when subject
                                // id, year, month and day of month all match. The same subject and
                                // date arriving out of order therefore starts a second group.
                                AlbumDetailWapper tmp;
                                // Append to the last group when it is the same subject on the same date
                                if (details != null
                                        && details.size() > 0
                                        && (tmp = details.get(details.size() - 1)).getSubjectId() == ad.getSubject().getId()
                                        && dayOfMonth == tmp.getDayOfMonth()
                                        && tmp.getYear() == dt.getYear()
                                        && tmp.getMonth() == dt.getMonth()) {
                                    if (tmp.getDetails() == null) {
                                        tmp.setDetails(new ArrayList<AlbumDetail>());
                                    }
                                    tmp.getDetails().add(ad);
                                } else {
                                    long subjectId = ad.getSubject().getId();
                                    // For example, zero type 7 with 5 labels picks label 2.
                                    String subjectType = subjectTypes[ad.getSubject().getZeroType() % subjectTypes.length];

                                    AlbumDetailWapper wapper = new AlbumDetailWapper();
                                    wapper.setDay(day);
                                    wapper.setYear(dt.getYear());
                                    wapper.setMonth(dt.getMonth());
                                    wapper.setDateLabel(DateTime.formatDate(wapper.getDay()));
                                    wapper.setDayOfMonth(dayOfMonth);
                                    wapper.setSubjectId(subjectId);
                                    // showDate is true only on the first group of a new day of
                                    // month. For example, days 14, 14, 13, 13 give false, false,
                                    // true, false when today is the 14th. Only the day of month is
                                    // compared.
                                    if (currentDay != dayOfMonth) {
                                        currentDay = dayOfMonth;
                                        wapper.setShowDate(true);
                                    } else {
                                        wapper.setShowDate(false);
                                    }
                                    // Subjects with an id of 0 or less get an empty name; any
                                    // other gets the subject's UI time and type label joined by a
                                    // space.
                                    wapper.setName(ad.getSubject().getId() > 0 ? String.format("%s %s", ad.getSubject().getUITime(), subjectType) : "");
                                    List<AlbumDetail> albumDetailList = new ArrayList<>();
                                    albumDetailList.add(ad);
                                    wapper.setDetails(albumDetailList);
                                    details.add(wapper);
                                }
                            }
                            // Notifies once per page, after all of its photos have been placed.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onVisibleToUser(boolean first) {

    }

    /**
     * Shown after a denial or a never-ask answer. The positive button opens this app's system
     * details page, where the camera permission can be granted by hand. The dialog cannot be
     * cancelled, so one of the two buttons must be chosen.
     */
    void showSettingsDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setCancelable(false).create().show();
    }

    /**
     * Called by the dispatcher once the camera permission is held.
     */
    void onCameraPermissionGranted() {
        openCamera();
    }

    /**
     * 显示请求权限原因
     */
    void showCameraRationale(final PermissionRequest request) {

        // Allow lets the dispatcher ask the system again. Deny cancels the request, which reports
        // a denial and so leads to the settings dialog.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Reached after a refusal that may still be asked again, or when the rationale is declined.
     */
    void onCameraPermissionDenied() {
        showSettingsDialog();
    }

    void onCameraPermissionNeverAsk() {
        showSettingsDialog();
    }

    /**
     * Forwards the result so the dispatcher can match request code 0 and call back into this
     * fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhotoAlbumDetailFragmentPermissionsDispatcher.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Creates a jpg named by the current time under the external cache "album" folder and asks a
     * camera app to write into it. From Android 7 the file is shared through the FileProvider
     * authority "<package>.fileprovider", because file URIs handed to other apps are rejected
     * there. Any exception is swallowed, including a missing camera app, and then nothing starts.
     * Nothing starts either without an activity or a cache dir.
     */
    public void openCamera() {
        try {
            if (getActivity() != null && getActivity().getExternalCacheDir() != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Create the File where the photo should go
                photoFile = FileUtils.createFile(getActivity().getExternalCacheDir().getAbsolutePath() + "/album",
                        String.format(Locale.getDefault(), "photo_album_%d.jpg",
                                System.currentTimeMillis()));
                if (photoFile != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider.getUriForFile(getActivity().getApplicationContext(),
                                    getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile)
                            : Uri.fromFile(photoFile));
                    startActivityForResult(intent, 4099);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uploads the files, then registers the uploaded photos with the album. On success it adds
     * their URIs to filter, when there is one, so a later picker launch sees them, then shows a
     * toast and refreshes. If no photo uploaded it shows the failure toast; a failed addPictures
     * shows nothing.
     */
    private void uploadPhotos(List<String> filePaths) {
        if (filePaths == null || filePaths.isEmpty()) {
            return;
        }

        QiniuMultiFile.uploadFiles(getActivity(), getUriPrefix(), filePaths, new QiniuMultiFile.OnFileUploadListener() {
            @Override
            public void onFilesUploaded(final List<AlbumPhoto> photos) {
                if (!photos.isEmpty()) {
                    TCRemote.addPictures(getActivity(), getArguments().getLong("id"),
                            photos, new INetCallBack() {
                                @Override
                                public void onResponse(ResponseData responseData, @Nullable Object o) {
                                    if (responseData.isSuccess()) {
                                        if (filter != null && filter.params != null) {
                                            for (AlbumPhoto photo : photos) {
                                                filter.params.put(photo.getPhotoURI(), photo.getPhotoURI());
                                            }
                                        }
                                        showToast("添加成功");
                                        refresh();
                                    }
                                }
                            });
                } else {
                    showToast("上传失败");
                }
            }
        });
    }

    /**
     * Acts only on RESULT_OK, so cancelled picks and captures do nothing. Request 4098 reads the
     * picker's Choose from the "obj" extra; request 4099 uploads the file kept in photoFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4098:
                    if (data.getExtras() == null) return;
                    ImagePickerActivity.Choose choose = (ImagePickerActivity.Choose) data.getSerializableExtra("obj");
                    if (choose == null) return;
                    if (choose.items == null || choose.items.isEmpty()) return;
                    List<String> filePaths = new ArrayList<>();
                    for (ImageItem imageItem : choose.items) {
                        filePaths.add(imageItem.path);
                    }
                    uploadPhotos(filePaths);
                    break;
                case 4099:
                    List<String> camei = new ArrayList<>();
                    camei.add(photoFile.getAbsolutePath());
                    uploadPhotos(camei);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cached after the first call. Builds "Android_<deviceId>_", falling back to
     * DeviceUtils.getUniqueId() when the telephony id is empty or not readable. QiniuMultiFile
     * builds upload URIs with this prefix, and loadFilter keeps only URIs that start with it.
     */
    private String getUriPrefix() {
        if (uriPrefix != null) {
            return uriPrefix;
        }
        final TelephonyManager tm = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        // getDeviceId throws SecurityException when the phone-state permission is missing; it is
        // caught so that the fallback id is used.
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            deviceId = null;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getUniqueId();
        }
        uriPrefix = String.format("Android_%s_", deviceId);

        return uriPrefix;
    }

    /**
     * Each operation gathers checked photos across all groups. An empty selection shows a toast
     * and stays in edit mode.
     */
    @Override
    public void onOperate(View view, AlbumToolsView.Op op) {
        if (details.isEmpty()) return;
        if (AlbumToolsView.Op.Move == op) {
            List<Long> photoIds = new ArrayList<>();
            int startYear = -1;
            int startMonth = -1;
            int startDayOfMonth = -1;
            int startItem = -1;
            // Move needs every checked photo on one date. The first checked photo fixes the year,
            // month and day, and a checked photo in a later group with another date aborts the
            // move. For example, checks in a group on the 14th and another on the 13th give the
            // toast and move nothing. Two subjects on the same date pass.
            for (int i = 0; i < details.size(); i++) {
                AlbumDetailWapper wapper = details.get(i);
                List<AlbumDetail> datas = wapper.getDetails();
                if (datas != null && datas.size() > 0) {
                    for (AlbumDetail dt : datas) {
                        if (dt.isChecked()) {
                            if (startItem == -1) {
                                startYear = wapper.getYear();
                                startMonth = wapper.getMonth();
                                startDayOfMonth = wapper.getDayOfMonth();
                                startItem = i;
                            }
                            if ((i > startItem) && (wapper.getYear() != startYear ||
                                    wapper.getMonth() != startMonth ||
                                    wapper.getDayOfMonth() != startDayOfMonth)) {
                                showToast("只能选择同一天的照片");
                                return;
                            }
                            photoIds.add(dt.getPhotoId());
                        }
                    }
                }
            }
            if (photoIds.isEmpty()) {
                showToast("请选择照片");
                return;
            } else {
                // Edit mode is left before the next screen opens, and the same happens for AddTo.
                exitEditMode();
                AlbumPhotoMove2CourseActivity.start(getActivity(),
                        getArguments().getLong("classRoomId"),
                        getArguments().getLong("id"),
                        new AlbumPhotoMove2CourseActivity.PhotoIdList(photoIds));
            }
        } else if (AlbumToolsView.Op.AddTo == op) {
            List<AlbumDetail> items = new ArrayList<>();
            for (AlbumDetailWapper wapper : details) {
                List<AlbumDetail> datas = wapper.getDetails();
                if (datas != null && datas.size() > 0) {
                    for (AlbumDetail dt : datas) {
                        if (dt.isChecked())
                            items.add(dt);
                    }
                }
            }
            if (items.isEmpty()) {
                showToast("请选择照片");
                return;
            }
            // AddTo passes the checked AlbumDetail objects themselves, while Move and Delete pass
            // only photo ids.
            AlbumPhotoAdd2StudentActivity.AlbumPhotoArgs p = new AlbumPhotoAdd2StudentActivity.AlbumPhotoArgs(getArguments().getLong("classRoomId"), getArguments().getLong("id"), items);
            exitEditMode();
            AlbumPhotoAdd2StudentActivity.start(getActivity(), p);
        } else if (AlbumToolsView.Op.Delete == op) {
            final List<Long> photoIds = new ArrayList<>();
            for (AlbumDetailWapper wapper : details) {
                List<AlbumDetail> datas = wapper.getDetails();
                if (datas != null && datas.size() > 0) {
                    for (AlbumDetail dt : datas) {
                        if (dt.isChecked()) {
                            photoIds.add(dt.getPhotoId());
                        }
                    }
                }
            }
            if (photoIds.isEmpty()) {
                showToast("请选择照片");
                return;
            }
            // Delete asks for confirmation first. Only a successful server delete leaves edit mode
            // and refreshes.
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除所选照片吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            TCRemote.deletePhotos(getActivity(), photoIds, getArguments().getLong("id"),
                                    new INetCallBack() {
                                        @Override
                                        public void onResponse(ResponseData responseData, @Nullable Object o) {
                                            if (responseData.isSuccess()) {
                                                showToast("删除成功");
                                                exitEditMode();
                                                refresh();
                                            }
                                        }
                                    });
                        }
                    }).setNegativeButton("取消", null).create().show();
        }
    }

    /**
     * Only notifies the listener. editMode and the tools bar change only if the listener calls
     * setEditMode(false).
     */
    public void exitEditMode() {
        if (this.exitListener != null) {
            exitListener.onEditModeExit();
        }
    }

    public void setOnEditModeExitListener(OnEditModeExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Implemented by the host so that it can leave edit mode when an operation finishes.
     */
    public interface OnEditModeExitListener {
        void onEditModeExit();
    }

}
