package com.smart.android.audiorec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形UI: the recorder's wave data as a row of lumps mirrored about the middle line; the upper
 * and lower halves each take a ShowStyle.
 */
public class AudioLineView extends View {

    public enum ShowStyle {
        /** 空心块: outlined lumps */
        STYLE_HOLLOW_LUMP
    }

    private static final int LUMP_WIDTH = 6;
    private static final int LUMP_SPACE = 8;

    private byte[] waveData;
    private ShowStyle upStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle downStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private final Paint paint = new Paint();

    public AudioLineView(Context context) {
        this(context, null);
    }

    public AudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#6de8fd"));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setShowStyle(ShowStyle upStyle, ShowStyle downStyle) {
        this.upStyle = upStyle;
        this.downStyle = downStyle;
        invalidate();
    }

    /**
     * 设置音频数据: one lump per byte, its height the byte's absolute value (0..127) scaled to half
     * the view height.
     */
    public void setWaveData(byte[] waveData) {
        this.waveData = waveData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        int count = getWidth() / (LUMP_WIDTH + LUMP_SPACE);
        for (int i = 0; i < count; i++) {
            int amplitude = 0;
            if (waveData != null && i < waveData.length) {
                amplitude = Math.min(Math.abs((int) waveData[i]), 127);
            }
            float half = Math.max(3f, middle * amplitude / 127f);
            float left = i * (LUMP_WIDTH + LUMP_SPACE);
            float right = left + LUMP_WIDTH;
            if (upStyle != null) {
                canvas.drawRect(left, middle - half, right, middle, paint);
            }
            if (downStyle != null) {
                canvas.drawRect(left, middle, right, middle + half, paint);
            }
        }
    }
}
