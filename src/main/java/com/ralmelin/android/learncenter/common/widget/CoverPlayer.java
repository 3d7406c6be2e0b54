/*
 * Video player that shows a cover image and limits touch handling. loadCover fills the thumbnail
 * either through ImageLoader with an error drawable, or by pulling a frame from the video itself
 * on a background AsyncTask. onTouch replaces the base handling: touches on the video surface go
 * only to the gesture detector, with no sliding seek, volume or brightness. Drags on the progress
 * bar stop the parent views from intercepting. init disables the progress bar, so that branch only
 * runs if a caller enables it again.
 */
package com.ralmelin.android.learncenter.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.image.ImageLoader;
import com.talverio.android.learncenter.R;

import java.util.HashMap;

public class CoverPlayer extends StandardGSYVideoPlayer {

    ImageView thumbImage;

    public CoverPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CoverPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CoverPlayer(Context context) {
        super(context);
    }

    /**
     * A positive errRes chooses the image-loader path with that fallback drawable. Zero or a
     * negative value chooses frame extraction, which leaves the current thumbnail unchanged if no
     * frame can be read.
     */
    public void loadCover(String url,int errRes) {
        if(errRes>0){
            ImageLoader.load(getContext(),url,thumbImage,errRes);
        }else{
            new Load(thumbImage).execute(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_vidoe_cover;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        // The thumbnail layer is shown only while nothing is playing: state -1, normal or error.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        mProgressBar.setEnabled(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        // While fullscreen and locked, every touch only toggles the controls and restarts their
        // hide timer, and it is consumed so nothing underneath reacts.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (id == com.shuyu.gsyvideoplayer.R.id.fullscreen) {
            return false;
        } else if (id == com.shuyu.gsyvideoplayer.R.id.surface_container) {
            // The surface gets no seek, volume or brightness gestures here; only the gesture
            // detector sees these events.
            gestureDetector.onTouchEvent(event);
        } else if (id == com.shuyu.gsyvideoplayer.R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN also stops the control hide timer and then runs the ACTION_MOVE
                    // steps. While the user drags, the progress timer is paused and every ancestor
                    // is told not to intercept, so a scrolling parent cannot take the drag.
                    cancelDismissControlViewTimer();
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // On release the timers restart and the ancestors may intercept again, which
                    // undoes the steps taken on down and move.
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the touched view, such as the seek bar,
        // still handles it.
        return false;
    }

    /**
     * Background task that takes the first string passed to execute as the video URL and returns
     * one frame as a Bitmap, or null.
     */
    class Load extends AsyncTask<String,Void,Bitmap>{

        ImageView imageView;

        public Load(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mMetadataReader = new MediaMetadataRetriever();
            try {
                // The empty map means no request headers are sent. getFrameAtTime takes
                // microseconds, so 1 asks for a frame near the start.
                mMetadataReader.setDataSource(strings[0], new HashMap<String, String>());
                bitmap = mMetadataReader.getFrameAtTime(1);
            } catch (Exception e) {

            }
            // Release is in its own try so that it also runs when reading the source or the frame
            // has failed.
            try {
                mMetadataReader.release();
            } catch (Exception ignore) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPostExecute runs on the main thread; a null bitmap leaves the ImageView as it was.
            if(bitmap!=null){
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
