package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for Glide's RequestBuilder: decodes the model with BitmapFactory on a background thread. */
public final class RequestBuilder<T> {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    final Context context;
    Object model;
    int errorRes;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        // Glide crops the image to fill the view here; this stub ignores the call.
        return this;
    }

    public RequestBuilder<T> placeholder(int resId) {
        // Glide shows this drawable while loading; this stub ignores it.
        return this;
    }

    public RequestBuilder<T> error(int resId) {
        errorRes = resId;
        return this;
    }

    Bitmap decode() throws Exception {
        if (model instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        }
        String path = String.valueOf(model);
        if (path.startsWith("http://") || path.startsWith("https://")) {
            try (InputStream in = new URL(path).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    @SuppressWarnings("unchecked")
    public Future<T> submit() {
        return EXECUTOR.submit((Callable<T>) () -> (T) decode());
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode();
            } catch (Exception ignored) {
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (result != null) view.setImageBitmap(result);
                else if (errorRes != 0) view.setImageResource(errorRes);
            });
        });
    }
}
