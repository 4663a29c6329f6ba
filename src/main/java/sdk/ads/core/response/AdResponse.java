/*
 * Looks up a slot's ad content and records image dimensions for it. The AdContent is found through
 * AdCore's manager, and the code then takes one of four paths: it reports a missing entry when
 * nothing is found; it loads the first tag through the shared ImageCache when tags exist; it
 * copies the sizes of an already set bitmap into the content slot's params; or it reports content
 * that has no action text, no ad view and a subtitle other than a fixed value. Otherwise it does
 * nothing. On the tag path, sizes are written only when the cache calls back.
 */
package sdk.ads.core.response;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.runtime.Logger2;
import adsdk.core.ads.manager.AdCore;
import ad.manager.core.AdSlot2;
import app.ad.view.AdContent;
import image.cache.ImageCache;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class AdResponse {

    /**
     * A null slot is ignored, so nothing is reported or loaded.
     */
    public static void process(final AdSlot2 slot) {
        if (slot != null) {
            final AdContent content = AdCore.getManager().findContent(slot);
            if (content == null) {
                // No content exists for this slot, so it is reported as missing with two fixed
                // messages and empty extra fields.
                slot.reportMissing(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 3), "", "");
            } else {
                // Tags are checked before an existing bitmap, so a non-empty tag list starts a
                // load even when the content already holds a bitmap.
                if (content.getTags() != null && content.getTags().size() > 0) {
                    // Only the first tag is used as the URL; any later tags are ignored.
                    String imageURL = content.getTags().get(0);
                    // Loads the first image and stores its size in the content slot's params
                    ImageCache.getShared().load2(AdCore.getManager().getApplication(), imageURL, new ImageCache.Listener() {
                        @Override
                        public void onBitmapLoaded(String method, Bitmap bitmap) {
                            // A null bitmap leaves both the content and the params unchanged.
                            if (bitmap != null) {
                                // An existing bitmap is kept and the loaded one is dropped without
                                // writing any sizes, so the first image set wins.
                                if (content.getBitmap() == null) {
                                    content.setBitmap(bitmap);
                                    // Sizes go into the params of the slot held by the content,
                                    // which may be a different object from the slot passed in; the
                                    // log lines use the passed slot's id and name.
                                    AdSlot2 adSlot2 = content.getSlot();
                                    if (adSlot2 != null) {
                                        HashMap<String, String> map = adSlot2.getParams();
                                        if (map != null) {
                                            // Width and height are stored as decimal strings; for
                                            // example, a 320×50 bitmap gives "320" and "50".
                                            String str = String.valueOf(bitmap.getWidth());
                                            map.put(StringDecoder.decode(new byte[]{}, 169), str);
                                            str = String.valueOf(bitmap.getHeight());
                                            map.put(StringDecoder2.decode(new byte[]{}, 188), str);

                                            // Logs the passed slot's identity and then the bitmap
                                            // size, and only after the params have been filled.
                                            str = StringDecoder.decode(new byte[]{}, 108) + slot.getId() + StringDecoder.decode(new byte[]{}, 181) + slot.getName();
                                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 180), str);

                                            str = StringDecoder.decode(new byte[]{}, 115) + bitmap.getWidth() + StringDecoder2.decode(new byte[]{}, 222) + bitmap.getHeight();
                                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 242), str);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(String method, String detail) {
                            // A load failure is reported on the passed slot, with the failing
                            // method and detail joined into the message; the last two fields stay
                            // empty.
                            slot.report(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 53) + method + StringDecoder2.decode(new byte[]{}, 91) + detail, "", "");
                        }
                    });
                } else if (content.getBitmap() != null) {
                    // The content has no tags but already has a bitmap, so its size is written
                    // into the content slot's params without loading anything.
                    AdSlot2 adSlot2 = content.getSlot();
                    if (adSlot2 != null) {
                        HashMap<String, String> map = adSlot2.getParams();
                        if (map != null) {
                            String str = String.valueOf(content.getBitmap().getWidth());
                            map.put(StringDecoder2.decode(new byte[]{}, 60), str);
                            str = String.valueOf(content.getBitmap().getHeight());
                            map.put(StringDecoder2.decode(new byte[]{}, 229), str);
                        }
                    }
                } else if (TextUtils.isEmpty(content.getActionText()) && content.getAdView() == null && !TextUtils.equals(content.getSubtitle(), StringDecoder.decode(new byte[]{}, 216))) {
                    // Reached only when the content has no tags and no bitmap.
                    slot.report(StringDecoder.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 112), "", "");
                }
            }
        }
    }
}
