/*
 * Forwards the broadcast's "text" extra to LocalNotificationsService through startWakefulService.
 * A wake lock is then held until the service calls completeWakefulIntent.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class LocalNotificationsReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, LocalNotificationsService.class);

        service.putExtra("text", intent.getStringExtra("text"));
        startWakefulService(context, service);

        // Reports success to the sender of an ordered broadcast.
        this.setResultCode(Activity.RESULT_OK);
    }
}
