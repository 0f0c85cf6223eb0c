// Stand-in for the YouTube Android Player API's player: plays nothing, but records the video it
// was given.
package com.google.android.youtube.player;

public class YouTubePlayer {

    public enum PlayerStyle {
        MINIMAL
    }

    public interface Provider {
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private String mVideoId;

    public void loadVideo(String videoId) {
        mVideoId = videoId;
    }

    /**
     * Nothing is shown, so the style changes nothing.
     */
    public void setPlayerStyle(PlayerStyle style) {
    }

    public String getVideoId() {
        return mVideoId;
    }
}
