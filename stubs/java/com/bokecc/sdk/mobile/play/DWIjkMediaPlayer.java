package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for the video SDK's player (a renderer, not rebuilt): it draws and decodes nothing.
 * prepareAsync reports prepared on the main thread; start, pause and seekTo keep the play state
 * and position; a clip of CLIP_MS reports completion when it has played to its end; release ends it.
 */
public class DWIjkMediaPlayer implements IMediaPlayer {
    public static final long CLIP_MS = 15000;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private boolean mPlaying;
    private boolean mReleased;
    private long mPosition;
    private long mStartedAt;
    private Runnable mCompleted = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            mPosition = CLIP_MS;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(DWIjkMediaPlayer.this);
            }
        }
    };

    public void reset() {
        pause();
        mPosition = 0;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setDRMServerPort(int port) {
    }

    /**
     * The video id, account and key are ignored, so any video "plays"; the SDK player uses them to
     * fetch its video.
     */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    /**
     * Error and buffering listeners are dropped, so unlike the SDK player this one never reports
     * an error or buffering progress.
     */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void prepareAsync() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased && mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(DWIjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (!mReleased && !mPlaying) {
            mPlaying = true;
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.postDelayed(mCompleted, CLIP_MS - mPosition);
        }
    }

    public void pause() {
        if (mPlaying) {
            mHandler.removeCallbacks(mCompleted);
            mPosition += SystemClock.uptimeMillis() - mStartedAt;
            mPlaying = false;
        }
    }

    public void seekTo(long position) {
        boolean playing = mPlaying;
        pause();
        mPosition = position;
        if (playing) {
            start();
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void release() {
        pause();
        mReleased = true;
    }
}
