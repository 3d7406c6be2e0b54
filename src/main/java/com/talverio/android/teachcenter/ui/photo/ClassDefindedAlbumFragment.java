/*
 * Shows one class room's albums in a two-column grid, paged through the base list fragment, and
 * handles opening, creating, renaming and deleting them. The "type" argument chooses the kind: 101
 * asks for student albums and hides the add tile, and any other value lists the other albums. The
 * adapter's listeners route taps into dialogs and TCRemote calls. A successful create or delete
 * reloads the list from the start, while a rename updates the album in place. The host toggles
 * edit mode through setEditMode, and while it is on, plain item taps are ignored.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.teachcenter.bean.TCAlbum;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.dialog.AlbumCreateDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class ClassDefindedAlbumFragment extends BaseRecyclerListFragment
        implements AlbumCreateDialog.OnNameInputListener {
    private PhotoAlbumAdapter adapter;
    private List<TCAlbum> albums;
    /**
     * Default until initView replaces it with the "type" argument.
     */
    private int albumType = 100;

    public static ClassDefindedAlbumFragment newInstance(int type, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("classRoomId", id);
        bundle.putInt("type", type);
        ClassDefindedAlbumFragment fragment = new ClassDefindedAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        albumType = getArguments().getInt("type");
        // The adapter holds this same list, so loadData fills it and only a notify is needed to
        // redraw.
        albums = new ArrayList<>();
        adapter = new PhotoAlbumAdapter(albums);
        adapter.setAlbumType(albumType);
        getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        adapter.setItemClickListener(new PhotoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TCAlbum album) {
                // In edit mode, taps on items are ignored and only the delete and rename callbacks
                // act.
                if (adapter.isEditMode()) return;
                // A null album means the add tile. It opens the create dialog with this fragment
                // as the name listener, which leads to onNameInput.
                if (album != null) {
                    PhotoAlbumDetailActivity.start(getActivity(), getArguments().
                            getLong("classRoomId"), album.getName(),album.getAlbumId());
                } else {
                    AlbumCreateDialog dialog = new AlbumCreateDialog(getActivity());
                    dialog.setTitleText("新建相册");
                    dialog.setOnNameInputListener(ClassDefindedAlbumFragment.this);
                    dialog.show();
                }
            }
        });
        // 删除点击监听
        adapter.setDeleteClickListener(new PhotoAlbumAdapter.OnDelectClickListener() {
            @Override
            public void onDeleteClick(int position, TCAlbum album) {
                if (album != null) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("删除相册将会将里面的照片全部 清空，确定删除吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The album is deleted on the server, and the list reloads
                                    // only on success.
                                    TCRemote.deleteAlbum(getActivity(), album.getAlbumId(), new INetCallBack() {
                                        @Override
                                        public void onResponse(ResponseData responseData, @Nullable Object o) {
                                            if (responseData.isSuccess()) {
                                                showToast("删除成功");
                                                refresh();
                                            }
                                        }
                                    });
                                }
                            })
                            .create().show();

                }
            }
        });
        /*重命名*/
        adapter.setRenameClickListener(new PhotoAlbumAdapter.OnRenameClickListener() {
            @Override
            public void onRenameClick(int position, TCAlbum album) {
                if (album != null) {
                    AlbumCreateDialog dialog = new AlbumCreateDialog(getActivity());
                    dialog.setTitleText("修改相册名");
                    dialog.setName(album.getName());
                    dialog.hideDesc();
                    dialog.setOnNameInputListener(new AlbumCreateDialog.OnNameInputListener() {
                        @Override
                        public void onNameInput(Dialog dialog, String name) {
                            // The dialog stays open until the server accepts the name, so after a
                            // failure the typed text is still there to retry.
                            TCRemote.editAlbum(getActivity(), album.getAlbumId(), name, new INetCallBack() {
                                @Override
                                public void onResponse(ResponseData responseData, @Nullable Object o) {
                                    if (responseData.isSuccess()) {
                                        dialog.dismiss();
                                        // Renames the local album object and redraws the grid
                                        // instead of reloading the page.
                                        album.setName(name);
                                        showToast("修改成功");
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Student albums get no add tile.
        adapter.setShowAddButton(!isStudentAlbum());
    }

    public void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return adapter.isEditMode();
    }

    private boolean isStudentAlbum() {
        // Reads the argument directly rather than the albumType field.
        return getArguments().getInt("type") == 101;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the grid after another screen was in front.
        refresh();
    }

    @Override
    protected void loadData(boolean refresh) {
        super.loadData(refresh);
        // The base class decides whether another page may be requested. When it returns false, no
        // request is sent.
        if (!advancePage(refresh)) return;
        TCRemote.listAlbums(getActivity(), getPageInfo(),
                getArguments().getLong("classRoomId"), isStudentAlbum(), new INetCallBack<List<TCAlbum>>() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable List<TCAlbum> list) {
                        // Loading is ended whether or not the request succeeded.
                        finishLoading();
                        if (responseData.isSuccess()) {
                            // A refresh replaces the list and a later page is appended. A
                            // successful response with a null list still redraws.
                            if (refresh) {
                                albums.clear();
                            }
                            if (list != null) {
                                albums.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Left empty, so becoming visible triggers no load here. Loading comes from onResume.
     */
    @Override
    protected void onVisibleToUser(boolean firstVisible) {
    }

    /*创建相册*/
    @Override
    public void onNameInput(Dialog dialog, String name) {
        // Creates a custom album for the class room. The dialog closes and the list reloads only
        // on success.
        TCRemote.addDiyAlbum(getActivity(), getArguments().
                getLong("classRoomId"), name, new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object o) {
                if (responseData.isSuccess()) {
                    showToast("添加成功");
                    dialog.dismiss();
                    refresh();
                }
            }
        });
    }
}
