package host.support.common.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

/** An image from the app's assets; a plain grey square where the asset is missing. */
public class AssetDrawable extends BitmapDrawable {
    public AssetDrawable(Context context, String path) {
        super(context.getResources(), load(context, path));
    }

    private static Bitmap load(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (Exception e) {
            // falls through to the placeholder
        }
        Bitmap placeholder = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        placeholder.eraseColor(Color.GRAY);
        return placeholder;
    }
}
