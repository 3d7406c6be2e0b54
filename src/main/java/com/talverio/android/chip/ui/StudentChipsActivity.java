/*
 * Shows one student's bound chips in a hosted list fragment and lets the user bind a new chip
 * through a dialog driven by UHF reader callbacks. initData sets the title from the intent,
 * attaches the fragment and asks the permission dispatcher for audio recording; only when that is
 * granted does registerReader initialise the reader and subscribe this activity. Reader callbacks
 * act only while bindDialog is non-null, and that field is cleared on dismiss or after the add
 * request answers. onDestroy unsubscribes from the shared reader.
 */
package com.talverio.android.chip.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.smart.android.uhf.IvrJackCompatAdapter;
import com.smart.android.uhf.UHFReader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.chip.R;
import com.talverio.android.chip.net.ChipRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import permissions.dispatcher.PermissionRequest;

public class StudentChipsActivity extends BaseActivity implements IvrJackCompatAdapter {
	private boolean connected;
	/**
	 * Non-null only while a bind dialog is open; every reader callback checks it before touching
	 * the dialog.
	 */
	private StudentBindChipDialog bindDialog;
	private StudentChipsFragment chipsFragment;
	
	/**
	 * The student id travels as extra "id" and the title as "str"; readers of "id" fall back to 0
	 * when it is absent.
	 */
	public static void start(Context context, long id, String studentName){
		Intent starter = new Intent(context, StudentChipsActivity.class);
		starter.putExtra("id", id);
		starter.putExtra("str", studentName);
		context.startActivity(starter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.uf_activity_fragment;
	}

	@Override
	public void initView() {
		super.initView();
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap on the right button builds a fresh dialog and replaces the field, so
				// callbacks always address the newest one.
				bindDialog = new StudentBindChipDialog(getActivity());
				bindDialog.setActionListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							// 0: start reading a chip
							case 0:
								UHFReader.getInstance().readTag();
								break;
							// 3: bind the recognised chip to the student
							case 3:
								// Sends the student id from the intent and the code the dialog
								// recognised; the dialog must already hold a code from onResult.
								ChipRemote.addChip(getActivity(), getIntent().getLongExtra("id", 0), bindDialog.getCode(),
										new INetCallBack() {
											@Override
											public void onResponse(ResponseData data, @Nullable Object extra) {
												// The dismiss listener may already have nulled the
												// field if the user closed the dialog before the
												// response arrived.
												if (bindDialog != null)
													bindDialog.dismiss();
												bindDialog = null;
												if (data.isSuccess()){
													showToast("绑定成功");
													// chipsFragment is set in initData, so the list is
													// reloaded to include the new chip.
													chipsFragment.reload();
												}
											}
										});
								break;
						}
					}
				});
				bindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						bindDialog = null;
					}
				});
				bindDialog.show();
				// If the reader is already ready, the start prompt appears at once; otherwise
				// onConnected shows it later.
				if (UHFReader.getInstance().isReady())
					bindDialog.showStartPrompt();
			}
		});
		setRightImage(R.drawable.image_add_code);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleText(getIntent().getStringExtra("str"));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment, chipsFragment = StudentChipsFragment.newInstance(getIntent().getLongExtra("id", 0)), "")
				.commit();
		// The reader is only registered through the dispatcher, after the record-audio permission
		// is held or granted.
		StudentChipsActivityPermissionsDispatcher.checkRecordAudioWithCheck(this);
	}

	void registerReader(){
		// init comes before addAdapter so the reader is set up before this activity starts
		// receiving its callbacks.
		UHFReader.getInstance().init(this);
		UHFReader.getInstance().addAdapter(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// NOTE: delegate the permission result to the dispatcher
		StudentChipsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	void showRationale(PermissionRequest request) {
		// The rationale step shows nothing and immediately re-requests the permission.
		request.proceed();
	}

	/**
	 * On denial the reader stays unregistered, so an open dialog receives no reader callbacks.
	 */
	void onPermissionDenied() {

	}

	void onPermissionNeverAskAgain() {
	}

	@Override
	public void onDetecting() {
		// The connecting notice is only shown while the user is in the bind dialog.
		if (bindDialog != null)
			showToast("读卡器连接中...");
	}

	@Override
	public void onConnected(String resultMessage) {
		if (bindDialog != null)
			bindDialog.showStartPrompt();
	}

	@Override
	public void onUnrecognized() {
	}

	@Override
	public void onDisconnected() {
		connected = false;
		// The dialog falls back to asking for the reader to be inserted.
		if (bindDialog != null){
			showToast("读卡器已断开");
			bindDialog.showInsertReaderPrompt();
		}
	}

	@Override
	public void onResult(int resultCode, String chip) {
		// A non-empty chip code is a successful read; a null or empty one stops the animation and
		// returns to the start prompt so the user can read again.
		if (!TextUtils.isEmpty(chip)){
			if (bindDialog != null)
				bindDialog.showDiscernSuccess(chip);
		}else{
			if (bindDialog != null){
				bindDialog.stopAnimation();
				bindDialog.showStartPrompt();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes so the shared reader singleton stops calling a destroyed activity; this
		// runs even if registerReader never did.
		UHFReader.getInstance().removeAdapter(this);
	}
}
