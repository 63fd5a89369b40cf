package com.obsatro.navui.taskkit.debug;

import com.obsatro.navui.taskkit.Task;

/**
 * Marker interface with no members beyond those of Task.
 */
public interface DebugTask extends Task {
}
