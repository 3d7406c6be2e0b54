/*
 * Scanner screen that shows a scan prompt and hands the scanned text back to the calling activity.
 * onScanResult accepts content only if it parses as a JSON object. It then returns the raw text in
 * the "uri" extra with RESULT_OK and closes. Otherwise it shows an error dialog and the screen
 * stays open.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.offline;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.utils.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描
 */
public class SignScanActivity extends ScannerInnerActivity {


    @Override
    protected void onScanResult(final String uri) {

        try {
            //验证内容的有效性
            JSONObject jsCheck = new JSONObject(uri);
        } catch (JSONException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.classhour_offline_scan_failed_please_use_correct_qrcode);
            builder.setPositiveButton(R.string.ensure, null);
            builder.create().show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("uri", uri);

        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTextContentView().setTextContent(StringRes.getString2(R.string
                .classhour_offline_please_scan_qrcode));
    }


}
