/*
 * Re-exports the app's progress HUD color resource ids as plain constants under a nested Colors
 * class.
 */
package unnamed;

import com.info.videocall.randomvideo.R;

/**
 * The HUD's color ids.
 */
public final class HudResources {
    public static final class Colors {
        public static final int kprogresshud_default_color = R.color.kprogresshud_default_color;
        public static final int kprogresshud_grey_color = R.color.kprogresshud_grey_color;
    }
}
