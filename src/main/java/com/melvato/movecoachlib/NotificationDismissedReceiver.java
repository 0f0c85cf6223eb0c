/*
 * Handles the delete intent that PushNotification attaches to its notifications. When the user
 * dismisses one, it looks up the click PendingIntent created for that notification's id and
 * cancels it.
 */
package com.melvato.movecoachlib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.Log;

public class NotificationDismissedReceiver extends BroadcastReceiver {

	private static final String TAG = NotificationDismissedReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// goAsync keeps the broadcast alive until finish is called, so every return path below
		// must call result.finish.
		final PendingResult result = goAsync();
		Log.i(TAG, "Notification dismissed!");

		Log.i(TAG, "checking intent extras..");
		if (intent.getExtras() != null) {

			Log.i(TAG, "trying to get intent id");
			int id = intent.getExtras().getInt(PushNotification.INTENT_PUSH_ID_KEY);
			// getInt returns 0 when the key is absent, so 0 is treated as having no id.
			if (id == 0) {
				Log.i(TAG, "Unable to get intent id, aborting");
				result.finish();
				return;
			}

			// If a PendingIntent is passed to setDeleteIntent it is only canceled
			// when the user explicitly removes the notification

			Intent newIntent = new Intent(context, PPMainActivity.class);
			newIntent.setAction(PushNotification.ACTION_PUSH_NOTIFICATION);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// This intent matches the click intent from PushNotification by component and action.
			// With request code id, FLAG_NO_CREATE only looks up an existing PendingIntent and
			// returns null instead of creating one.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					context, id, newIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_NO_CREATE);

			if (pendingIntent != null) {
				Log.i(TAG, "Found pending intent, cancelling it!");
				pendingIntent.cancel();
			} else {
				Log.i(TAG, "Couldn't find pending intent");
			}

		}

		result.finish(); // Dun forget.
	}

}
