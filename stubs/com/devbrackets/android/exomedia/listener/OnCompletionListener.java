package com.devbrackets.android.exomedia.listener;

/** Stand-in for ExoMedia's completion listener (see VideoView): the video played to its end. */
public interface OnCompletionListener {
    void onCompletion();
}
