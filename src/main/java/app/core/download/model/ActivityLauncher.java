package app.core.download.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braratra.WebViewActivity2;
import com.webpage.WebPageActivity;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.core.singleton.Singleton;
import app.util.HandlerUtils;
import app.runtime.Logger2;

public class ActivityLauncher extends Singleton {

    public static ActivityLauncher shared() {
        return (ActivityLauncher) Singleton.getInstance(ActivityLauncher.class);
    }

    public void openPayloadScreen(Context context, final String caption, final String message) {
        HandlerUtils.post2(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(context, WebPageActivity.class);
                NotificationPayload payload = new NotificationPayload();
                payload.caption = caption;
                payload.message = message;
                intent.putExtra(StringDecoder.decode(new byte[]{}, 251), payload);
                context.startActivity(intent);
            }

        });
    }



    public void openDetailScreen(Context context, String caption, final String title, final String notification){
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity2.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 88), caption);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 140), title);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 138), notification);
            context.startActivity(intent);
        } else {
            String message = StringDecoder2.decode(new byte[]{}, 255) + caption;
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 51),message);
        }
    }
    public void openScreen(Context context, String caption) {
        openPayloadScreen(context, caption, null);
    }



}
