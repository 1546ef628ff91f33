package unnamed;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide's CenterCrop under the short name the adapters give it.
 */
public class si extends CenterCrop implements of {
}
