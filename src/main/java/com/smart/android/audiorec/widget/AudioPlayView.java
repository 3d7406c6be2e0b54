/*
 * Wraps a MediaPlayer in an inflated layout that holds a play button, a seek bar and two time
 * labels. The first press loads the file through playFile, which prepares it asynchronously and
 * starts it once ready; later presses toggle between pause and resume. While playing, a Timer
 * fires every 50 ms and posts a message, and the main-thread handler copies the player position
 * into the seek bar, the elapsed label and the listener. Completion and stopPlayback go through
 * resetPlayer, which returns the player to idle so the next press prepares it again; release frees
 * it for good.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.AudioFileUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayView extends LinearLayout {

    //按钮
    private ImageView playButton;
    //进度条
    private SeekBar seekBar;
    //当前播放时长
    private TextView playTimeView;
    //总时长
    private TextView allTimeView;
    //媒体播放器
    private MediaPlayer mediaPlayer;
    //播放监听
    public interface OnPlayProgressChangeListener{
        /**
         * Receives the position in milliseconds, on the main thread, about every 50 ms while
         * playing.
         */
        void onProgress(int progress);
        /**
         * Called after the player has already been reset.
         */
        void onCompletion();
    }
    public OnPlayProgressChangeListener progressListener;

    //播放按钮
    private int playIconRes = R.drawable.al_image_audio_play;
    //暂停按钮
    private int stopIconRes = R.drawable.al_image_audio_stop;

    /**
     * True from onPrepared until resetPlayer. While true, the button toggles pause and resume
     * instead of loading the file.
     */
    private boolean prepared = false;
    /**
     * Set by pause or by the button; updateProgress stops reporting while it is true.
     */
    private boolean paused = false;
    private String dataPath; //文件路径
    private Timer progressTimer; //进度timer

    private boolean draggable; //是否可拖动
    /**
     * Millisecond offset that onPrepared seeks to after starting; resetPlayer sets it back to 0.
     */
    private int seekPosition; //进度
    /**
     * True while the user holds the thumb, so timer updates do not move the bar under the finger.
     */
    private boolean seeking; //是否正在拖动


    private int progressColor; //进度颜色
    private int thumbResId; //滑块资源


    public AudioPlayView(Context context) {
        super(context);
        initView(context,null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public void setDataPath(String path){
        this.dataPath = path;
        // The duration is divided by 1000 and shown as whole seconds, so 65,900 gives "01:05".
        long allTimer = AudioFileUtil.getDuration(path,false);
        if(allTimeView!=null){
            allTimeView.setText(formatTime(allTimer/1000));
        }
    }
    /**
     * 设置播放总时长
     * */
    public void setAudioAllTime(long allTime){
        if(allTimeView!=null){
            allTimeView.setText(formatTime(allTime/1000));
        }
    }

    public void setOnPlayProgressChangeListener(OnPlayProgressChangeListener listener){
        this.progressListener = listener;
    }

    /**
     * 播放文件
     * */
    private void playFile(String path) {
        // Returns silently on an empty path, or after release has cleared the player.
        if(TextUtils.isEmpty(path)){
            return;
        }
        if(mediaPlayer==null){
            return;
        }
        File tempFile  = new File(path);
        if(tempFile.exists()){

            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Accepted only in the idle state, which a new MediaPlayer and resetPlayer both
                // provide.
                mediaPlayer.setDataSource(tempFile.getAbsolutePath());

                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The seek to seekPosition follows start. The bar's max is set to the
                        // duration in milliseconds, so bar progress and player position share a
                        // unit.
                        mp.start();
                        mp.seekTo(seekPosition); //跳转到指定播放位置
                        seekBar.setMax(mediaPlayer.getDuration());
                        prepared = true;
                        playButton.setImageResource(stopIconRes);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The reset comes before the notification, so the listener sees the player
                        // already back in its initial state.
                        resetPlayer(mp);
                        if (progressListener != null) {
                            progressListener.onCompletion();
                        }

                    }
                });

                // A new timer for each load, with no initial delay and a 50 ms period; resetPlayer
                // and release cancel it.
                progressTimer = new Timer();
                progressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Holds the same lock as release, so the handler cannot be cleared between
                        // this null check and sendMessage.
                        synchronized (AudioPlayView.this) {
                            if(mediaPlayer!=null&&progressHandler!=null&&mediaPlayer.isPlaying()){
                                Message message = new Message();
                                message.what = 1;
                                progressHandler.sendMessage(message);
                            }
                        }
                    }
                }, 0, 50);

            } catch (Exception e) {
                // Any exception while setting up playback, such as a bad data source, ends here
                // with a toast.
                Toast.makeText(getContext(), "播放音频出错", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }else{
            Toast.makeText(getContext(), "文件获取出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread, so it may touch the seek bar and label, which the timer task does
     * not.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (mediaPlayer != null) {
                        updateProgress(mediaPlayer.getCurrentPosition(),false);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 拖动播放进度
     * */
    private class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar's progress is in milliseconds and goes straight to seekTo. If the player is
            // not prepared yet, only the label changes.
            seeking = false;
            if (mediaPlayer != null && prepared) {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
            if (playTimeView != null) {
                playTimeView.setText(formatTime(seekBar.getProgress() / 1000));
            }

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    }


    /**
     * 设置是否可手动拖动
     * */
    public void setDraggable(boolean draggable){
        this.draggable = draggable;
        if(seekBar!=null){
            // Returning true consumes the touch and keeps it from the SeekBar. The field is read
            // on each touch, so a later call changes the behaviour through the same listener.
            seekBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return !AudioPlayView.this.draggable;
                }
            });
        }

    }
    /**
     * 更新进度
     * */
    private void updateProgress(int progress,boolean mannual) {
        // Drops updates while the user drags or while paused, so the bar only follows a running
        // player.
        if(!seeking){
            if (mediaPlayer != null && mediaPlayer.isPlaying() && !paused) {
                // When mannual is true the bar is left alone, and only the label and listener are
                // updated.
                if(!mannual){
                    seekBar.setProgress(progress);
                }
                //更新播放时间
                playTimeView.setText(formatTime(progress / 1000));
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }
        }

    }


    private void resetPlayer(MediaPlayer mediaPlayer) {
        prepared = false;
        paused = false;
        seekPosition = 0;
        if (progressTimer != null) {
            // Cancelled and dropped, so the next playFile makes a fresh timer.
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mediaPlayer != null) {
            // stop then reset puts the player back in the idle state that setDataSource needs on
            // the next load.
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (seekBar != null) {
            seekBar.setProgress(seekPosition);
        }
        if (playButton != null) {
            playButton.setImageResource(playIconRes);
        }
        playTimeView.setText("00:00");


    }

    /**
     * 停止播放
     * */
    public void stopPlayback(){
        if(mediaPlayer!=null){
            resetPlayer(mediaPlayer);
        }
    }

    public void pause() {
        // Does nothing if playback has not started, is already paused, or the player has been
        // released.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !paused) {
            mediaPlayer.pause();
            paused = true;
            if(playButton!=null){
                playButton.setImageResource(playIconRes);
            }
        }
    }



    public void release() {
        // After this block the player is null, so the button handler and playFile return early and
        // the view cannot play again.
        synchronized (this) {
            if (progressHandler != null) {
                progressHandler.removeMessages(1);
                progressHandler = null;
            }
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            progressTimer = null;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
        progressListener = null;

    }


    private void initView(Context context,AttributeSet attrs){
         int showMode = 0;
        if(attrs != null){
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.AudioPlayView);
            // Without attrs, showMode stays 0; with attrs but no ap_showMode, it is 2. Only 1
            // selects al_layout_audioplay_view, and every other value selects the second layout.
            showMode = mTypedArray.getInt(R.styleable.AudioPlayView_ap_showMode,2);
            playIconRes = mTypedArray.getResourceId(R.styleable.AudioPlayView_ap_btnbg_play,R.drawable.al_image_audio_play);
            stopIconRes = mTypedArray.getResourceId(R.styleable.AudioPlayView_ap_btnbg__stop,R.drawable.al_image_audio_stop);
            // A value of 0 means no tint is applied below.
            progressColor = mTypedArray.getColor(R.styleable.AudioPlayView_ap_sb_progressDrawable, 0);
            thumbResId = mTypedArray.getResourceId(R.styleable.AudioPlayView_ap_sb_thumb, 0);
            mTypedArray.recycle();
        }
        int layoutRes = R.layout.al_layout_audioplay_view_2;
        if(showMode ==1){
            layoutRes = R.layout.al_layout_audioplay_view;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        playButton = (ImageView) view.findViewById(R.id.ibplay);
        seekBar = (SeekBar) view.findViewById(R.id.pb);
        playTimeView = (TextView) view.findViewById(R.id.tvplaytime);
        allTimeView = (TextView) view.findViewById(R.id.tvalltime);

        playButton.setImageResource(playIconRes);
        if (progressColor != 0) {
            seekBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
        }
        if(thumbResId > 0){
            Drawable thumbDrawable = getResources().getDrawable(thumbResId);
            seekBar.setThumb(thumbDrawable);
            // A thumb 24 px wide gives 12 px of left padding and none on the other sides.
            seekBar.setPadding(thumbDrawable.getIntrinsicWidth() / 2, 0, 0, 0);
        }

        // One player per view, created here and freed only by release.
        mediaPlayer = new MediaPlayer();
        seekBar.setOnSeekBarChangeListener(new MySeekBar());
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer == null) {
                    return;
                }
                if (TextUtils.isEmpty(dataPath)) {
                    return;
                }

                File file = new File(dataPath);
                if(!file.exists()){
                    Toast.makeText(getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Before preparation a press loads the file; afterwards it flips between pause and
                // resume. Completion clears prepared, so the press after it loads the file again.
                if (prepared) {
                    if (mediaPlayer.isPlaying() && !paused) {
                        mediaPlayer.pause();
                        paused = true;
                        if(playButton!=null){
                            playButton.setImageResource(playIconRes);
                        }

                    } else {
                        mediaPlayer.start();
                        paused = false;
                        if(playButton!=null){
                            playButton.setImageResource(stopIconRes);
                        }

                    }
                } else {
                    playFile(dataPath);
                }
            }
        });
    }



    /**
     * Takes seconds. 3725 gives hour 1 and rest 125, so minute 2 and second 5, giving "01:02:05".
     * The hour part is left out below 3600, so 59 gives "00:59".
     */
    private String formatTime(long time) {
        long hour = time / 3600;
        String hourStr = hour >= 1 ? unitFormat(hour) : "";
        long rest = time % 3600;
        long minute = rest / 60;
        long second = rest % 60;
        String timeStr = unitFormat(minute) + ":" + unitFormat(second);
        if (TextUtils.isEmpty(hourStr)) {
            return timeStr;
        }
        return hourStr + ":" + timeStr;
    }

    /**
     * Pads to two digits: 7 becomes "07", while 12 stays "12".
     */
    private String unitFormat(long i) {
        String retStr = null;
        if (i > 9) {
            retStr = Long.toString(i);
        } else {
            retStr = "0" + Long.toString(i);
        }
        return retStr;
    }

}
