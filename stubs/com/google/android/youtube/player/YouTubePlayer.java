// Stand-in for the YouTube Android Player API's player: plays nothing, but records the video it
// was given, whether it plays, and its style.
package com.google.android.youtube.player;

public class YouTubePlayer {

    public enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    public interface Provider {
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private String mVideoId;
    private boolean mPlaying = false;
    private PlayerStyle mStyle = PlayerStyle.DEFAULT;

    /**
     * Loads the video and starts playing it.
     */
    public void loadVideo(String videoId) {
        mVideoId = videoId;
        mPlaying = true;
    }

    public void setPlayerStyle(PlayerStyle style) {
        mStyle = style;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public PlayerStyle getPlayerStyle() {
        return mStyle;
    }
}
