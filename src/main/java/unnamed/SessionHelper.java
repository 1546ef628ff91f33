/*
 * Stores the context it is given in a final field and offers nothing else.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the screen's context for the session.
 */
public class SessionHelper {
    private final Context context;

    public SessionHelper(Context context) {
        this.context = context;
    }
}
