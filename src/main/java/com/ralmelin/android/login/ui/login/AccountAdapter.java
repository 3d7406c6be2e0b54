/*
 * Backs the drop-down of saved accounts. Each row shows a name and phone; filtering keeps accounts
 * whose phone contains the typed text and highlights the match; a tap on a row reports the account
 * through OnAccountChosenListener. Each row sits in an AccountSwipeLayout whose delete text
 * removes the account from the visible list, the full list and, through Util.removeAccount, the
 * stored list. Every created row registers its swipe layout in swipeLayouts, so opening one row
 * swings the others back. The appear and disappear animations are loaded once and shared by all
 * rows.
 */
package com.ralmelin.android.login.ui.login;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralmelin.android.login.R;
import com.ralmelin.android.login.ui.login.widget.AccountSwipeLayout;
import com.ralmelin.android.login.ui.login.widget.SwipeLinearLayout;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class AccountAdapter extends BaseAdapter implements Filterable, SwipeLinearLayout.OnSwipeListener {

    public interface OnAccountChosenListener {
        void onAccountChosen(SUser user);
    }

    /**
     * Built once per inflated row and kept in its tag, so the swipe callbacks are wired when the
     * row is created, not on each bind.
     */
    class ViewHolder {
        TextView         nameView;
        TextView         phoneView;
        View             chooseView;
        View             bottomLine;
        View             rowLayout;
        AccountSwipeLayout swipeLayout;
        View             deleteIcon;
        View             deleteText;

        ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            phoneView = (TextView) view.findViewById(R.id.tv_phone);
            chooseView = view.findViewById(R.id.item_choose);
            bottomLine = view.findViewById(R.id.bottom_line);
            rowLayout = view.findViewById(R.id.rl_item);
            swipeLayout = (AccountSwipeLayout) view.findViewById(R.id.sll);
            deleteIcon = view.findViewById(R.id.iv_delete);
            deleteText = view.findViewById(R.id.tv_delete);

            // The adapter itself receives swipe events, so it can swing the other rows back.
            swipeLayout.setOnSwipeListener(AccountAdapter.this);
            swipeLayout.setOnScrollListener(new AccountSwipeLayout.OnScrollListener() {

                @Override
                public void onOpened(AccountSwipeLayout view) {
                    // If the icon is already gone, the animation has run before, so it is not
                    // replayed.
                    if (deleteIcon.getVisibility() == View.GONE)
                        return;

                    if (disappearAnimation == null) {
                        disappearAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.account_del_disappear);
                    }

                    deleteIcon.startAnimation(disappearAnimation);
                    // Hides the icon 300 ms after the animation starts, instead of cutting it off
                    // at once.
                    deleteIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteIcon.setVisibility(View.GONE);
                        }
                    }, 300);
                }

                @Override
                public void onClosed(AccountSwipeLayout view) {
                    // Mirrors onOpened: the icon is shown again only if it was hidden.
                    if (deleteIcon.getVisibility() == View.VISIBLE)
                        return;

                    if (appearAnimation == null) {
                        appearAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.account_del_appear);
                    }

                    deleteIcon.startAnimation(appearAnimation);
                    deleteIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteIcon.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
            });

            // Never removed, so this list grows by one for each newly inflated row; recycled rows
            // keep their existing entry.
            swipeLayouts.add(swipeLayout);
        }
    }

    /**
     * The constructor assigns the caller's list to both fields, so until the first filter result a
     * removal through visibleUsers also changes allUsers.
     */
    private List<SUser>              visibleUsers;
    private List<SUser>              allUsers;
    /**
     * One span instance, created lazily in getView and reused for every highlighted phone.
     */
    private ForegroundColorSpan    highlightSpan;
    /**
     * Set from each filter constraint and may become null, which highlightPhone treats like empty.
     */
    private String                 filterText         = "";
    private OnAccountChosenListener chosenListener;
    private List<AccountSwipeLayout> swipeLayouts = new ArrayList<>();
    private Animation              appearAnimation;
    private Animation              disappearAnimation;

    public AccountAdapter(List<SUser> allUsers, OnAccountChosenListener listener) {
        visibleUsers = this.allUsers = allUsers;
        chosenListener = listener;
    }

    @Override
    public int getCount() {
        return visibleUsers == null ? 0 : visibleUsers.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Each call returns a new Filter; performFiltering reads allUsers, and publishResults replaces
     * visibleUsers with a fresh list.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results  = new FilterResults();
                List<SUser>   filtered = new ArrayList<>();

                // Example: the constraint 138 keeps 13812345678 but not 15912345678; an empty
                // constraint keeps a copy of every account.
                if (!TextUtils.isEmpty(constraint)) {
                    for (SUser user : allUsers) {
                        String phone = user.getPhone();

                        if (!TextUtils.isEmpty(phone) && phone.contains(constraint)) {
                            filtered.add(user);
                        }
                    }
                } else {
                    filtered.addAll(allUsers);
                }

                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                visibleUsers = (List<SUser>) results.values;
                // Stored so that getView can highlight the matched part.
                filterText = (String) constraint;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public SUser getItem(int position) {
        // An out-of-range position yields null, which getView and getItemId both handle.
        if (visibleUsers == null || visibleUsers.size() <= position)
            return null;
        return visibleUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        SUser SUser = getItem(position);

        if (SUser == null)
            return 0;

        // The id comes from the phone's hash, so it follows the account rather than its position;
        // a missing item gets 0.
        return SUser.getPhone().hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        if (highlightSpan == null) {
            highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent));
        }

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_account, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SUser user = getItem(position);

        if (user == null)
            return convertView;

        viewHolder.nameView.setText(user.getName());
        viewHolder.phoneView.setText(highlightPhone(user.getPhone()));

        final ViewHolder holder = viewHolder;

        // A tap on the delete icon swipes this row to 0 and, through onSwipeDetected with true,
        // swings every other row to 1.
        ViewExtKt.setOnSingleClickListener(holder.deleteIcon, v -> {
            holder.swipeLayout.smoothSwipeTo(0);
            onSwipeDetected(holder.swipeLayout, true);
            return null;
        });

        // A recycled row may still hold the scroll of its previous account, so each bind scrolls
        // it back to 0,0.
        holder.swipeLayout.setDisable(true);
        holder.swipeLayout.scrollTo(0, 0);
        ViewExtKt.setOnSingleClickListener(holder.deleteText, v -> {
            // The position is captured at bind time and the list may have shrunk since then, so a
            // stale index is ignored.
            if (position >= visibleUsers.size())
                return null;

            SUser toRemove = visibleUsers.remove(position);

            if (toRemove == null)
                return null;

            // Removes the account from storage by phone; the loop below then drops from allUsers
            // every entry with that phone, and any null entries. While visibleUsers is still
            // allUsers, the remove above has already taken this entry out.
            Util.removeAccount(toRemove);

            for (Iterator<SUser> iterator = allUsers.iterator(); iterator.hasNext(); ) {
                SUser SUser = iterator.next();

                if (SUser == null) {
                    iterator.remove();
                } else if (TextUtils.equals(toRemove.getPhone(), SUser.getPhone())) {
                    iterator.remove();
                }
            }

            notifyDataSetChanged();
            return null;
        });

        // Shared by the choose area and the whole row: a tap on an opened row swings it to 1
        // instead of choosing the account.
        Function1<View, Unit> clickListener = v -> {
            if (holder.swipeLayout.isOpened()) {
                holder.swipeLayout.smoothSwipeTo(1);
            } else {
                if (chosenListener != null) {
                    chosenListener.onAccountChosen(user);
                }
            }
            return null;
        };

        ViewExtKt.setOnSingleClickListener(holder.chooseView, clickListener);
        ViewExtKt.setOnSingleClickListener(holder.rowLayout, clickListener);
        // Rows are recycled, so the icon may have been hidden by onOpened while the row showed a
        // previous account.
        holder.deleteIcon.setVisibility(View.VISIBLE);
        // The last row gets no divider line.
        holder.bottomLine.setVisibility(position == (getCount() - 1) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Highlights only the first occurrence. Example: the filter 234 in 13812345678 is found at
     * index 4, so characters 4 to 6 are coloured.
     */
    private CharSequence highlightPhone(String phone) {
        if (!TextUtils.isEmpty(filterText) && !TextUtils.isEmpty(phone)) {
            int idx = phone.indexOf(filterText);

            if (idx != -1) {
                SpannableString span = new SpannableString(phone);
                span.setSpan(highlightSpan, idx, idx + filterText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return span;
            }
        }
        return phone;
    }

    /**
     * An opening row (true) swings every other row to 1 and leaves itself alone; false swings all
     * rows to 1, including the given one.
     */
    @Override
    public void onSwipeDetected(SwipeLinearLayout layout, boolean isOpen) {
        if (!isOpen) {
            for (SwipeLinearLayout sl : swipeLayouts) {
                if (sl == null)
                    continue;

                sl.smoothSwipeTo(1);
            }
        } else {
            for (SwipeLinearLayout sl : swipeLayouts) {
                if (sl == null || sl.equals(layout))
                    continue;
                sl.smoothSwipeTo(1);
            }
        }
    }
}
