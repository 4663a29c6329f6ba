package com.media.playback;

/** Where a playback stands: its position and its whole duration. */
public class PlaybackProgress {
    private final int position;
    private final int duration;

    public PlaybackProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }
}
