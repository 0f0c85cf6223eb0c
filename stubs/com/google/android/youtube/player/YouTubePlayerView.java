// Stand-in for the YouTube Android Player API's player view: an empty frame whose initialize
// answers on the main looper, with its player, or with DEVELOPER_KEY_INVALID when no key is given.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private YouTubePlayer mPlayer;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A later initialize hands over the same player, as restored.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(developerKey)) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                return;
            }
            boolean restored = mPlayer != null;
            if (!restored) {
                mPlayer = new YouTubePlayer();
            }
            listener.onInitializationSuccess(this, mPlayer, restored);
        });
    }

    public YouTubePlayer getPlayer() {
        return mPlayer;
    }
}
