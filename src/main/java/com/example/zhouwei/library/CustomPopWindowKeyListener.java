/*
 * Abstract key listener that adds nothing to View.OnKeyListener's contract.
 */
package com.example.zhouwei.library;

import android.view.View;

abstract class CustomPopWindowKeyListener implements View.OnKeyListener{

}
