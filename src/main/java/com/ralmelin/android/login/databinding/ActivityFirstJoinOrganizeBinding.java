/*
 * Abstract binding for the organize-joining layout that keeps the text view and the
 * SpannableString variable the concrete subclass pushes into it. The button and edit text are
 * accepted by the constructor but not stored as fields.
 */
package com.ralmelin.android.login.databinding;

import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityFirstJoinOrganizeBinding extends ViewDataBinding {
  public final TextView organizeTextView;

  protected SpannableString mOrganizeText;

  protected ActivityFirstJoinOrganizeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnJoin, EditText etCode, TextView organizeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.organizeTextView = organizeTextView;
  }
}
