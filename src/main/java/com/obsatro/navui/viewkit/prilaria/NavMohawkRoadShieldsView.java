/*
 * Extends the road section view with show, hide and a visibility query.
 */
package com.obsatro.navui.viewkit.prilaria;

import com.obsatro.navui.viewkit.NavRoadSectionView;

public interface NavMohawkRoadShieldsView extends NavRoadSectionView {
    void show();
    void hide();
    boolean isVisible();
}
