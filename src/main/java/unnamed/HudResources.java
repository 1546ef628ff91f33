package unnamed;

/**
 * Fixed color ids; code that looks these up relies on these exact values.
 */
public final class HudResources {
    public static final class Colors {
        public static final int kprogresshud_default_color = 2131034240;
        public static final int kprogresshud_grey_color = 2131034241;
    }
}
