/*
 * Caller-facing callback for one icon data request: either PNG bytes or an error.
 */
package com.obsatro.iconassets2;

public interface IconDataCallback {
    void OnIconData(byte[] pngData, IconExtraInfo extraInfo);

    void OnError(TErrorStatus error);
}
