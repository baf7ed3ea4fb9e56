/*
 * Handles each wakeful intent on IntentService's worker thread. It posts a notification that shows
 * the intent's "text" extra and opens AppActivity when tapped. If a "uid" is stored in the app
 * preferences, it also sends a NOTIFICATION_SHOW statistics GET request from an AsyncTask. The
 * worker then sleeps before calling completeWakefulIntent, which releases the wake lock taken by
 * LocalNotificationsReceiver. The request thread runs independently of that release.
 */
package org.cocos2dx.javascript;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.ralnetor.chooser.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LocalNotificationsService extends IntentService {

    public LocalNotificationsService() {
        super("LocalNotificationsService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        Intent i = new Intent(this, AppActivity.class);

        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // Marks this launch as one coming from a notification.
        i.putExtra("notification", true);

        // With request code 0 and no flags, an existing matching PendingIntent is returned as it
        // is.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, i, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(pIntent)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle("Угадайка")
                        .setContentText(intent.getStringExtra("text"))
                        .setTicker(intent.getStringExtra("text"));

        NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // Because the id is fixed at 0, each new notification replaces the previous one.
        mNotifyMgr.notify(0, mBuilder.build());

        final SharedPreferences sp = this.getSharedPreferences("com.ralnetor.chooser", Context.MODE_PRIVATE);
        final String uid = sp.getString("uid", null);

        if (uid != null) {
            // The request runs on the AsyncTask thread, and failures are only printed, never
            // retried.
            new AsyncTask<Object, Object, Object>() {

                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpGet httpGet = new HttpGet("http://stats.example/stat/?game=chooser&uid=" + uid + "&action=NOTIFICATION_SHOW");
                        HttpResponse response = httpclient.execute(httpGet);

                        // Closing the content stream releases the connection.
                        response.getEntity().getContent().close();
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return null;
                }
            }.execute(null, null, null);
        }

        // Hold the wakeful intent for about 25 seconds before releasing it.
        for (int i1 = 0; i1 < 5; i1++) {
            try {
                Thread.sleep(1000 * 5);
            } catch (InterruptedException e) {
            }
        }

        // Interrupted sleeps end early and are ignored, so this release is always reached.
        LocalNotificationsReceiver.completeWakefulIntent(intent);
    }
}
