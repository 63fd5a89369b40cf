/*
 * Builds, when first asked, the state for one child of the location modifier view switcher. Index
 * 0 pairs child 0 with the label found under the navui_locationModifierText id, and index 1 pairs
 * child 1 with the label under the navui_staticLocationModifierText id. The view switcher wraps
 * each instance in a lazy holder, so each lookup runs only once, on first use.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;

import app.screen.NavUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Create state for ViewSwitcher child. */
public final class ModifierStateFactory extends Lambda implements Function0 {

    @Override
    public final SigLocationModifierView.ModifierState invoke() {
        NavLabel label;
        switch (this.index){
            case 0:
                // The stored Object is cast back to SigLocationModifierView, so the view passed to
                // the constructor must be one.
                label = (NavLabel) NavUtils.requireInterfaceById((SigLocationModifierView) this.view, R.id.navui_locationModifierText);
                return new SigLocationModifierView.ModifierState(0, label);
            case 1:
                label = (NavLabel) NavUtils.requireInterfaceById((SigLocationModifierView) this.view, R.id.navui_staticLocationModifierText);
                return new SigLocationModifierView.ModifierState(1, label);
            default:
                throw null;
        }
    }

    public final int index;

    public final Object view;

    public ModifierStateFactory(int index, Object view) {
        super(0);
        this.index = index;
        this.view = view;
    }

}
