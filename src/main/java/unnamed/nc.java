package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Glide's image request under the short name the video screens give it: with a context, then
 * c() for a bitmap, a(source), a(options), and a(ImageView) to load into the view.
 */
public final class nc {
    private final RequestManager manager;
    private RequestBuilder<?> request;

    private nc(RequestManager manager) {
        this.manager = manager;
    }

    public static nc a(Context context) {
        return new nc(Glide.with(context));
    }

    /** Loads as a bitmap. */
    public nc c() {
        request = manager.asBitmap();
        return this;
    }

    private RequestBuilder<?> builder() {
        return request != null ? request : manager.asDrawable();
    }

    public nc a(Integer resourceId) {
        request = builder().load(resourceId);
        return this;
    }

    public nc a(String url) {
        request = builder().load(url);
        return this;
    }

    public nc a(Uri uri) {
        request = builder().load(uri);
        return this;
    }

    public nc a(ve options) {
        request = builder().apply(options.options);
        return this;
    }

    public void a(ImageView view) {
        builder().into(view);
    }
}
