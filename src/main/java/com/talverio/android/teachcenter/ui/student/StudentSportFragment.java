/*
 * Lists the sports recorded for one student and subject, and lets the user add sports, remove one
 * after confirming, and rate each sport on two scales by tapping level chips. setStudentId stores
 * the id, calls refresh and shows the add entry for a positive id. loadData fetches pages for the
 * stored id, and for id 0 it shows the empty tip without a request. Adding a sport, deleting one
 * and a failed rating save each call refresh. The shared sports list is filled by loadData, drawn
 * by SportAdapter and sent to the chooser when adding.
 */
package com.talverio.android.teachcenter.ui.student;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.Sport;
import com.talverio.android.teachcenter.bean.SportLevel;
import com.talverio.android.teachcenter.bean.SportOption;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.prepare.ChooseSportActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class StudentSportFragment extends StudentTodayTeachFragment {

  /**
   * StudentSportFragment_ViewBinding binds this view and routes its clicks to addSport.
   */
  @BindView(R2.id.ll_add_sport)
  View mAddSport;

  /**
   * Both ids go into the arguments bundle. The student id used for requests comes from
   * setStudentId, so it stays 0 until that is called.
   */
  public static StudentSportFragment newInstance(long classRoomId, long subjectId) {
    StudentSportFragment fragment = new StudentSportFragment();
    fragment.setArguments(newArguments(classRoomId, subjectId));
    return fragment;
  }

  /**
   * Created in initData. loadData clears this list and appends to it rather than replacing it,
   * then notifies the adapter that was built from it.
   */
  private List<Sport> sports;

  @Override
  protected int getLayoutId() {
    return R.layout.tc_fragment_student_sport;
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    // Stays hidden until setStudentId receives a positive id.
    mAddSport.setVisibility(View.GONE);
    setEmptyText("暂无内容\n请先备课或者直接添加运动");
  }

  private SportAdapter sportAdapter;

  @Override
  protected void initData(View view) {
    super.initData(view);
    // The list and adapter must exist before any loadData response arrives, because the callback
    // appends to sports and notifies sportAdapter.
    sports = new ArrayList<>();
    sportAdapter = new SportAdapter(getActivity(), sports);
    setAdapter(sportAdapter);
  }

  @OnClick(R2.id.ll_add_sport)
  void addSport() {
    Intent intent = new Intent(getActivity(), ChooseSportActivity.class);
    // The class room id is read from the arguments that newArguments wrote. The current list is
    // sent in a Choose under the key obj, which is the same key the result is read from.
    intent.putExtra("classRoomId", getArguments().getLong("classRoomId"));
    intent.putExtra("obj", new ChooseSportActivity.Choose(sports));
    // 4108 must match the case in onActivityResult, or the chosen sports are never sent.
    startActivityForResult(intent, 4108);
  }

  @Override
  public void setStudentId(long studentId) {
    super.setStudentId(studentId);
    // A zero or negative id leaves the visibility as it is, so once the entry is shown it is not
    // hidden again here.
    if (studentId > 0) {
      mAddSport.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK, such as a cancelled chooser, is ignored.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 4108:
          // The chooser returns a Choose under obj. Its sports are sent for the current student
          // and for the subject id taken from the arguments.
          ChooseSportActivity.Choose choose = (ChooseSportActivity.Choose) data
              .getSerializableExtra("obj");
          TCRemote.addFetchedSports(getActivity(), getStudentId(), getSubjectId(), choose.sports,
              new INetCallBack() {
                @Override
                public void onResponse(@NonNull ResponseData responseData, @Nullable Object o) {
                  // On failure no message is shown and the list is not reloaded.
                  if (responseData.isSuccess()) {
                    showToast("添加成功");
                    refresh();
                  }
                }
              });
          break;
      }
    }
  }

  @Override
  protected void loadData(final boolean refresh) {
    super.loadData(refresh);

    // When advancePage returns false, the method stops without making a request.
    if (!advancePage(refresh)) {
      return;
    }
    // With no student there is nothing to request, so loading is ended and the empty tip is shown.
    // The work is posted to mAddSport's queue, so it runs after this call returns rather than
    // inside it.
    if (getStudentId() == 0) {
      mAddSport.post(new Runnable() {
        @Override
        public void run() {
          finishLoading();
          showEmptyTip();
        }
      });
      return;
    }
    // The subject id is read under longData, the key that newArguments uses. getPageInfo supplies
    // the page being requested.
    TCRemote.listDaySports(getActivity(), getPageInfo(), getStudentId(),
        getArguments().getLong("longData"), new INetCallBack<List<Sport>>() {
          @Override
          public void onResponse(@NonNull ResponseData responseData, @Nullable List<Sport> sports) {
            // Loading is ended on both success and failure.
            finishLoading();
            if (responseData.isSuccess()) {
              // A refresh replaces the list, and a later page is appended. For example, a refresh
              // returning 3 sports leaves 3 items, and a following page of 2 makes 5.
              if (refresh) {
                StudentSportFragment.this.sports.clear();
              }
              // A successful response with a null page adds nothing but still notifies the
              // adapter.
              if (sports != null) {
                StudentSportFragment.this.sports.addAll(sports);
              }
              sportAdapter.notifyDataSetChanged();
            }
            // This check also runs on failure. A failed first load shows the empty tip, while a
            // failed later page keeps the items already shown.
            if (StudentSportFragment.this.sports.isEmpty()) {
              showEmptyTip();
            }
          }
        });
  }

  /**
   * Sends the sport's two current ratings. OptionAdapter.onClick calls this after changing the
   * local value, so the chips are already redrawn before the server answers.
   */
  private void saveSportLevel(Sport sport) {
    TCRemote.editSport(getActivity(), sport.getSportId(), getSubjectId(), sport.getParticipation(),
        sport.getMastery(), new INetCallBack() {
          @Override
          public void onResponse(@NonNull ResponseData responseData, @Nullable Object o) {
            // On success nothing more happens, because the local values already hold what was
            // sent.
            if (!responseData.isSuccess()) {
              // Reloads the list so the levels match the server again.
              refresh();
            }
          }
        });
  }

  class SportAdapter extends MyNiuBAdapter<Sport> {

    public SportAdapter(Context context, List<Sport> data) {
      super(context, data);
    }

    @Override
    public int getLayoutId() {
      return R.layout.tc_layout_item_student_sport;
    }

    @Override
    public MyViewHolder<Sport> createViewHolder(View itemView) {
      return new SportHolder(itemView);
    }
  }

  class SportHolder extends MyNiuBAdapter.MyViewHolder<Sport> {

    @BindView(R2.id.tv_name)
    TextView name;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.image_delete)
    ImageView sportDelete;

    /**
     * Unlike OptionHolder, this constructor does not call ButterKnife.bind itself.
     */
    SportHolder(View view) {
      super(view);
    }

    @Override
    public void bindData(int position, Sport item) {
      name.setText(item.getRealiaMatterName());

      // A new two-column layout manager and a new OptionAdapter are set on every bind, so a reused
      // row never keeps the previous sport's chips. Building the OptionAdapter also replaces the
      // sport's options with the fixed two.
      mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
      mRecyclerView.setAdapter(new OptionAdapter(item));
      // The tag carries the sport to delete, and it is read back when the user confirms.
      sportDelete.setTag(item);
    }

    @OnClick(R2.id.image_delete)
    void delete(final View view) {
      // Only the positive button sends the delete request. The negative button just closes the
      // dialog.
      AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("确定要移除这个运动吗？")
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // The sport is read from the tag at confirm time, so it is whichever sport the row
              // holds at that moment.
              Sport sport = (Sport) view.getTag();
              TCRemote.deleteSport(getActivity(), sport.getSportId(), new INetCallBack() {
                @Override
                public void onResponse(@NonNull ResponseData responseData, @Nullable Object o) {
                  // The list reloads only on success. A failed delete leaves the row in place with
                  // no message.
                  if (responseData.isSuccess()) {
                    refresh();
                  }
                }
              });
            }
          }).setNegativeButton("取消", null).create();
      // The button colors are set in onShow because getButton returns the buttons only once the
      // dialog is showing.
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog1) {
          dialog.getButton(DialogInterface.BUTTON_POSITIVE)
              .setTextColor(getColor(R.color.color_blue));
          dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getColor(R.color.color_66));
        }
      });
      dialog.show();
    }
  }

  /**
   * Shows the two fixed rating options of one sport, each as a row of three level chips. It also
   * acts as the click listener for every chip.
   */
  class OptionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Sport sport;
    private List<SportOption> options;

    /**
     * Builds both options, each with its own level list, and attaches them to the sport, replacing
     * any options it had. Type 0 is matched against participation and type 1 against mastery.
     */
    public OptionAdapter(Sport sport) {
      this.sport = sport;
      String[] names = {"低", "中", "高"};
      options = new ArrayList<>(2);
      SportOption option = new SportOption();
      option.setName("参与度");
      option.setType(0);
      option.setSportLevels(buildLevels(names));
      options.add(option);

      SportOption option2 = new SportOption();
      option2.setName("剧烈程度");
      option2.setType(1);
      option2.setSportLevels(buildLevels(names));
      options.add(option2);
      this.sport.setSportOptions(options);
    }

    /**
     * The three names in order get levels 100, 101 and 102. The names array must hold at least
     * three entries. Because -1 is used for no selection, no level here may equal -1.
     */
    private List<SportLevel> buildLevels(String[] names) {
      List<SportLevel> list = new ArrayList<>(3);
      for (int i = 0; i < 3; i++) {
        SportLevel level = new SportLevel();
        level.setLevel(i + 100);
        level.setName(names[i]);
        list.add(level);
      }
      return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new OptionHolder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_sport_option,
              parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      OptionHolder h = (OptionHolder) holder;
      SportOption option = options.get(position);
      h.name.setText(option.getName());
      // Holders are reused, so chips from an earlier bind are removed before new ones are added.
      h.mContainer.removeAllViews();
      List<SportLevel> levels = option.getSportLevels();
      // Chips get 15dp horizontal and 5dp vertical padding, and the 5dp value is reused as the gap
      // to the right of each chip.
      int padding =
          DisplayUtil.dpToPx(15);
      int paddingEdge =
          DisplayUtil.dpToPx(5);
      for (SportLevel level : levels) {
        TextView textView = new TextView(getActivity());
        textView.setText(level.getName());
        textView.setOnClickListener(this);
        textView.setPadding(padding, paddingEdge, padding, paddingEdge);
        // Each chip carries the sport, the option and the level as tags, and onClick reads these
        // back instead of using a position.
        textView.setTag(R.integer.key, sport);
        textView.setTag(R.integer.tag, option);
        textView.setTag(level);
        boolean select;
        // Type 0 compares the level with participation, and any other type compares it with
        // mastery. For example, participation 101 highlights the middle chip of the first row.
        switch (option.getType()) {
          case 0:
            select = level.getLevel() == sport.getParticipation();
            break;
          default:
            select = level.getLevel() == sport.getMastery();
            break;
        }
        if (select) {
          textView.setBackgroundResource(R.drawable.drawable_bg_yellow_radius_5);
        } else {
          textView.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
        }
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.rightMargin = paddingEdge;
        h.mContainer.addView(textView, params);
      }
    }

    @Override
    public int getItemCount() {
      return options.size();
    }

    /**
     * Toggles the tapped level: tapping the selected level sets it to -1, and tapping another
     * level selects that one. For example, mastery 100 followed by a tap on 102 gives 102, and a
     * second tap on 102 gives -1.
     */
    @Override
    public void onClick(View v) {
      SportLevel level = (SportLevel) v.getTag();
      Sport sport = (Sport) v.getTag(R.integer.key);
      SportOption option = (SportOption) v.getTag(R.integer.tag);
      switch (option.getType()) {
        case 0:
          if (level.getLevel() == sport.getParticipation()) {
            sport.setParticipation(-1);
          } else {
            sport.setParticipation(level.getLevel());
          }

          break;
        case 1:
          if (level.getLevel() == sport.getMastery()) {
            sport.setMastery(-1);
          } else {
            sport.setMastery(level.getLevel());
          }
          break;
      }
      // The rows are redrawn before the save is sent, and if the save fails the fragment reloads
      // from the server.
      notifyDataSetChanged();
      saveSportLevel(sport);
    }
  }

  class OptionHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.tv_name)
    TextView name;
    @BindView(R2.id.ll_levels)
    LinearLayout mContainer;

    public OptionHolder(View itemView) {
      super(itemView);
      // This holder binds its own fields here, which fills name and mContainer through
      // StudentSportFragment$OptionHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }
}
