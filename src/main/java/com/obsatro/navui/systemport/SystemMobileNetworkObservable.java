/*
 * Declares a mobile network model holder that extends the raw ModelHolder type and adds no
 * attribute keys of its own.
 */
package com.obsatro.navui.systemport;

import app.settings.ModelHolder;

public interface SystemMobileNetworkObservable extends ModelHolder {
}
