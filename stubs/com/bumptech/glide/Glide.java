package com.bumptech.glide;

import android.content.Context;

/** Stand-in for the Glide image loader (served only as an AAR): requests decode with BitmapFactory. */
public final class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
