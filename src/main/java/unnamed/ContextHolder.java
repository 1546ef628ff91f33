/*
 * Wraps a single Context, stored privately when constructed.
 */
package unnamed;

import android.content.Context;

public class ContextHolder {
    private Context context;
    public ContextHolder(Context contextIn){
        this.context=contextIn;
    }
}
