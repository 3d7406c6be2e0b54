/*
 * Abstract binding for the nickname screen. It exposes the save button, nickname field and clear
 * button as final fields and holds the view model that a generated subclass sets and binds.
 */
package com.cybelio.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.pelvatec.android.ralmelin.ui.mine.setting.modifynickname.UserNicknameModifyViewModel;

public abstract class ActivityUserNickNameBinding extends ViewDataBinding {
  public final Button nicknameSaveButton;

  public final EditText nicknameEdit;

  public final AppCompatImageButton clearButton;

  protected UserNicknameModifyViewModel viewModel;

  protected ActivityUserNickNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nicknameSaveButton, EditText nicknameEdit, AppCompatImageButton clearButton,
      RelativeLayout toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nicknameSaveButton = nicknameSaveButton;
    this.nicknameEdit = nicknameEdit;
    this.clearButton = clearButton;
  }

  /**
   * Implementations must store the argument in viewModel, since getViewModel returns that field.
   */
  public abstract void setViewModel(UserNicknameModifyViewModel viewModel);

  public UserNicknameModifyViewModel getViewModel() {
    return viewModel;
  }
}
