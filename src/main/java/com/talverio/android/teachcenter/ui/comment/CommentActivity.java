/*
 * Opens the class-comment screen: it reads the classroom id, the date type and a title from the
 * launching intent, trying fallback extras when the main ones are absent. It then puts a
 * TeachClassCommentFragment built from those values into the fragment container.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.text.TextUtils;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.SchoolClass;

public class CommentActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.uf_activity_fragment;
  }

  @Override
  public void initView() {
    super.initView();
  }

  @Override
  public void initData() {
    super.initData();
    // A missing "id" extra yields 0, and only then is the "classRoomId" string parsed.
    // Long.parseLong throws NumberFormatException on null or non-numeric text.
    long classRoomId = getIntent().getLongExtra("id", 0);
    if (classRoomId == 0) {
      classRoomId = Long.parseLong(getIntent().getStringExtra("classRoomId"));
    }
    int index = getIntent().getIntExtra("index", -1);
    // -1 means no tab index was passed, so the "type" string is taken as the date type as is, with
    // no remapping.
    if (index == -1) {
      index = Utility.parseInt(getIntent().getStringExtra("type"));
    } else {
      // 页签顺序（天、周、月）转换为日期类型（0 周、1 月、2 天）
      switch (index) {
        case 0:
          index = 2;
          break;
        case 1:
          index = 0;
          break;
        case 2:
          index = 1;
          break;
      }
    }

    // The title comes from the first available source: the serialized class's name, then a
    // non-empty "className", then "str".
    SchoolClass schoolClass = (SchoolClass) getIntent().getSerializableExtra("obj");
    if (schoolClass == null) {
      String str = getIntent().getStringExtra("className");
      if (TextUtils.isEmpty(str)) {
        setTitleText(getIntent().getStringExtra("str"));
      } else {
        setTitleText(str);
      }
    } else {
      setTitleText(schoolClass.getName());
    }

    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, TeachClassCommentFragment.newInstance(classRoomId, index),
        "").commit();
  }
}
