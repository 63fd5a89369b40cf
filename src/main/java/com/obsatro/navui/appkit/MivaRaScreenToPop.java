/*
 * Empty ScreenToPop subtype, so implementers must supply popToRoot and canPopTo, and
 * MivaRaScreenToPop.class fits canPopTo's parameter.
 */
package com.obsatro.navui.appkit;

public interface MivaRaScreenToPop extends ScreenToPop {
}
