package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * androidx PagerAdapter under the short name the video feed gives it, its methods named a.
 */
public abstract class lr extends PagerAdapter {

    /** Removes a page. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** Whether the view is the page's. */
    public abstract boolean a(View view, Object object);

    /** Makes and adds a page. */
    public abstract Object a(ViewGroup container, int position);

    /** The number of pages. */
    public abstract int a();

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public final int getCount() {
        return a();
    }
}
