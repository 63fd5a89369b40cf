package com.obsatro.navui.viewkit;

/**
 * Home view variant for the mobile platform.
 */
public interface NavHomeMobileView extends NavHomeView {

    /**
     * Enables or disables the mobile layout.
     *
     * @param enable - defines whether the mobile layout is enabled
     */
    public void setMobileLayoutEnabled(boolean enable);

}
