/*
 * Shows the teaching center screen: the signed-in user's avatar and name, a four-column grid of
 * five shortcuts, and two tabs that switch between a preparation child fragment and a
 * today's-teaching child fragment in the same container. initData fetches the teacher's classes,
 * and the first one becomes selectedClass. The child fragments, the title-bar class picker and the
 * shortcut launches all read that field. Child fragments are created only once a class is known;
 * after that they are only retargeted with setTargetId, and tab clicks hide and show them.
 * prepareSelected records the active tab and decides which fragment a class load or class change
 * updates.
 */
package com.talverio.android.teachcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.SchoolClass;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.comment.CommentActivity;
import com.talverio.android.teachcenter.ui.photo.ClassPhotoAlbumActivity;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareFragment;
import com.talverio.android.teachcenter.ui.teach.TeachTodayFragment;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class TeachFragment extends BaseFragment {


    @BindView(R2.id.avatar)
    ImageView imageAvatar;
    @BindView(R2.id.tv_user_name)
    TextView name;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_prepare)
    TextView mPrepare;
    @BindView(R2.id.tv_today_teach)
    TextView mTodayTeach;

    /**
     * True while the preparation tab is active; set from the "type" argument in initView and
     * changed only by prepare and todayTeach.
     */
    private boolean prepareSelected;
    /**
     * Classes from the last successful non-empty listClasses response; it feeds the title-bar
     * picker.
     */
    private List<SchoolClass> classList;
    /**
     * Class the screen works on. It is null before loading finishes or after an empty response;
     * then the picker and both show methods return early and grid taps only toast.
     */
    private SchoolClass selectedClass;

    /**
     * Child fragments kept under tags "123" and "124"; each stays null until first created for a
     * known class.
     */
    private TeachPrepareFragment prepareFragment;
    private TeachTodayFragment todayFragment;

    /**
     * Tab 0 opens on the preparation tab, and any other value opens on today's teaching, because
     * initView compares the "type" argument with 0.
     */
    public static TeachFragment newInstance(int tab) {
        Bundle args = new Bundle();
        args.putInt("type", tab);
        TeachFragment fragment = new TeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_fragment_teach;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitleText("教学中心");
        setBackVisible(true);
        prepareSelected = getArguments().getInt("type") == 0;
        // Picks up children the child fragment manager may already hold, e.g. after the view is
        // recreated, so later show calls retarget them instead of adding a second fragment under
        // the same tag.
        prepareFragment = (TeachPrepareFragment) getChildFragmentManager().findFragmentByTag("123");
        todayFragment = (TeachTodayFragment) getChildFragmentManager().findFragmentByTag("124");
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The picker is attached only when the base class supplies a title view; its handler does
        // nothing until both a class list and a selection exist.
        if (getTitleView() != null) {
            getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classList == null || classList.isEmpty()) {
                        return;
                    }
                    if (selectedClass == null) {
                        return;
                    }
                    // Preselects the entry whose classroom id equals the current one's. With ids
                    // [5, 9] and class 9 selected, select becomes 1; if none matches it stays 0.
                    // longValue() compares numbers, since == on two boxed Longs compares
                    // references.
                    int select = 0;
                    String[] classNames = new String[classList.size()];
                    SchoolClass cur;
                    for (int i = 0, len = classList.size(); i < len; i++) {
                        cur = classList.get(i);
                        classNames[i] = cur.getName();
                        if (selectedClass.getClassRoomId().longValue() == cur.getClassRoomId().longValue()) {
                            select = i;
                        }
                    }
                    new AlertDialog.Builder(getActivity())
                            .setSingleChoiceItems(classNames, select, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the tapped row index; it matches classList because
                                    // classNames was filled in the same order.
                                    selectedClass = classList.get(which);
                                    setTitleText(selectedClass.getName());
                                    dialog.dismiss();
                                    // The prepare fragment is created or retargeted when its tab
                                    // is selected or it already exists. The today fragment is
                                    // retargeted only if it already exists. Otherwise each picks
                                    // up the class when its tab is first opened.
                                    if (prepareSelected || prepareFragment != null) {
                                        showPrepareFragment();
                                    }
                                    if (todayFragment != null) {
                                        showTodayFragment();
                                    }
                                }
                            })
                            .create()
                            .show();
                }
            });
        }
        // Paints the tab headers for the initial tab; the child fragment itself is added later,
        // once loadClasses supplies a class.
        switchTab(prepareSelected);
    }

    /**
     * The active header is disabled so it can't be tapped again, loses its background and takes
     * the primary colour; the other header is re-enabled with its own background and grey text.
     */
    private void switchTab(boolean prepare) {
        if (prepare) {
            //选中备课
            mPrepare.setEnabled(false);
            mPrepare.setBackground(null);
            mPrepare.setTextColor(ContextCompat.getColor(getActivity(), R.color.appColorPrimary));
            mTodayTeach.setEnabled(true);
            mTodayTeach.setBackgroundResource(R.drawable.bg_teach_today_teach);
            mTodayTeach.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_99));
        } else {
            //选中今日授课
            mTodayTeach.setEnabled(false);
            mTodayTeach.setBackground(null);
            mTodayTeach.setTextColor(ContextCompat.getColor(getActivity(), R.color.appColorPrimary));
            mPrepare.setEnabled(true);
            mPrepare.setBackgroundResource(R.drawable.bg_teach_prepare);
            mPrepare.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_99));
        }
    }

    @OnClick(R2.id.tv_prepare)
    void prepare(View v) {
        // Taps on the already active tab are ignored, on top of switchTab disabling that header.
        if (prepareSelected) return;
        prepareSelected = true;
        switchTab(prepareSelected);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // showPrepareFragment commits its own add-and-show transaction. With no class selected it
        // does nothing and prepareFragment stays null, so below only the today fragment is hidden;
        // loadClasses adds the preparation fragment later if it succeeds while this tab is active.
        if (prepareFragment == null) {
            //显示备课页面
            showPrepareFragment();
        }
        if (todayFragment != null) {
            ft.hide(todayFragment);
        }
        // isHidden limits this to a fragment hidden by an earlier todayTeach; a freshly added one
        // is already shown.
        if (prepareFragment != null && prepareFragment.isHidden()) {
            ft.show(prepareFragment);
        }
        ft.commit();
    }

    @OnClick(R2.id.tv_today_teach)
    void todayTeach(View v) {
        // Mirror of prepare with the roles swapped; here a newly created fragment's transaction is
        // committed before ft begins.
        if (!prepareSelected) return;
        prepareSelected = false;
        switchTab(prepareSelected);
        if (todayFragment == null) {
            //显示今日授课
            showTodayFragment();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (prepareFragment != null) {
            ft.hide(prepareFragment);
        }
        if (todayFragment != null && todayFragment.isHidden()) {
            ft.show(todayFragment);
        }
        ft.commit();
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        refreshUserInfo();
        // Four columns, so the five shortcuts fill one row plus one cell of a second row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // iconRes, title and target are parallel arrays read at the same index; the loop bound
        // comes from iconRes, so a new shortcut needs an entry in all three.
        int[] iconRes = {R.drawable.image_teach_today_comment,
                R.drawable.image_teach_week_comment,
                R.drawable.image_teach_month_comment,
                R.drawable.image_teach_student_info,
                R.drawable.image_teach_class_album};
        String[] title = {"日评", "周评", "月评", "学生信息", "班级相册"};
        // The first three entries all open CommentActivity and differ only by the "index" extra,
        // their grid position 0, 1 or 2.
        Class[] target = {CommentActivity.class, CommentActivity.class, CommentActivity.class, StudentListActivity.class, ClassPhotoAlbumActivity.class};
        List<Item> items = new ArrayList<>(4);
        Item item;
        for (int i = 0, len = iconRes.length; i < len; i++) {
            item = new Item();
            item.title = title[i];
            item.imageRes = iconRes[i];
            item.target = target[i];
            items.add(item);
        }
        mRecyclerView.setAdapter(new ItemAdapter(items));
        // Runs after the adapter is set, so the grid shows before any class arrives; until then
        // its taps only toast.
        loadClasses();
    }

    /**
     * Returns without a selected class. The first call creates the fragment for that classroom id
     * and adds it to R.id.fragment under tag "124"; later calls only point the existing fragment
     * at the new class via setTargetId.
     */
    private void showTodayFragment() {
        if (selectedClass == null) return;
        if (todayFragment == null) {
            todayFragment = TeachTodayFragment.newInstance(selectedClass.getClassRoomId());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, todayFragment, "124")
                    .show(todayFragment)
                    .commit();
        } else {
            todayFragment.setTargetId(selectedClass.getClassRoomId());
        }
    }

    /**
     * Same as showTodayFragment, for the preparation fragment under tag "123".
     */
    private void showPrepareFragment() {
        if (selectedClass == null) return;
        if (prepareFragment == null) {
            prepareFragment = TeachPrepareFragment.newInstance(selectedClass.getClassRoomId());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, prepareFragment, "123")
                    .show(prepareFragment)
                    .commit();
        } else {
            prepareFragment.setTargetId(selectedClass.getClassRoomId());
        }
    }

    protected void loadClasses() {
        // The callback acts only when rd.isSuccess(); on failure the title, selection and
        // fragments stay as they were.
        TCRemote.listClasses(getActivity(), new INetCallBack<List<SchoolClass>>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable List<SchoolClass> data) {
                if (rd.isSuccess()) {
                    if (data != null && data.size() > 0) {
                        classList = data;
                        // Every successful non-empty load selects the first class, replacing any
                        // earlier pick from the picker.
                        selectedClass = data.get(0);
                        setTitleText(selectedClass.getName());
                        // The down arrow marks the title as a picker and appears only when there
                        // is more than one class to choose.
                        if (getTitleView() != null && classList.size() > 1) {
                            getTitleView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_teach_down, 0);
                        }
                        // Only the active tab's fragment is created or retargeted here; the other
                        // one, if it exists, keeps its previous class.
                        if (prepareSelected) {
                            showPrepareFragment();
                        } else {
                            showTodayFragment();
                        }
                    } else {
                        // For an empty or null list, the default title returns, the arrow is
                        // removed and selectedClass is cleared, so the picker and grid taps stop
                        // early; classList keeps its earlier value.
                        setTitleText("教学中心");
                        if (getTitleView() != null) {
                            getTitleView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        selectedClass = null;
                    }
                }
            }
        });

    }

    private void refreshUserInfo() {
        // With no logged-in user nothing is touched, so the views keep what they showed.
        if (GlobalInfo.getInstance().isLoggedIn()) {
            User u = GlobalInfo.getInstance().getUser();
            // Without an avatar URL, a bitmap is generated from the user's name at 60 dp converted
            // to pixels.
            if (!TextUtils.isEmpty(u.getAvatar())) {
                ImageLoader.load(getActivity(), u.getAvatar(), imageAvatar);
            } else {
                imageAvatar.setImageBitmap(RongGenerate.createAvatar(u.getName(), DisplayUtil.dp2px(60)));
            }
            name.setText(u.getName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // User info is reloaded each time the fragment is shown again, so profile changes made
        // elsewhere appear.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * Binds each Item's icon and title into a grid cell; the click handler reads the fragment's
     * selectedClass at tap time.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<Item> items;

        public ItemAdapter(List<Item> items) {
            this.items = items;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_teach, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final Item item = items.get(position);
            holder.mImageView.setImageResource(item.imageRes);
            holder.mTextView.setText(item.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when tapped, so a class picked after the cell was bound is the one
                    // sent.
                    if (selectedClass == null) {
                        showToast("未分配班级");
                        return;
                    }
                    // Each shortcut gets the classroom id under "id", the whole class under "obj"
                    // and its grid position under "index".
                    Intent i = new Intent(getActivity(), item.target);
                    i.putExtra("id", selectedClass.getClassRoomId());
                    i.putExtra("obj", selectedClass);
                    i.putExtra("index", position);
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One shortcut: icon resource, label, and the Activity class its tap launches.
     */
    private static class Item {
        int imageRes;
        String title;
        Class<?> target;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.image_icon)
        ImageView mImageView;
        @BindView(R2.id.tv_title)
        TextView mTextView;

        /**
         * Holds the same view as the inherited itemView; onBindViewHolder sets the click listener
         * on it.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills mImageView and mTextView through the ViewHolder binding class; both views must
            // exist in the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
