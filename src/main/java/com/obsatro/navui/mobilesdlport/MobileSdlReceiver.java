/*
 * Reacts to USB accessory attach and detach broadcasts by connecting or tearing down the SDL
 * session held in the application's SdlServiceManager. Nothing happens while the manager is
 * disabled or when the intent has no accessory extra. On attaching a supported accessory it does
 * one of three things: it starts a session and binds MobileSdlService, reconnects a disconnected
 * session, or parks the accessory as pending. On detaching the current accessory, a boolean
 * resource decides between killing the app's other processes and clearing the accessory, dropping
 * the service from the foreground and unbinding it.
 */
package com.obsatro.navui.mobilesdlport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import com.velrario.transport.USBTransport;
import com.obsatro.gplay.navapp.nds.R;

import app.connection.ConnectionProvider;
import app.connection.ConnectionState;
import app.screen.NavUtils;
import app.sdl.bridge.SdlServiceManager;
import app.sdl.bridge.SdlSessionManager;
import app.util.DebugFlags;

/**
 * {@link BroadcastReceiver} used for {@code intent}s that provide information about an attached USB accessory.
 */
public class MobileSdlReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // The application context has to implement ConnectionProvider and return an
        // SdlServiceManager; otherwise these casts throw ClassCastException.
        final SdlServiceManager sdlServiceManager = (SdlServiceManager) ((ConnectionProvider) context.getApplicationContext()).getManager();
        if (!sdlServiceManager.enabled)
        {
            return;
        }
        final String action = intent.getAction();
        final boolean attachAction;
        // Attach arrives as the custom action rebroadcast by MobileUsbAccessoryAttachmentActivity,
        // while detach arrives as the platform's own action.
        if ("com.velrario.USB_ACCESSORY_ATTACHED".equals(action))
        {
            attachAction = true;
        }
        else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action))
        {
            attachAction = false;
        }
        else
        {
            // Any other action throws, and this check runs before the extra check, so an unknown
            // action fails even without an accessory extra.
            throw new IllegalArgumentException("Received unknown action: " + action);
        }
        if (!intent.hasExtra(UsbManager.EXTRA_ACCESSORY))
        {
            return;
        }

        final UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
        if (DebugFlags.DEBUG_ENABLED)
        {
            new StringBuilder("USB accessory ").append(attachAction ? "attached" : "detached").append(": ").append(accessory)
                    .toString();
        }

        if (attachAction)
        {
            // Accessories that USBTransport does not support are ignored without any state change.
            if (USBTransport.isAccessorySupported(accessory))
            {
                final UsbAccessory currentAccessory = sdlServiceManager.usbAccessory;
                // With no accessory recorded, it records this one and connects the session. It
                // then binds MobileSdlService with BIND_AUTO_CREATE, so the service is created if
                // needed; the unbind in the detach branch pairs with this bind.
                if (currentAccessory == null)
                {
                    final SdlSessionManager session = sdlServiceManager.sdl;
                    if (session == null)
                    {
                        throw new IllegalStateException("Cannot interact with SDL when the feature is disabled");
                    }
                    if (currentAccessory != null)
                    {
                        throw new IllegalStateException("There is already a connected USB accessory, did you mean to replace it with onUsbAccessoryReplaced()?");
                    }
                    sdlServiceManager.usbAccessory = accessory;
                    session.connect(accessory);
                    sdlServiceManager.context.bindService(new Intent(sdlServiceManager.context, MobileSdlService.class),
                            sdlServiceManager.serviceConnection, Context.BIND_AUTO_CREATE);
                }
                else
                {
                    if (sdlServiceManager.sdl == null)
                    {
                        throw new IllegalStateException("Cannot interact with SDL when the feature is disabled");
                    }
                    // An accessory is already recorded: a disconnected session switches to the new
                    // accessory at once, while any other state only stores it in pendingAccessory
                    // and leaves usbAccessory unchanged.
                    if (sdlServiceManager.getConnectionState() == ConnectionState.DISCONNECTED)
                    {
                        sdlServiceManager.usbAccessory = accessory;
                        sdlServiceManager.sdl.connect(accessory);
                    }
                    else
                    {
                        sdlServiceManager.pendingAccessory = accessory;
                    }
                }
            }
        }
        else
        {
            final UsbAccessory currentAccessory = sdlServiceManager.usbAccessory;
            if (currentAccessory != null)
            {
                // Starts as true, so if equals throws SecurityException and the hash codes match,
                // the accessories count as the same. Differing hash codes, or any other throwable,
                // make them count as different, and the detach is ignored.
                boolean sameAccessory = true;
                try
                {
                    try
                    {
                        sameAccessory = currentAccessory.equals(accessory);
                    }
                    catch (SecurityException e)
                    {
                        if (currentAccessory.hashCode() != accessory.hashCode())
                        {
                            sameAccessory = false;
                        }
                    }
                }
                catch (Throwable t)
                {
                    sameAccessory = false;
                }
                if (sameAccessory)
                {
                    final SdlSessionManager session = sdlServiceManager.sdl;
                    if (session == null)
                    {
                        throw new IllegalStateException("Cannot interact with SDL when the feature is disabled");
                    }
                    if (sdlServiceManager.usbAccessory == null)
                    {
                        throw new IllegalStateException("There is no connected USB accessory");
                    }
                    // When the resource is true, other processes are killed and usbAccessory and
                    // the service binding are left as they are; otherwise the in-process teardown
                    // below runs.
                    if (session.context.getResources().getBoolean(R.bool.mobile_sdl_kill_app_on_disconnect))
                    {
                        NavUtils.killOtherProcesses(sdlServiceManager.context);
                    }
                    else
                    {
                        // Clearing usbAccessory means the next attach takes the first branch and
                        // binds the service again.
                        sdlServiceManager.usbAccessory = null;
                        final MobileSdlService service = sdlServiceManager.sdlService;
                        if (service != null)
                        {
                            // sdlService can be null; the foreground update is then skipped, but
                            // the unbind still runs.
                            service.updateForeground(false);
                        }
                        sdlServiceManager.context.unbindService(sdlServiceManager.serviceConnection);
                    }
                }
            }
        }
    }

}
