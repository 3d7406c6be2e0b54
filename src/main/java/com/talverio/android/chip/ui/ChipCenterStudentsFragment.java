/*
 * Lists the students of one chosen class with their chip counts and lets the user identify a chip
 * through a UHF reader. initData loads the classes and selects the first one. refresh then reaches
 * fetchPage, which loads that class's students into the list shared with the adapter. Tapping the
 * title switches class through a single-choice dialog. The right button opens CodeDiscernDialog,
 * whose next button asks the reader to read a tag. The reader callbacks update that dialog, or
 * open the result screen once a tag arrives. The reader is registered after the permission grant
 * and removed in onDestroy.
 */
package com.talverio.android.chip.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.uhf.IvrJackCompatAdapter;
import com.smart.android.uhf.UHFReader;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.ui.utils.ViewHelper;
import com.talverio.android.chip.R;
import com.talverio.android.chip.bean.SchoolClass;
import com.talverio.android.chip.bean.SchoolClassStudent;
import com.talverio.android.chip.net.ChipRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

public class ChipCenterStudentsFragment extends BaseListFragment implements IvrJackCompatAdapter {
    /**
     * This is the same list instance the adapter holds. It is cleared and refilled in place, so
     * notifyDataSetChanged is enough to show the new data.
     */
    private List<SchoolClassStudent> students;
    private List<SchoolClass> classRooms;
    /**
     * Null until the classes load, and again when the server returns none. While it is null,
     * fetchPage requests nothing.
     */
    private SchoolClass currentClass;
    private StudentChipAdapter adapter;
    /**
     * Non-null only from the right-button click until the dialog is dismissed. Every reader
     * callback checks it before touching the dialog.
     */
    private CodeDiscernDialog discernDialog;

