package com.ralmelin.android.login.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.user.GlobalInfo;
import com.ralmelin.android.login.LoginAction;
import com.ralmelin.android.login.R;
import com.ralmelin.android.ui.ext.ViewExtKt;

/**
 * Shows a horizontal, page-snapping slideshow of the images listed in the intro_array resource,
 * then moves on to login or the main screen. initData configures the RecyclerView that initView
 * looks up, so initView must have run first. If the array is missing or empty the slides are
 * skipped and navigateToNext runs at once. Otherwise the adapter shows a button only on the last
 * page, and tapping it reaches navigateToNext through the click listener, which stores the version
 * code, chooses login or main from the login state and finishes this activity.
 */
public class IntroActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    public void initData() {
        super.initData();
        TypedArray ta;
        try {
            // When the array is not defined at all the intro is skipped entirely; there is then no
            // TypedArray to recycle.
            ta = getResources().obtainTypedArray(R.array.intro_array);
        } catch (Resources.NotFoundException ex) {
            navigateToNext();
            return;
        }
        int len = ta.length();
        if (len > 0) {
            int[] resIds = new int[len];
            for (int i = 0; i < len; i++) {
                // An entry that is not a resource reference yields 0 here.
                resIds[i] = ta.getResourceId(i, 0);
            }
            // The snap helper makes each fling settle on exactly one page, giving a pager feel to
            // the list.
            PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            IntrAdapter adapter = new IntrAdapter(this, resIds);
            recyclerView.setAdapter(adapter);
            // The position passed in is ignored; any click from the adapter leads straight to the
            // next screen.
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<IntrAdapter>() {
                @Override
                public void onItemClick(IntrAdapter adapter, int position) {
                    navigateToNext();
                }
            });
        } else {
            navigateToNext();
        }
        // The ids were already copied into resIds, so the TypedArray can be recycled while the
        // adapter keeps working.
        ta.recycle();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void navigateToNext() {
        int version = 0;
        try {
            PackageInfo info = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            // If the lookup fails versionCode stays 0 and 0 is what gets stored.
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // SplashActivity reads the same versionCode and passes it to isVersionChanged when
        // deciding whether to open this screen.
        GlobalInfo.getInstance().getAppData().setVersionCode(version);
        if (!GlobalInfo.getInstance().isLoggedIn()) {
            LoginAction.startLogin(getActivity());
        } else {
            LoginAction.startMain(getActivity());
        }
        // Finishing removes this activity from the back stack, so Back from the next screen does
        // not return to the slides.
        finish();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        super.configImmersionBar(mImmersionBar);
        // A transparent status bar without fitsSystemWindows lets the slides draw beneath the
        // status bar; init applies the settings.
        mImmersionBar.transparentStatusBar();
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
    }

    private interface OnRecyclerViewItemClickListener<T extends RecyclerView.Adapter> {
        void onItemClick(T adapter, int position);
    }

    static class IntrHolder extends RecyclerView.ViewHolder {

        Button button;
        ImageView imageView;

        IntrHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_logo);
            button = itemView.findViewById(R.id.btn_main);
        }
    }

    static class IntrAdapter extends RecyclerView.Adapter<IntrHolder> implements View.OnClickListener {

        private int[] resourceIds;
        /**
         * Stays null until setOnItemClickListener is called; onClick checks for that.
         */
        private OnRecyclerViewItemClickListener<IntrAdapter> clickListener;

        IntrAdapter(Context context, int[] resIds) {
            this.resourceIds = resIds;
        }

        void setOnItemClickListener(OnRecyclerViewItemClickListener<IntrAdapter> listener) {
            this.clickListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // Always reports position 0, because the only clickable view is the last page's
                // button.
                clickListener.onItemClick(this, 0);
            }
        }

        @Override
        public void onBindViewHolder(IntrHolder holder, int position) {
            try {
                // A failing image load is printed and the page still binds its button.
                holder.imageView.setImageResource(resourceIds[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the last page shows the button
            holder.button.setVisibility(position == resourceIds.length - 1 ? View.VISIBLE : View.GONE);
            // A new single-click listener is set on every bind because holders are reused across
            // positions; the lambda returns null to satisfy the Kotlin function type.
            ViewExtKt.setOnSingleClickListener(holder.button, v -> {
                onClick(v);
                return null;
            });
        }

        @Override
        public IntrHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false gives the item the parent's layout params while
            // leaving it to the RecyclerView to add the view.
            return new IntrHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_intro, parent, false));
        }

        @Override
        public int getItemCount() {
            // initData only creates the adapter when the array is non-empty, so there is at least
            // one page and the last-page test in onBindViewHolder always matches one position.
            return resourceIds.length;
        }
    }
}
