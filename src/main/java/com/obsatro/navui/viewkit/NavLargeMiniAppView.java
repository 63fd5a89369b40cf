package com.obsatro.navui.viewkit;

/**
 * The "large" MiniApp view.
 */
public interface NavLargeMiniAppView extends NavMiniAppView {

}
