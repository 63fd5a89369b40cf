/*
 * Adds no members to MscContext; it only gives debug access its own type.
 */
package com.obsatro.navui.taskkit.debug;

import app.core.MscContext;

public interface DebugTask extends MscContext {
}
