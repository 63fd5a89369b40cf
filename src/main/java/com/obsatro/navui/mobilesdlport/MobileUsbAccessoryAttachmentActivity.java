/*
 * Receives the platform's USB accessory attached intent and rebroadcasts its accessory and
 * permission extras to MobileSdlReceiver under the custom attach action, then finishes; any other
 * intent just finishes the activity. onNewIntent stores the newer intent with setIntent, so
 * onResume reads that intent rather than the first launch intent.
 */
package com.obsatro.navui.mobilesdlport;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MobileUsbAccessoryAttachmentActivity extends Activity {
    @Override
    public void onNewIntent(final Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        final Intent launchIntent = getIntent();
        // Extras are read inside onResume, so both the first launch and every later intent stored
        // by onNewIntent are forwarded.
        Intrinsics.checkNotNullExpressionValue(launchIntent, "intent");
        if (Intrinsics.areEqual(UsbManager.ACTION_USB_ACCESSORY_ATTACHED, launchIntent.getAction())) {
            final Parcelable accessory = getIntent().getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
            final Parcelable permission = getIntent().getParcelableExtra(UsbManager.EXTRA_PERMISSION_GRANTED);

            final Intent forwardIntent = new Intent("com.velrario.USB_ACCESSORY_ATTACHED");
            forwardIntent.putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
            forwardIntent.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, permission);
            // Setting the component makes the broadcast explicit, so only MobileSdlReceiver in
            // this package receives it.
            forwardIntent.setComponent(new ComponentName(this.getPackageName(), MobileSdlReceiver.class.getCanonicalName()));
            this.sendBroadcast(forwardIntent);

            finish();
        } else {
            finish();
        }
    }
}
