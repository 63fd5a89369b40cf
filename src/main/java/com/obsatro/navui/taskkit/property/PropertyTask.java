/*
 * getComponents returns void, and onComponentsLoaded carries a short array, so within this
 * interface component values reach callers only through a registered PropertyListener, which also
 * receives a RouteOptionsParser.
 */
package com.obsatro.navui.taskkit.property;

import app.core.MscContext;
import app.tasks.RouteOptionsParser;

public interface PropertyTask extends MscContext {
    void addListener(PropertyListener propertyListener);

    void getComponents();

    void removeListener(PropertyListener propertyListener);

    void setComponents(short s);

    public interface PropertyListener {
        void onComponentsLoaded(short[] sArr);

        void onPropertyLoaded(RouteOptionsParser routeOptionsParser);
    }
}
