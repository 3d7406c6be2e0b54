/*
 * Generated data binding for the nickname screen. Each change sets a bit in dirtyFlags: 0x1
 * watcher, 0x2 nameText, 0x4 canSubmit, 0x8 selectionPosition, 0x10 view model and 0x20 full
 * rebind. executeBindings takes and clears those bits under the lock, re-reads only the LiveData
 * their masks cover, and pushes the values into the views. Edits in nicknameEdit flow back to
 * nameText through an inverse listener, and the two buttons reach the view model through
 * _internalCallbackOnClick.
 */
package com.cybelio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvatec.android.ralmelin.ui.mine.setting.modifynickname.BindingAdaptersKt;
import com.pelvatec.android.ralmelin.ui.mine.setting.modifynickname.UserNicknameModifyViewModel;

public class ActivityUserNickNameBindingImpl extends ActivityUserNickNameBinding implements com.cybelio.android.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only the toolbar and its title need an id lookup, at slots 4 and 5. Slots 0–3 hold the
        // root layout, clear button, nickname field and save button, as the constructor's casts
        // show.
        sViewsWithIds.put(com.zalrirex.student.R.id.toolbar, 4);
        sViewsWithIds.put(com.zalrirex.student.R.id.tv_toolbar_title, 5);
    }

    private final LinearLayout rootLayout;

    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Starts with every bit set, so the binding reports pending work even before invalidateAll
     * replaces the value with 0x20.
     */
    private long dirtyFlags = -1L;

    public ActivityUserNickNameBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // 6 is the size of the bindings array, slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityUserNickNameBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 4 is the number of observed LiveData slots, matching registration ids 0–3 in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.Button) bindings[3]
                , (android.widget.EditText) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.nicknameSaveButton.setTag(null);
        this.nicknameEdit.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Id 1 (mCallback2) is attached to the clear button and id 2 (mCallback3) to the save
        // button; the ids choose the branch in _internalCallbackOnClick.
        this.mCallback2 = new com.cybelio.android.generated.callback.OnClickListener(this, 1);
        this.mCallback3 = new com.cybelio.android.generated.callback.OnClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * True while any dirty bit is set, for example after a LiveData change that executeBindings
     * has not yet handled.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 is in every mask in executeBindings (0x31, 0x32, 0x34,
            // 0x38), so this bit alone makes the next pass re-read all four values and also
            // install the listeners.
            dirtyFlags = 0x20L;
        }
        this.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot 1 means nameText
        // changed. Returning true marks the binding dirty and leads to a rebind; unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWatcher((androidx.lifecycle.LiveData<android.text.TextWatcher>) variable, fieldId);
            case 1 :
                return onChangeViewModelNicknameText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) variable, fieldId);
            case 2 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, fieldId);
            case 3 :
                return onChangeViewModelNickname((androidx.lifecycle.LiveData<java.lang.Integer>) variable, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets only its own bit (here 0x1) and accepts only fieldId 0, the id a LiveData
     * value change arrives with. Other ids return false and change nothing.
     */
    private boolean onChangeViewModelWatcher(androidx.lifecycle.LiveData<android.text.TextWatcher> ViewModelWatcher, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNicknameText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelNicknameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickname(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(UserNicknameModifyViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives mid-pass sets a fresh bit
        // and gets its own pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.text.TextWatcher viewModelWatcherAndroidxLifecycleLiveDataGetValue = null;
        androidx.lifecycle.LiveData<android.text.TextWatcher> viewModelWatcher = null;
        boolean viewModelEnabledAndroidxLifecycleLiveDataGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelNicknameText = null;
        int viewModelNicknameAndroidxLifecycleLiveDataGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        java.lang.CharSequence viewModelNicknameTextAndroidxLifecycleLiveDataGetValue = null;
        UserNicknameModifyViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNickname = null;

        // 0x3f covers all six bits, so any dirty state enters the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is watcher 0x1 plus view model 0x10 plus full 0x20; a nameText change alone
            // (0x2) skips this block.
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.watcher
                        viewModelWatcher = viewModel.getTextWatcher();
                    }
                    // Registration runs even when viewModelWatcher is null, so slot 0 follows the
                    // current view model rather than an old one.
                    updateLiveDataRegistration(0, viewModelWatcher);


                    if (viewModelWatcher != null) {
                        // read viewModel.watcher.getValue()
                        viewModelWatcherAndroidxLifecycleLiveDataGetValue = viewModelWatcher.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nameText
                        viewModelNicknameText = viewModel.getNameText();
                    }
                    updateLiveDataRegistration(1, viewModelNicknameText);


                    if (viewModelNicknameText != null) {
                        // read viewModel.nameText.getValue()
                        viewModelNicknameTextAndroidxLifecycleLiveDataGetValue = viewModelNicknameText.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getCanSubmit();
                    }
                    updateLiveDataRegistration(2, viewModelEnabled);


                    // read viewModel.enabled.getValue()
                    viewModelEnabledAndroidxLifecycleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.selectionPosition
                        viewModelNickname = viewModel.getSelectionPosition();
                    }
                    updateLiveDataRegistration(3, viewModelNickname);


                    // read viewModel.selectionPosition.getValue()
                    viewModelNicknameAndroidxLifecycleLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelNickname != null ? viewModelNickname.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Views are written only after all reads, gated by the same masks, so a read that was
            // skipped never overwrites a view with a default.
            this.nicknameSaveButton.setEnabled(viewModelEnabledAndroidxLifecycleLiveDataGetValue);
        }
        // Listeners and the text bridge are installed only on a full pass. They read
        // this.viewModel when an event fires, so a later view model change needs no reinstall.
        if ((dirtyFlags & 0x20L) != 0) {

            this.nicknameSaveButton.setOnClickListener(this.mCallback3);
            // Hooks nicknameEditandroidTextAttrChanged to text changes in nicknameEdit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nicknameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , nicknameEditandroidTextAttrChanged);
            this.clearButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs before setSelectionIndex in the same pass, so a selection that changes along
            // with new text applies to that new text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameEdit, viewModelNicknameTextAndroidxLifecycleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdaptersKt.setSelectionIndex(this.nicknameEdit, viewModelNicknameAndroidxLifecycleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Receives null when the view model or its watcher value is missing.
            BindingAdaptersKt.addTextWatcher(this.nicknameEdit, viewModelWatcherAndroidxLifecycleLiveDataGetValue);
        }
    }
    /**
     * sourceId 1 comes from the clear button and calls resetSubmitState; sourceId 2 comes from the
     * save button and calls submitNickname.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                UserNicknameModifyViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // viewModel is read once into a local, so a concurrent setViewModel can't turn it
                // null between the check and the call.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.resetSubmitState();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                UserNicknameModifyViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.submitNickname();
                }
                break;
            }
        }
    }
    /**
     * Runs on every text change in nicknameEdit once executeBindings has installed it. It converts
     * the text to a String first and writes nothing if the view model or nameText is null.
     */
    private androidx.databinding.InverseBindingListener nicknameEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.nameText
            java.lang.String nicknameEditandroidTextObjectViewModelNicknameTextAndroidxLifecycleLiveDataGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nicknameEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nameText != null
            boolean viewModelNicknameTextJavaLangObjectNull = false;
            // viewModel
            UserNicknameModifyViewModel viewModel = ActivityUserNickNameBindingImpl.this.viewModel;
            // viewModel.nameText
            androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelNicknameText = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelNicknameText = viewModel.getNameText();

                    viewModelNicknameTextJavaLangObjectNull = (viewModelNicknameText) != (null);
                    if (viewModelNicknameTextJavaLangObjectNull) {




                        // setValue must be called on the main thread, where EditText text changes
                        // are delivered. The resulting change can set bit 0x2, so the next pass
                        // pushes nameText back into nicknameEdit.
                        viewModelNicknameText.setValue(((java.lang.CharSequence) nicknameEditandroidTextObjectViewModelNicknameTextAndroidxLifecycleLiveDataGetValue));
                    }
                }
        }
    };
}
