/*
 * A drop-down popup that offers three sort orders for questions: newest, most replied and most
 * browsed. A tap on an option first reports an index and a code to the listener. It then greys out
 * all three options, colours the chosen one with the primary colour and dismisses the window. The
 * highlight lives only in the text views, so a window that is shown again still marks the last
 * choice, and "newest" is marked at construction. Instances come from create, which attaches the
 * listener.
 */
package com.ralmelin.android.learncenter.mystudy.faq.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talverio.android.learncenter.R;

class QuestionOrderRuleWindow extends PopupWindow implements View.OnClickListener {

  private OnChooseClickListener listener;

  /** 发布时间 */
  private TextView newestView;

  /** 回答数 */
  private TextView repliedCountView;

  /** 浏览量 */
  private TextView browsedCountView;

  private QuestionOrderRuleWindow(Context context) {
    // Inflated with a null root because a PopupWindow has no parent layout to attach to.
    View view = LayoutInflater.from(context).inflate(R.layout.popview_question_order_rule, null);
    setContentView(view);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // A transparent background together with outside-touchable and focusable lets a tap outside
    // the window or the back key dismiss it.
    setBackgroundDrawable(new ColorDrawable(0));
    setAnimationStyle(R.style.PopupAddAnimation);
    setOutsideTouchable(true);
    setFocusable(true);

    newestView = view.findViewById(R.id.tvNewest);
    repliedCountView = view.findViewById(R.id.tvRepliedCount);
    browsedCountView = view.findViewById(R.id.tvBrowsedCount);

    newestView.setOnClickListener(this);
    repliedCountView.setOnClickListener(this);
    browsedCountView.setOnClickListener(this);

    // Matches the default state: newest is selected before any tap.
    newestView.setTextColor(ContextCompat.getColor(context, R.color.appColorPrimary));
  }

  public static QuestionOrderRuleWindow create(Context context, OnChooseClickListener listener) {
    QuestionOrderRuleWindow questionOrderRuleWindow = new QuestionOrderRuleWindow(context);
    questionOrderRuleWindow.setOnChooseClickListener(listener);
    return questionOrderRuleWindow;
  }

  @Override
  public void onClick(View view) {
    // The ids map to index/code pairs: tvNewest to 0/100, tvRepliedCount to 1/101 and
    // tvBrowsedCount to 2/102. The listener runs before the colours change.
    int i = view.getId();
    if (i == R.id.tvNewest) {
      dispatchChoose(view, 0, 100);
      resetTextColors(view.getContext());
      newestView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.appColorPrimary));
    } else if (i == R.id.tvRepliedCount) {
      dispatchChoose(view, 1, 101);
      resetTextColors(view.getContext());
      repliedCountView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.appColorPrimary));
    } else if (i == R.id.tvBrowsedCount) {
      dispatchChoose(view, 2, 102);
      resetTextColors(view.getContext());
      browsedCountView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.appColorPrimary));
    }

    // This runs for every click, even one whose id matches none of the three options.
    dismiss();
  }

  public void show(View view) {
    // Anchors the popup below the given view.
    showAsDropDown(view);
  }

  private void resetTextColors(Context context) {

    int textNormalColor = ContextCompat.getColor(context, R.color.color_99);
    newestView.setTextColor(textNormalColor);
    repliedCountView.setTextColor(textNormalColor);
    browsedCountView.setTextColor(textNormalColor);
  }

  private void dispatchChoose(View view, int index, int code) {

    // If no listener is set, the choice still updates the colours but is reported to no one.
    if (listener != null) {
      listener.onChoose(view, index, code);
    }
  }

  public void setOnChooseClickListener(OnChooseClickListener callback) {
    this.listener = callback;
  }

  /**
   * The index is 0 to 2 in menu order, and newCode is the matching value from 100 to 102.
   */
  public interface OnChooseClickListener {

    void onChoose(View view, int index, int newCode);
  }
}
