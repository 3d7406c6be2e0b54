package com.talverio.android.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;
import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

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

    /**
     * Goods carry product (one-dimensional) codes, such as EAN-13.
     */
    @Override
    protected Collection<BarcodeFormat> getDecodeFormats() {
        return EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.ITF,
                BarcodeFormat.CODABAR);
    }

    @Override
    protected void onScanResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("uri", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
