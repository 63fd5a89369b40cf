/*
 * Stand-in for the car head-unit link library's proxy (com.velrario.proxy), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy;

import android.hardware.usb.UsbAccessory;

import com.velrario.exception.SdlException;
import com.velrario.proxy.interfaces.IProxyListenerALM;
import com.velrario.proxy.rpc.enums.Language;

/**
 * Opens the link to a head unit over a USB accessory. There is no link library here, so opening
 * fails with {@link SdlException}.
 */
public class SdlProxyALM extends SdlProxyBase {
    public SdlProxyALM(IProxyListenerALM listener, String appName, Boolean isMediaApp,
            Language languageDesired, String appId, UsbAccessory accessory) throws SdlException {
        throw new SdlException("No head unit link is available for " + appName);
    }
}
