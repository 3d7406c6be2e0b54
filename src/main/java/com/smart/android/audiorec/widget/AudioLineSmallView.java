/*
 * Draws a row of rounded bars whose heights follow the first lumpsCount bytes of an audio buffer,
 * mirrored about the vertical centre. setWaveData turns the raw bytes into absolute amplitudes and
 * invalidates. onDraw then places each bar at a fixed 14 px pitch, or draws a flat 6 px
 * placeholder row when no data has been set. Bar geometry is worked out in a 200-unit space and
 * scaled to the height stored by onMeasure.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.smart.android.audiorec.R;

/**
 * 线状音频UI
 * */
public class AudioLineSmallView extends View {

    private byte[] waveData;
    private Paint paint;
    /**
     * Also the length of the amplitude array, and so the minimum length of any buffer passed to
     * setWaveData.
     */
    private int lumpsCount=128; //柱条数
    private int baseHeight =200;
    /**
     * Integer division: 200/128 is 1, so scale is 1.0.
     */
    private float scale = baseHeight/128; //高度放大倍数
    private int lumpsColor = Color.parseColor("#6de8fd");

    private int viewHeight;

    public AudioLineSmallView(Context context) {
        super(context);
        init(context,null);
    }

    public AudioLineSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public AudioLineSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    public AudioLineSmallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null){
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.AudioLineSmallView);
            lumpsColor = mTypedArray.getColor(R.styleable.AudioLineSmallView_al_lumpscolor,Color.parseColor("#6de8fd"));
            lumpsCount = mTypedArray.getInt(R.styleable.AudioLineSmallView_al_lumpscount,128);
            mTypedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lumpsColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars start at x = i*14, each 6 px wide with an 8 px gap, so the default 128 bars reach x
        // = 127*14 + 6 = 1784 px.
        for(int i=0; i< lumpsCount; i++){
            if(waveData==null){
                // The placeholder uses raw baseHeight coordinates rather than viewHeight, so it
                // always spans y 194 to 200, whatever the view's size.
                canvas.drawRect(i*(6+8),baseHeight-6, i*(6+8)+6, baseHeight,paint);
            }else{
                drawWaveLump(canvas, i);
            }
        }
    }

    private void drawWaveLump(Canvas canvas, int i) {
        // Integer division of baseHeight by itself, so the factor is 1.
        float rioHeight = baseHeight/baseHeight;
        // An amplitude of 50 gives startY = (200 − (50 + 6)) / 2 = 72. The extra 6 keeps a minimum bar
        // height.
        float startY = (baseHeight - (waveData[i] * scale + 6) * rioHeight) / 2;
        // This maps baseHeight units onto the measured height. For a view 100 px tall, 72 becomes
        // 36.
        float endY = viewHeight * startY/baseHeight;
        float startX = i * (6 + 8); //间距为8px
        float endX = startX + 6;
        // The two edges, endY and viewHeight − endY, mirror the bar about the vertical middle. In
        // the example above they are 36 and 64.
        canvas.drawRoundRect(startX, endY, endX, viewHeight-endY,6,6,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept for drawWaveLump, which maps its 200-unit geometry onto this height.
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

    }

    /**
     * 设置音频数据
     * */
    public void setWaveData(byte[] waveData) {
        // The stored array is a fresh lumpsCount-long array of amplitudes, so later writes to the
        // caller's buffer do not change what is drawn.
        this.waveData = toAmplitudes(waveData);
        invalidate();
    }

    /**
     * 计算振幅
     * */
    private byte[] toAmplitudes(byte[] data) {
        // Reads data[0] through data[lumpsCount-1]; a shorter buffer throws
        // ArrayIndexOutOfBoundsException.
        byte[] volumes = new byte[lumpsCount];
        for (int i = 0; i < lumpsCount; i++) {
            byte abs = (byte) Math.abs(data[i]);
            // Only -128 arrives here. Its absolute value 128 wraps back to -128 in the byte cast,
            // so it is clamped to 127, and every amplitude stays within 0..127.
            if(abs<0){
                abs =127;
            }
            volumes[i] = abs;
        }
        return volumes;
    }

}
