package app.sdl.bridge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import com.obsatro.navui.mobilesdlport.MobileSdlReceiver;

import app.settings.ErrorHandler;

/**
 * After a crash while a USB accessory is attached, the system does not announce that accessory
 * again; this hands it to the restarted process by sending the attach broadcast again a moment
 * later. It never handles the error itself.
 */
public class UsbRecoveryHandler implements ErrorHandler.ErrorCallback
{
    /** Delay before the attach broadcast is sent again, in milliseconds. */
    public static final long RECONNECT_DELAY_MS = 1000;

    public final Context context;

    public final SdlServiceManager manager;

    public UsbRecoveryHandler(Context context, SdlServiceManager manager)
    {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public ErrorHandler.ErrorPhase getPhase()
    {
        return ErrorHandler.ErrorPhase.RECOVERY;
    }

    @Override
    public boolean handleError(Thread thread, Throwable exception)
    {
        if (manager.usbAccessory != null)
        {
            final Intent intent = new Intent("com.velrario.USB_ACCESSORY_ATTACHED");
            intent.putExtra(UsbManager.EXTRA_ACCESSORY, manager.usbAccessory);
            intent.setComponent(new ComponentName(context.getPackageName(), MobileSdlReceiver.class.getCanonicalName()));
            final PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + RECONNECT_DELAY_MS, pending);
        }
        return false;
    }
}
