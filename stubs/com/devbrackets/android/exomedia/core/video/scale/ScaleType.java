package com.devbrackets.android.exomedia.core.video.scale;

/**
 * Stand-in for ExoMedia's ScaleType (see VideoView): stretched to fill, or whole at its aspect
 * ratio.
 */
public enum ScaleType {
    /**
     * Only two scale types exist in this stub; ExoMedia's enum has more, such as CENTER_CROP.
     */
    FIT_CENTER,
    FIT_XY
}
