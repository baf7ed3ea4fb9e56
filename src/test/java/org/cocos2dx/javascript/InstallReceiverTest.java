/*
 * Checks that an install-referrer broadcast leaves its referrer string in the
 * "com.ralnetor.chooser" preferences, or "none" when the intent has no referrer extra.
 * storedReferrer sends the broadcast, runs the queued main-looper work so the receiver has
 * finished, then reads the "referrer" key back.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String storedReferrer(Intent broadcast) {
        app.sendBroadcast(broadcast);
        // Robolectric delivers broadcasts through the main looper, so without idling the read
        // would run before any receiver and see the old value.
        shadowOf(getMainLooper()).idle();
        return app.getSharedPreferences("com.ralnetor.chooser", Context.MODE_PRIVATE).getString("referrer", null);
    }

    @Test
    public void storesTheReferrerOrNone() {
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER");
        // The copy gets the extra, which leaves install without one for the next call.
        assertEquals("utm_source=test", storedReferrer(new Intent(install).putExtra("referrer", "utm_source=test")));
        // The preferences still hold "utm_source=test" from the line above, so getting "none" also
        // shows that the receiver overwrites an earlier value.
        assertEquals("none", storedReferrer(install));
    }
}
