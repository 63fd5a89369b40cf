/*
 * Stand-in for the car head-unit link library's USB transport (com.velrario.transport), called
 * members only: there is no head unit here.
 */
package com.velrario.transport;

import android.hardware.usb.UsbAccessory;

public class USBTransport {

    /**
     * The system hands on only the accessories that the app's accessory filter names, so each
     * accessory that arrives is one to talk to.
     */
    public static boolean isAccessorySupported(UsbAccessory accessory) {
        return accessory != null;
    }
}
