package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * androidx ContextCompat under the short name the adapters give it.
 */
public final class fh {

    private fh() {
    }

    /** The colour of a colour resource. */
    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
