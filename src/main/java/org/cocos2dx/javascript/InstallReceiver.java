/*
 * Records the referrer extra of an incoming broadcast in the app's private preferences under
 * "referrer". It stores "none" when the broadcast carries no such extra.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = "none";

        if (intent.hasExtra("referrer")) {
            referrer = intent.getStringExtra("referrer");
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("com.ralnetor.chooser", Context.MODE_PRIVATE).edit();

        editor.putString("referrer", referrer);
        // commit writes synchronously, so the value is saved before onReceive returns.
        editor.commit();
    }
}
