// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable: the served library's
// native decoder cannot load on the JVM, so this decodes the image's first frame with
// BitmapFactory and shows it as a still bitmap.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, check(BitmapFactory.decodeResource(res, id)));
    }

    public GifDrawable(File file) throws IOException {
        super(Resources.getSystem(), check(BitmapFactory.decodeFile(file.getPath())));
    }

    private static Bitmap check(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("image could not be decoded");
        }
        return bitmap;
    }
}
