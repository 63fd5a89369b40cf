/*
 * Marks a linear container as the speed bubble's, adding no members.
 */
package com.obsatro.navui.viewkit;

public interface NavSpeedBubbleLinearContainer extends NavLinearContainer {

}
