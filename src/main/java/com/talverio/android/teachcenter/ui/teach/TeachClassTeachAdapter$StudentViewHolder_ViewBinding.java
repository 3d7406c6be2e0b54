/*
 * Links a student row holder to its layout. It looks up the avatar, name, work list, divider line
 * and add button, and makes a tap on the add button call the holder's add with the tapped view.
 * unbind clears every view field and the click listener.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachClassTeachAdapter$StudentViewHolder_ViewBinding implements Unbinder
{
    private TeachClassTeachAdapter.StudentViewHolder target;

    private View viewAdd;

    @UiThread
    public TeachClassTeachAdapter$StudentViewHolder_ViewBinding(
            final TeachClassTeachAdapter.StudentViewHolder target, View source)
    {
        this.target = target;

        View view;
        // Each lookup throws if the row layout lacks that id, so the layout must hold all five
        // views.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mAvatar'", ImageView.class);
        target.mStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mStudentName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_work, "field 'mRecyclerView'", RecyclerView.class);
        target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
        // The add button is kept in viewAdd too, so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAdd' and method 'add'");
        target.mAdd = Utils.castView(view, R.id.tv_add, "field 'mAdd'", TextView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // The tapped view is passed on, and the student set as its tag in bindData travels
                // with it.
                target.add(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TeachClassTeachAdapter.StudentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw rather than run twice.
        this.target = null;

        target.mAvatar = null;
        target.mStudentName = null;
        target.mRecyclerView = null;
        target.line = null;
        target.mAdd = null;

        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
