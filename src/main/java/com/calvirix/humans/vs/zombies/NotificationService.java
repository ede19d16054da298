/*
 * Posts one auto-cancelling notification whose text carries the stored reward counter and whose
 * tap opens the humansvszombies activity, then stops itself. Each start does all its work in
 * onStartCommand and keeps no state between starts.
 */
package com.calvirix.humans.vs.zombies;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.MySharedPreference;

// started daily by the alarm: posts the reward notification, which opens the game
@SuppressWarnings("deprecation")
public class NotificationService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// getRewardCounter reads a static pref that is null until initSharedPref runs in this
		// process, so the service sets it up itself before reading.
		MySharedPreference.initSharedPref(this);
		PendingIntent openGame = PendingIntent.getActivity(this, 0, new Intent(this, humansvszombies.class), 0);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.notification_text, MySharedPreference.getRewardCounter()))
				.setContentIntent(openGame)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
		stopSelf();
		return START_NOT_STICKY;
	}
}
