/*
 * Links StudentWorkFragment to its layout. It looks up the add-work view, stores it in mAddWork,
 * and makes a tap on it call addWork. unbind undoes these steps.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentWorkFragment_ViewBinding implements Unbinder
{
    private StudentWorkFragment target;

    private View viewAddWork;

    @UiThread
    public StudentWorkFragment_ViewBinding(final StudentWorkFragment target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no ll_add_work, so the layout and the fragment
        // must agree.
        view = Utils.findRequiredView(source, R.id.ll_add_work, "field 'mAddWork' and method 'addWork'");
        target.mAddWork = Utils.castView(view, R.id.ll_add_work, "field 'mAddWork'", LinearLayout.class);
        viewAddWork = view;
        // The debouncing listener drops rapid repeat taps, so the chooser does not open twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.addWork();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        StudentWorkFragment target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddWork = null;

        viewAddWork.setOnClickListener(null);
        viewAddWork = null;
    }
}