    public static ChipCenterStudentsFragment newInstance() {
        Bundle args = new Bundle();
        ChipCenterStudentsFragment fragment = new ChipCenterStudentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chip_center;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        setLeftIcon(R.drawable.back);

        if (getTitleView() != null) {
            getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the title do nothing until the classes have loaded and one is
                    // selected.
                    if (classRooms == null || classRooms.isEmpty()) {
                        return;
                    }
                    if (currentClass == null) {
                        return;
                    }
                    int size = classRooms.size();
                    int select = 0;
                    String[] items = new String[size];
                    for (int i = 0; i < size; i++) {
                        SchoolClass schoolClass = classRooms.get(i);
                        items[i] = schoolClass.getName();
                        // Ids are compared as primitive longs, so two equal Long objects match. If
                        // no class matches, the first item stays preselected.
                        if (currentClass.getClassRoomId().longValue() == schoolClass.getClassRoomId().longValue()) {
                            select = i;
                        }
                    }

                    new AlertDialog.Builder(getActivity())
                            .setSingleChoiceItems(items, select, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Picking a class updates the title and reloads the list, even
                                    // when the same class is picked again.
                                    currentClass = classRooms.get(which);
                                    setTitleText(currentClass.getName());
                                    dialog.dismiss();
                                    refresh();
                                }
                            })
                            .create().show();
                }
            });
        }

        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every click.
                discernDialog = new CodeDiscernDialog(getActivity());
                discernDialog.setNextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UHFReader.getInstance().readTag();
                    }
                });

                discernDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dropping the reference makes later reader callbacks skip the closed
                        // dialog.
                        discernDialog = null;
                    }
                });
                discernDialog.show();
                // Next is enabled at once only when the reader is already ready. Otherwise it
                // waits for onConnected or onResult.
                if (UHFReader.getInstance().isReady()) {
                    discernDialog.enableNext();
                }
            }
        });

        setRightVisible(true);
        setRightText("识别芯片");

        // The list and adapter are created here, before initData starts the network calls whose
        // callbacks use them.
        students = new ArrayList<>();
        adapter = new StudentChipAdapter(getActivity(), students);
        getListView().setAdapter(adapter);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes students directly; the student's id and name
                // open that student's chip list.
                StudentChipsActivity.start(getActivity(), students.get(position).getStudentId().longValue(),
                        students.get(position).getName());
            }
        });
        ChipRemote.loadClassRooms(getActivity(), new INetCallBack<List<SchoolClass>>() {
            @Override
            public void onResponse(ResponseData responseState, @Nullable List<SchoolClass> response) {
                if (responseState.isSuccess()) {
                    // With no classes, the title and its dropdown arrow are reset, currentClass is
                    // cleared, and the empty tip shows if no students are listed. A failed
                    // response changes nothing.
                    if (response == null || response.size() <= 0) {
                        setTitleText("芯片管理");
                        if (getTitleView() != null) {
                            getTitleView().setCompoundDrawablesRelativeWithIntrinsicBounds
                                    (0, 0, 0, 0);
                        }
                        currentClass = null;
                        if (students.isEmpty()) {
                            showEmptyTip();
                        }
                        return;
                    }
                    classRooms = response;
                    // The first class is selected by default. The dropdown arrow appears only when
                    // there is more than one class to switch to.
                    currentClass = classRooms.get(0);
                    setTitleText(currentClass.getName());
                    refresh();
                    if (getTitleView() != null && classRooms.size() > 1) {
                        getTitleView().setCompoundDrawablesRelativeWithIntrinsicBounds
                                (0, 0, R.drawable.ic_teach_down, 0);
                    }
                }
            }
        });
        // Asks for the record-audio permission. On a grant, the dispatcher calls registerReader.
        ChipCenterStudentsFragmentPermissionsDispatcher.recordAudioWithPermissionCheck(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current class each time the fragment resumes. The reload is skipped on the
        // first resume, because the classes have not arrived yet.
        if (currentClass != null)
            refresh();
    }

    /**
     * Loading happens in fetchPage.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        fetchPage(isRefresh);
    }

    protected void fetchPage(boolean isRefresh) {
        // When advancePage returns false or no class is chosen, only finishLoading runs.
        if (advancePage(isRefresh) && currentClass != null) {
            ChipRemote.loadStudents(getActivity(), currentClass.getClassRoomId().longValue(), new INetCallBack<List<SchoolClassStudent>>() {
                @Override
                public void onResponse(ResponseData responseState, @Nullable List<SchoolClassStudent> response) {
                    // The loading state ends whether the request succeeded or failed.
                    finishLoading();
                    if (responseState.isSuccess()) {
                        // A refresh replaces the list; otherwise the new students are appended. On
                        // failure the list is kept as it was, and the empty tip still shows if it
                        // is empty.
                        if (isRefresh)
                            students.clear();
                        if (response != null)
                            students.addAll(response);
                        adapter.notifyDataSetChanged();
                    }
                    if (students.isEmpty()) {
                        showEmptyTip();
                    }
                }
            });
        } else {
            finishLoading();
        }
    }

    /**
     * Builds one SCHolder per row from the item layout, over the shared students list.
     */
    class StudentChipAdapter extends MyNiuBAdapter<SchoolClassStudent> {

        StudentChipAdapter(Context context, List<SchoolClassStudent> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_student_chip;
        }

        @Override
        public MyViewHolder<SchoolClassStudent> createViewHolder(View itemView) {
            return new SCHolder(itemView);
        }
    }

    class SCHolder extends MyNiuBAdapter.MyViewHolder<SchoolClassStudent> {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_chips)
        TextView mChips;
        @BindView(R.id.line)
        View line;

        SCHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, SchoolClassStudent student) {
            // The default avatar, shown as the placeholder, follows the student's sex code.
            ImageLoader.loadWithPlaceholder(getContext(), student.getAvatar(), avatar,
                    student.isMan() ? R.drawable.image_avatar_default_student_man : R.drawable
                            .image_avatar_default_student_women);
            mName.setText(student.getName());
            ViewHelper.setTextDrawable(mName, student.isMan() ? R.drawable.ic_sex_man : R.drawable
                    .ic_sex_woman);
            // A count of 0 shows the unbound label. A count of 3, for example, formats to 已绑定3个芯片.
            if (student.getUhfNumber() == 0) {
                mChips.setText("未绑定芯片");
            } else {
                mChips.setText(String.format(Locale.getDefault(), "已绑定%d个芯片", student.getUhfNumber()));
            }
        }
    }

    /**
     * The connecting toast shows only while the identify dialog is open.
     */
    @Override
    public void onDetecting() {
        if (discernDialog != null)
            showToast("读卡器连接中...");
    }

    @Override
    public void onConnected(String resultMessage) {
        // A connected reader lets the user press next.
        if (discernDialog != null)
            discernDialog.enableNext();
    }

    /**
     * On disconnect, the open dialog goes back to its insert-reader state and next is disabled
     * until the reader reconnects.
     */
    @Override
    public void onDisconnected() {
        if (discernDialog != null) {
            showToast("读卡器已断开");
            discernDialog.showInsertReaderState();
            discernDialog.disableNext();
        }
    }

    /**
     * A non-empty tag closes the dialog and opens the result screen for that tag. An empty tag
     * resets the dialog, and re-enables next only if the reader is ready, so the user can read
     * again.
     */
    @Override
    public void onResult(int result, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (discernDialog != null)
                discernDialog.dismiss();
            ChipDiscernResultActivity.launch(getActivity(), tag);
        } else {
            if (discernDialog != null) {
                discernDialog.showInsertReaderState();
                if (UHFReader.getInstance().isReady())
                    discernDialog.enableNext();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChipCenterStudentsFragmentPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Called by the permissions dispatcher once access is granted; starts the UHF reader.
     */
    void registerReader() {
        UHFReader.getInstance().init(getActivity());
        UHFReader.getInstance().addAdapter(this);
    }

    /**
     * On denial nothing happens, so the reader is never registered and this fragment gets no
     * reader callbacks.
     */
    void onPermissionDenied() {
    }

    /**
     * The request goes on straight away, without showing any rationale.
     */
    void showRationale(final PermissionRequest request) {
        request.proceed();
    }

    void onPermissionNeverAsk() {
    }

    @Override
    public void onUnrecognized() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UHFReader.getInstance().removeAdapter(this);
    }
}
