package unnamed;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's RequestOptions under the short name the adapters give it.
 */
public final class ve {
    RequestOptions options = new RequestOptions();

    /** Crops the image to fill the view. */
    public ve f() {
        options = options.centerCrop();
        return this;
    }

    /** Applies the transformations in order. */
    public ve a(of[] transformations) {
        options = options.transform(transformations);
        return this;
    }
}
