/*
 * Tests the path from an alarm to a shown notification. The broadcast reaches
 * LocalNotificationsReceiver, which must start LocalNotificationsService while holding a wake
 * lock. The test then runs the service itself on that same intent. After that it checks the posted
 * notification, that the lock was released, and whether a stat report reached the local
 * StatServer. A new server is started before each test and stopped after it, because it binds a
 * fixed port and two open at once would clash.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import stats.StatServer;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StatServer stats;

    @Before
    public void startStats() throws Exception {
        stats = new StatServer();
    }

    @After
    public void stopStats() {
        stats.stop();
    }

    // Sends the alarm's broadcast, then runs the service on the intent that the receiver started.
    private void deliverAlarm(String text) {
        app.sendBroadcast(new Intent(app, LocalNotificationsReceiver.class).putExtra("text", text));
        shadowOf(getMainLooper()).idle();
        // Robolectric only records started services and does not run them, so the test takes the
        // recorded intent and runs it by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocalNotificationsService.class.getName(), service.getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Calling onHandleIntent directly runs the work on the test thread, so the notification
        // and any stat request are done when this returns.
        Robolectric.buildService(LocalNotificationsService.class, service).create().get().onHandleIntent(service);
    }

    @Test
    public void showsTheNotificationAndReleasesTheWakeLock() {
        deliverAlarm("Come back");
        // The service is expected to post under notification id 0.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Угадайка", shadowOf(n).getContentTitle());
        assertEquals("Come back", shadowOf(n).getContentText());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("notification", false));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // With no "uid" stored the service must send no stat request at all.
        assertTrue(stats.paths.isEmpty());
    }

    @Test
    public void reportsTheShownNotificationWithTheStoredUid() {
        // commit writes synchronously, so the uid is stored before the service reads it.
        app.getSharedPreferences("com.ralnetor.chooser", Context.MODE_PRIVATE).edit().putString("uid", "u42").commit();
        deliverAlarm("Hi");
        // The exact query, including parameter order, must match the path the server recorded.
        assertEquals(Collections.singletonList("/stat/?game=chooser&uid=u42&action=NOTIFICATION_SHOW"), stats.paths);
    }
}
