package com.devbrackets.android.exomedia.listener;

/** Stand-in for ExoMedia's prepared listener (see VideoView): the video is ready to start. */
public interface OnPreparedListener {
    void onPrepared();
}
