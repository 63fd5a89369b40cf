/*
 * Subclasses the AndroidX FileProvider unchanged and adds one zero-valued constant.
 */
package com.obsatro.navui.siglogwriterkit;

import androidx.core.content.FileProvider;

public class LogFileProvider extends FileProvider {

    public static final int DEFAULT_FLAGS = 0;
}
