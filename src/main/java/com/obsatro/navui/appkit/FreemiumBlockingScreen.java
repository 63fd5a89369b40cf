package com.obsatro.navui.appkit;

/**
 * A FreemiumBlockingScreen shows that something is locked and needs Premium to unlock.
 */
public interface FreemiumBlockingScreen extends AppScreen {

}
