/*
 * Stand-in for the crash-reporting library's configuration (com.bugsnag.android), see
 * Bugsnag.java.
 */
package com.bugsnag.android;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

/**
 * How the client collects events: how many breadcrumbs it keeps and which stack frames count as
 * the app's own.
 */
public class Configuration {
    int maxBreadcrumbs = 25;
    Set<String> projectPackages = Collections.emptySet();
    final String packageName;

    Configuration(String packageName) {
        this.packageName = packageName;
    }

    /**
     * A configuration for the app of this context.
     */
    public static Configuration load(Context context) {
        return new Configuration(context.getPackageName());
    }

    public void setMaxBreadcrumbs(int maxBreadcrumbs) {
        this.maxBreadcrumbs = maxBreadcrumbs;
    }

    public void setProjectPackages(Set<String> projectPackages) {
        this.projectPackages = projectPackages;
    }
}
