/*
 * Lets the user tick sports for a classroom and hands the ticked list back to the caller. The
 * caller passes a Choose under "obj" and a classroom id under "classRoomId". initData fetches that
 * classroom's sports, and a row shows as ticked when it matches an entry of the passed-in list.
 * Row taps add to or remove from that same list in place. The right-hand title button wraps the
 * list in a new Choose and finishes with RESULT_OK.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.Sport;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.List;

public class ChooseSportActivity extends BaseActivity {
    @BindView(R.id.tv_empty_data)
    TextView mEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The caller's list, which row taps edit in place: rows read it when bound and change it when
     * tapped.
     */
    private List<Sport> selectedSports;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_teach_add_sport;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("添加运动");
        setNavigationIconRes(R.drawable.image_cancel);
        setRightVisible(true);
        setRightText("完成");
        // The button returns the list as the rows left it; the new Choose holds the same list
        // object the taps edited.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("obj", new Choose(selectedSports));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Enables the done button only while at least one sport is ticked; check calls it after every
     * toggle.
     */
    void updateConfirmButton() {
        if (selectedSports == null || selectedSports.isEmpty()) {
            setRightEnabled(false);
            setRightTextColor(R.color.color_yellow_enable);
        } else {
            setRightEnabled(true);
            setRightTextColor(R.color.color_33);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Requires the "obj" extra; its sports list becomes the selection that rows read and edit.
        Choose c = (Choose) getIntent().getSerializableExtra("obj");
        selectedSports = c.sports;
        // Defaults to 0 when the extra is absent.
        long cId = getIntent().getLongExtra("classRoomId", 0);
        TCRemote.listSports(getContext(), cId, new INetCallBack<List<Sport>>() {
            @Override
            public void onResponse(ResponseData result, @Nullable List<Sport> sports) {
                if (result.isSuccess()) {
                    // A successful response with no list leaves the screen blank, without the
                    // empty label.
                    if (sports == null) return;
                    SportAdapter adapter = new SportAdapter(sports);
                    mRecyclerView.setAdapter(adapter);
                    // The empty label appears only for a successful, empty list; a failed request
                    // shows neither list nor label.
                    if (sports.isEmpty()) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    class SportAdapter extends RecyclerView.Adapter {
        private List<Sport> sports;

        SportAdapter(List<Sport> sports) {
            this.sports = sports;
        }

        @NonNull
        @Override
        public SportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_sport, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
            SportHolder holder = (SportHolder) h;
            Sport sport = sports.get(position);
            holder.mName.setText(sport.getRealiaMatterName());
            // The tag lets check recover this row's sport from the clicked view.
            holder.mCheckBox.setTag(sport);
            // Reset first, because a recycled holder still carries the previous row's check state.
            holder.mCheckBox.setChecked(false);
            // A selected entry matches either by its sport id or by its realia matter id
            for (Sport s : selectedSports) {
                if (s.getSportId() == sport.getSportId() || sport.getSportId() == s.getRealiaMatterId()) {
                    holder.mCheckBox.setChecked(true);
                    break;
                }
            }

        }

        @Override
        public int getItemCount() {
            return sports.size();
        }
    }

    class SportHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.checkbox)
        CheckBox mCheckBox;


        public SportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.checkbox)
        void check(View v) {
            // A tap toggles the sport: a matching pick is removed, otherwise the tapped sport is
            // appended. A pick matches by its sport id or by its realia matter id, as in binding.
            Sport tag = (Sport) v.getTag();
            int size = selectedSports.size();
            int pos = -1;
            for (int index = 0; index < size; index++) {
                Sport s = selectedSports.get(index);
                if (tag.getSportId() == s.getSportId() || tag.getSportId() == s.getRealiaMatterId()) {
                    pos = index;
                    break;
                }
            }
            // Example: if the selection holds sport ids 4 and 7, tapping sport 7 finds index 1 and
            // removes it, while tapping sport 9 finds nothing and appends it.
            if (pos >= 0) {
                selectedSports.remove(pos);
            } else {
                selectedSports.add(tag);
            }
            updateConfirmButton();
        }
    }

    /**
     * Serializable wrapper, so the list can travel through the "obj" extra both into and out of
     * this screen.
     */
    public static class Choose implements Serializable {
        public List<Sport> sports;

        public Choose(List<Sport> sports) {
            this.sports = sports;
        }
    }

}
