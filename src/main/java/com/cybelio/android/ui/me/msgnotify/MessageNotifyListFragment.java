/*
 * Lists the user's notifications page by page and lets the user open, mark read or delete them. In
 * normal mode, a tap marks an unread item read and opens its route, and a long press offers to
 * delete that item. The title's right button toggles edit mode, which shows row checkboxes and
 * slides in a bottom bar with delete and mark-read buttons; taps then toggle selection. The
 * selection lives both in each model's check flag and in checkedItems, and updateSelection keeps
 * the two and the bar buttons in step. Server calls change local state only in their success
 * callbacks.
 */
package com.cybelio.android.ui.me.msgnotify;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.net.RemoteDataSource;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.dialog.MyDialog;
import com.talverio.android.task.ui.RouterHelper;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * describe: 消息通知列表
 */
public class MessageNotifyListFragment extends BaseListFragment {

    public static MessageNotifyListFragment newInstance() {
        return new MessageNotifyListFragment();
    }

    @BindView(R.id.tvdoDel)
    TextView tvdoDel;
    @BindView(R.id.tvdoread)
    TextView tvdoread;
    @BindView(R.id.llbottom)
    RelativeLayout llbottom;

    /**
     * Same list the adapter displays; loadData, markRead and deleteNotifications change it in
     * place and then notify the adapter.
     */
    private ArrayList<MessageNotifyModel> notifyList;
    private MessageNotifyAdapter adapter;

