/*
 * Plays one YouTube video full screen, taken from a url or bare id passed in the launching intent.
 * startActivity packs the url as an extra, and onCreate reduces it to a video id. If no id was
 * set, onCreate finishes at once; otherwise it sets up a title-less full-screen window and starts
 * the player view with the app's API key. The player library answers through
 * onInitializationSuccess, which loads the video, or through onInitializationFailure. That method
 * either shows a recovery dialog, whose result comes back to onActivityResult for a retry, or
 * shows an alert that closes the activity.
 */
package com.melvato.movecoachlib.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * <p/>
 * This activity provides functionality to play watch youtube video content
 */
public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * The video id is taken from the text after this delimiter, up to the next parameter; a url
     * with neither delimiter is used as the id itself.
     */
    private static final String YOUTUBE_VIDEO_DELIMITER = "watch?v=";
    private static final String YOUTUBE_VIDEO_EMBED_DELIMITER = "embed/";
    private static final String TAG = "YoutubeActivity";
    private static final String ARG_YOUTUBE_URL = "ARG_YOUTUBE_URL";
    /**
     * Request code for the recovery dialog; onActivityResult retries only when it sees this code.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubePlayerView;
    /**
     * Holds the bare video id despite its name; it stays null until onCreate parses the intent.
     */
    private String youtubeVideoUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent != null) {
            String url = intent.getStringExtra(ARG_YOUTUBE_URL);
            // For example "watch?v=abc123&t=30" leaves "abc123&t=30" after the delimiter, and the
            // split on '&' keeps "abc123".
            if (url.indexOf(YOUTUBE_VIDEO_DELIMITER) >= 0)
                youtubeVideoUrl = url.substring(url.indexOf(YOUTUBE_VIDEO_DELIMITER) + YOUTUBE_VIDEO_DELIMITER.length()).split("&")[0];
            else if (url.indexOf(YOUTUBE_VIDEO_EMBED_DELIMITER) >= 0) {
                // the video id ends at the query string, or at the end of the url if there is none
                int queryIndex = url.indexOf("?");
                // For example "embed/abc123?rel=0" gives "abc123", while "embed/abc123" with no
                // '?' runs to the end of the string.
                youtubeVideoUrl = url.substring(url.indexOf(YOUTUBE_VIDEO_EMBED_DELIMITER) + YOUTUBE_VIDEO_EMBED_DELIMITER.length(), queryIndex >= 0 ? queryIndex : url.length());
            } else
                youtubeVideoUrl = url;
        }

        // With nothing to play, the activity closes before any window or player setup.
        if (youtubeVideoUrl == null) {
            finish();
            return;
        }

        // Window features must be requested before the setContentView call below, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        setContentView(R.layout.activity_youtube);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous, and this activity receives the outcome through its two
        // listener methods.
        youTubePlayerView.initialize(App.getYoutubeApiKey(), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                        boolean restored) {
        // loadVideo() will auto play video
        // Use cueVideo() method, if you don't want to play it automatically
        if (!restored) {
            // When restored is true, the player comes back from saved state, so the video is not
            // loaded again.
            youTubePlayer.loadVideo(youtubeVideoUrl);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // The library's dialog lets the user fix the problem, and its result arrives in
            // onActivityResult with RECOVERY_DIALOG_REQUEST.
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // Any other failure cannot be recovered here, so the alert ends the activity once it
            // is dismissed.
            App.displayAlertDialog(this, "Error playing youtube video. " + errorReason.name(), "Error", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    YoutubeActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            YouTubePlayerView youTubePlayerView =
                    (YouTubePlayerView) findViewById(R.id.youtube_view);
            // The retry runs whatever resultCode the dialog returned, and it reports through the
            // same two listener methods.
            youTubePlayerView.initialize(App.getYoutubeApiKey(), this);
        }
    }

    /**
     * Launches this activity from any context, passing the url or bare id as the extra that
     * onCreate reads.
     */
    public static void startActivity(Context context, String youtubeVideoUrl) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        intent.putExtra(ARG_YOUTUBE_URL, youtubeVideoUrl);
        context.startActivity(intent);
    }


}
