// Stand-in for the DataBinding adapters library (not served by any registry; androidx.databinding:
// databinding-adapters is on Google's repository only, not on Maven Central): sets an ImageView's drawable from a binding expression.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView 的绑定适配器。
 */
public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
