/*
 * Animates a bar-style level meter with random heights that keeps redrawing itself while animating
 * is true. onMeasure derives the column width and the height range from the measured size. Each
 * onDraw schedules a one-shot Timer whose task picks new heights on the timer thread and posts a
 * message to the handler. The handler's invalidate on the main thread triggers the next onDraw,
 * which closes the loop.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 柱状音频UI
 * */
@Deprecated
public class AudioColumnView extends View {
    private int columnCount = 5;
    private double columnWidth; //柱形波宽度
    private int viewWidth;
    private int viewHeight;
    private int columnHeight1;
    private int columnHeight2;
    private int columnHeight3;
    private int columnHeight4;
    private int columnHeight5;

    /**
     * While true, every draw schedules the next height change, so frames follow each other about
     * 300 ms apart.
     */
    private boolean animating = true;

    /**
     * Exclusive upper bound for the random heights. It must be positive before the first draw or
     * Random.nextInt throws, so the view needs a measured height of at least 5 px.
     */
    private int randomRange;
    private Random random;
    private Paint paint;
    private RectF rect;
    public AudioColumnView(Context context) {
        this(context,null);
    }

    public AudioColumnView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public AudioColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        random = new Random();
        paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
        RectF rect2 = new RectF();
        RectF rect3 = new RectF();
        RectF rect4 = new RectF();
        RectF rect5 = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(animating){
            // A new Timer is made for each frame, and the task cancels its own Timer after running
            // once.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    columnHeight1 = random.nextInt(randomRange);
                    columnHeight2 = random.nextInt(randomRange);
                    columnHeight3 = random.nextInt(randomRange);
                    columnHeight4 = random.nextInt(randomRange);
                    columnHeight5 = random.nextInt(randomRange);

                    // The heights are written on the timer thread, so the redraw is handed to the
                    // handler instead of calling invalidate here.
                    handler.sendEmptyMessage(0x1234);
                    timer.cancel();
                }
            },300);
        }
        rect.set((float) columnWidth,columnHeight1,(float) (columnWidth*2),(float) (viewHeight*0.5));
        canvas.drawRect((float) columnWidth,columnHeight1,(float) (columnWidth*2),(float) (viewHeight*0.2),paint);

        canvas.drawRect((float) columnWidth,-columnHeight1,(float) (columnWidth*2),(float) (viewHeight*0.2),paint);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // The integer division happens before the result is stored as a double: a view 330 px wide
        // gives 330/11 = 30.
        columnWidth = viewWidth/(columnCount*2+1);
        // A height of 250 gives randomRange 50, so heights fall in 0..49.
        randomRange = viewHeight/5;
    }


    /**
     * Bound to the looper of the constructing thread, normally the main thread, so invalidate runs
     * where drawing is allowed.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0x1234){
                invalidate();
            }
        }
    };
}
