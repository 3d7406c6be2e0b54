package com.talverio.android.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;

/**
 * Scans a goods code: shows the caller's hint ("str") and hands the scanned text back as "uri".
 */
public class SaocannerActivity extends ScannerInnerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hint = getIntent().getStringExtra("str");
        getTextContentView().setTextContent(TextUtils.isEmpty(hint) ? "请扫描物品条码" : hint);
    }

    @Override
    protected void onScanResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("uri", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
