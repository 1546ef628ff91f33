package com.devbrackets.android.exomedia.listener;

/** Stand-in for ExoMedia's error listener (see VideoView): the video could not be loaded or played. */
public interface OnErrorListener {
    boolean onError(Exception e);
}
