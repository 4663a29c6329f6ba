package a.a.a.a.a.o;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's base video player view (obfuscated name kept as the project imports it): plays the
 * ad's video in a VideoView and tells its listener start, progress, pause/resume, mute and end.
 */
public class a_2 extends FrameLayout {
    /** Player events: a() error, a(position, duration) progress, b() replay, b(mute) the user toggled mute, d()/e() controls shown/hidden. */
    public interface i1I111ii_2 {
        void a();

        void a(int position, int duration);

        void b();

        void b(boolean mute);

        void d();

        void e();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public final VideoView videoView;
    public BaseAdInfo adInfo;
    public i1I111ii_2 listener;
    /** Muted. */
    public boolean f = true;
    public boolean paused;

    public a_2(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            mp.setVolume(f ? 0f : 1f, f ? 0f : 1f);
            videoView.start();
            if (listener != null) {
                listener.onVideoStart();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.a(videoView.getDuration(), videoView.getDuration());
                listener.onVideoEnd();
            }
        });
        videoView.setOnErrorListener((MediaPlayer mp, int what, int extra) -> {
            if (listener != null) {
                listener.a();
            }
            return true;
        });
    }

    public void setOnVideoAdListener(i1I111ii_2 listener) {
        this.listener = listener;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    /** Binds the ad and starts its video (the local copy when there is one). */
    public void a(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        String path = adInfo.getVideoLocalPath() != null ? adInfo.getVideoLocalPath() : adInfo.getVideoUrl();
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
        }
    }

    public void setMute(boolean mute) {
        this.f = mute;
    }

    /** Pauses. */
    public void k() {
        if (!paused) {
            paused = true;
            videoView.pause();
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    /** Resumes. */
    public void l() {
        if (paused) {
            paused = false;
            videoView.start();
            if (listener != null) {
                listener.onVideoResume();
            }
        }
    }

    /** Stops and releases the player. */
    public void p() {
        videoView.stopPlayback();
    }
}
