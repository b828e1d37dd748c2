// Stand-in for InfiniteIndicator's image loader contract (cn.lightsky.infiniteindicator.loader.
// ImageLoader, named b.a_2 in the calling code): a(Context) = initLoader, a(Context, ImageView,
// Object) = load.
package cn.lightsky.infiniteindicator.b;

import android.content.Context;
import android.widget.ImageView;

public interface a_2 {

    void a(Context context);

    void a(Context context, ImageView targetView, Object res);
}
