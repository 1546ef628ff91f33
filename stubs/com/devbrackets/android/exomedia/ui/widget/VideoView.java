package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.Player;

import java.io.IOException;

/**
 * Stand-in for ExoMedia's VideoView (ExoMedia 4, on ExoPlayer 2, is not served): a surface over
 * the platform's MediaPlayer with the members the app calls.
 */
public class VideoView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surface;
    private MediaPlayer player;
    private boolean prepared;
    private boolean looping;
    private boolean fitAspect;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface);
        surface.getHolder().addCallback(this);
    }

    public void setVideoURI(Uri uri) {
        release();
        player = new MediaPlayer();
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            requestLayout();
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> error(new IOException("playback error " + what + "/" + extra)));
        if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
            player.setDisplay(surface.getHolder());
        }
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            error(e);
        }
    }

    private boolean error(Exception e) {
        return errorListener != null && errorListener.onError(e);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    public void stopPlayback() {
        if (prepared) {
            player.stop();
            prepared = false;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void start() {
        // A start() before the player is prepared is dropped here, and preparing never starts
        // playback. ExoMedia's view instead begins playing once preparation ends.
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    /** Player.REPEAT_MODE_OFF plays once; the other modes loop. */
    public void setRepeatMode(int repeatMode) {
        looping = repeatMode != Player.REPEAT_MODE_OFF;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        fitAspect = enabled;
        requestLayout();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /** FIT_XY fills the view; otherwise, when aspect fitting is on, the video keeps its ratio. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top, w = width, h = height;
        int videoWidth = prepared ? player.getVideoWidth() : 0, videoHeight = prepared ? player.getVideoHeight() : 0;
        if (fitAspect && scaleType != ScaleType.FIT_XY && videoWidth > 0 && videoHeight > 0) {
            if (width * videoHeight > height * videoWidth) {
                w = height * videoWidth / videoHeight;
            } else {
                h = width * videoHeight / videoWidth;
            }
        }
        surface.layout((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    /** Like ExoMedia's view, the player is released when the view leaves its window. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
