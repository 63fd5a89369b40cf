/*
 * Declares a subtype of AppResourceUpdateDialog that adds no members of its own.
 */
package com.obsatro.navui.appkit;

public interface AppResourceUpdateNotEnoughSpaceDialog extends AppResourceUpdateDialog {


}
