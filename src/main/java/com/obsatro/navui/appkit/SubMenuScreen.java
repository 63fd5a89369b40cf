/*
 * Empty subtype of MenuScreen, adding no members to what MenuScreen declares.
 */
package com.obsatro.navui.appkit;

public interface SubMenuScreen extends MenuScreen {
}