    private boolean editMode;
    /**
     * Keys are notificationId + "", the same text form sent to the server and compared in the
     * callbacks, so a key can be passed on as an id directly.
     */
    private HashMap<String, MessageNotifyModel> checkedItems = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagenotify;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initTitleBar(view);
        setTitleText("消息通知");
        setBackVisible(true);
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        setRightText("编辑");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode cannot be entered with an empty list. The null argument only refreshes
                // the bar buttons without toggling any row.
                if (!notifyList.isEmpty()) {
                    editMode = !editMode;
                    setEditMode(editMode);
                    updateSelection(null);
                }
            }
        });

        // Runs with editMode false, so the bar starts translated 50dp down within 10 ms.
        animateBottomBar(editMode, 10);

        notifyList = new ArrayList<>();
        adapter = new MessageNotifyAdapter(getActivity(), notifyList, editMode);
        setAdapter(adapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageNotifyModel model = (MessageNotifyModel) parent.getItemAtPosition(position);
                // In edit mode a tap only selects; it neither marks read nor navigates.
                if (editMode) {
                    updateSelection(model);
                } else {
                    //markRead
                    if (!model.isRead()) {
                        ArrayList<String> notificationIds = new ArrayList<>();
                        notificationIds.add(model.getNotificationId() + "");
                        markRead(notificationIds, false);
                    }
                    // Opens whether or not the item was unread, without waiting for markRead's
                    // response.
                    RouterHelper.open(getActivity(), model.getAndroid());
                }
            }
        });

        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editMode) {
                    MessageNotifyModel item = (MessageNotifyModel) parent.getItemAtPosition(position);
                    new MyDialog(getActivity())
                            .setMessageText("确定删除这条消息?")
                            .setYesButton("确定", new MyDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    ArrayList<String> notificationIds = new ArrayList<>();
                                    notificationIds.add(item.getNotificationId() + "");
                                    deleteNotifications(notificationIds);
                                }
                            }).show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Passing null skips the toggle and only recomputes the bar buttons from checkedItems.
     */
    private void updateSelection(MessageNotifyModel model) {
        if (model != null) {
            model.setCheck(!model.isCheck());
            adapter.notifyDataSetChanged();
            if (model.isCheck()) {
                checkedItems.put(model.getNotificationId() + "", model);
            } else {
                if (checkedItems.containsKey(model.getNotificationId() + "")) {
                    checkedItems.remove(model.getNotificationId() + "");
                }
            }
        }
        // With nothing selected, delete is disabled and the read button offers marking everything
        // read. With a selection, delete is enabled and the read button is enabled only when at
        // least one selected item is unread; for example, two selected items that are both read
        // leave it disabled.
        if (checkedItems == null || checkedItems.isEmpty()) {
            tvdoDel.setEnabled(false);
            tvdoread.setEnabled(true);
            tvdoread.setText("全部已读");
        } else {
            tvdoDel.setEnabled(true);
            tvdoread.setEnabled(false);
            tvdoread.setText("标已读");
            for (String key : checkedItems.keySet()) {
                if (!checkedItems.get(key).isRead()) {
                    tvdoread.setEnabled(true);
                    break;
                }
            }
        }
    }

    /**
     * Applies a mode to the adapter, the title button text and a 300 ms bar animation. Callers
     * update the editMode field first, since this parameter shadows it.
     */
    private void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        setRightText(editMode ? "完成" : "编辑");
        animateBottomBar(editMode, 300);
    }

    /**
     * ids is serialized to JSON with Gson. Mark-all calls pass null ids, and the callback then
     * marks every loaded model instead of looking ids up.
     */
    private void markRead(ArrayList<String> ids, boolean markAll) {
        RemoteDataSource.markNotificationsRead(getContext(), new Gson().toJson(ids), markAll, new INetCallBack() {
            @Override
            public void onResponse(ResponseData respData, @Nullable Object resultData) {
                if (respData.isSuccess()) {
                    if (markAll) {
                        for (MessageNotifyModel model : notifyList) {
                            model.setRead(1);
                        }
                    } else {
                        // For each id, the first model with the same id text is marked; an id with
                        // no loaded model is skipped.
                        for (String id : ids) {
                            for (MessageNotifyModel model : notifyList) {
                                if (id.equals(model.getNotificationId() + "")) {
                                    model.setRead(1);
                                    break;
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * On success, each id removes its first matching model from notifyList, edit mode is left if
     * active, and the list redraws.
     */
    private void deleteNotifications(ArrayList<String> ids) {
        RemoteDataSource.deleteNotifications(getContext(), new Gson().toJson(ids), new INetCallBack() {
            @Override
            public void onResponse(ResponseData respData, @Nullable Object resultData) {
                if (respData.isSuccess()) {
                    for (String id : ids) {
                        for (MessageNotifyModel model : notifyList) {
                            if (id.equals(model.getNotificationId() + "")) {
                                notifyList.remove(model);
                                // Stopping right after remove matters: continuing the for-each
                                // over notifyList after removing from it could throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                    }
                    // The deleted ids leave the selection.
                    checkedItems.keySet().removeAll(ids);
                    // Any delete hides the bar; the field is cleared before setEditMode so both
                    // agree.
                    if (editMode) {
                        editMode = false;
                        setEditMode(editMode);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.tvdoDel, R.id.tvdoread})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvdoDel:
                //del
                if (checkedItems == null || checkedItems.isEmpty()) {
                    showToast("请选择要删除的消息");
                } else {
                    // The selected keys are already id text, so they are sent as they are.
                    ArrayList<String> notificationIds = new ArrayList<>();
                    for (String key : checkedItems.keySet()) {
                        notificationIds.add(key);
                    }
                    deleteNotifications(notificationIds);
                }
                break;
            case R.id.tvdoread:
                if (checkedItems == null || checkedItems.isEmpty()) {
                    // No selection means mark all; ids is null on this path.
                    markRead(null, true);
                } else {
                    ArrayList<String> notificationIds = new ArrayList<>();
                    for (String key : checkedItems.keySet()) {
                        notificationIds.add(key);
                    }
                    markRead(notificationIds, false);
                }
                break;
        }
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // When advancePage(refresh) returns false, no request is made.
        if (!advancePage(refresh)) {
            return;
        }
        RemoteDataSource.fetchMessageList(getActivity(), getPageInfo(),
                new INetCallBack<List<MessageNotifyModel>>() {
                    @Override
                    public void onResponse(ResponseData respData, @Nullable List<MessageNotifyModel> resultData) {
                        finishLoading();
                        if (respData.isSuccess()) {
                            // A refresh replaces the list, so the old selection is dropped and
                            // updateSelection(null) resets the bar buttons to the no-selection
                            // state.
                            if (refresh) {
                                notifyList.clear();
                                checkedItems.clear();
                                updateSelection(null);
                            }

                            if (resultData != null)
                                notifyList.addAll(resultData);
                            adapter.notifyDataSetChanged();
                        }
                        // Checked after failed responses too, so a failed first load also shows
                        // the empty tip.
                        if (notifyList.isEmpty()) {
                            showEmptyTip();
                        }
                    }
                });
    }

    /**
     * Slides llbottom vertically by 50dp: showing animates translationY from 50dp to 0, hiding
     * animates it from 0 to 50dp.
     */
    private void animateBottomBar(final boolean show, int duration) {
        int dl = DisplayUtil.dp2px(50);
        ObjectAnimator anim = ObjectAnimator.ofFloat(llbottom, "translationY", new float[]{show ? dl : 0.0F, !show ? dl : 0.0F});
        anim.setDuration(duration);
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                // Padding is removed as hiding starts and added only after showing ends, so the
                // list keeps 50dp free at the bottom only while the bar is up.
                if (getListView() != null && !show) {
                    getListView().setPadding(0, 0, 0, 0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getListView() != null && show) {
                    getListView().setPadding(0, 0, 0, DisplayUtil.dp2px(50));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        anim.start();
    }
}
