package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * Glide's bitmap Transformation under the short name the adapters give it.
 */
public interface of extends Transformation<Bitmap> {
}
