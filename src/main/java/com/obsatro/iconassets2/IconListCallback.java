/*
 * Caller-facing callback for one icon list request: a list of IconInfo or an error.
 */
package com.obsatro.iconassets2;

import java.util.List;

public interface IconListCallback {
    void OnIconList(List<IconInfo> iconList);

    void OnError(TErrorStatus error);
}
