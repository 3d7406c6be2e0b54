/*
 * Scans sign-in codes. A scan result is accepted only if it parses as a JSON object; it is then
 * returned unchanged under the "uri" extra with RESULT_OK, and the screen closes. Text that is not
 * a JSON object shows an alert and leaves the scanner open.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SignScanActivity extends ScannerInnerActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTextContentView().setTextContent("扫描\"签到二维码\"");
    }

    @Override
    protected void onScanResult(String resultString) {
        try {
            new JSONObject(resultString);
        } catch (JSONException e) {
            new AlertDialog.Builder(this).setMessage("未能成功签到， 请扫正确的签到二维码")
                    .setPositiveButton("确认", null)
                    .create()
                    .show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("uri", resultString);
        setResult(RESULT_OK, intent);
        finish();
    }
}
