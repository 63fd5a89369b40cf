/*
 * Routes a model change to one of two SigPhoneNumberSearchView callbacks chosen by visObj: 0
 * updates button bar state and scroll visibility, 1 reacts to the item screen mode. Each call
 * casts visView to that view and visEvt to the search model reader passed at construction. Any
 * other code throws a NullPointerException on the first change.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.model.ModelReader;

/**
 * A listener to handle search state changes
 */
public final class SearchStateListener implements Model.Listener {
    public final int visObj;
    public final Object visView;
    public final Object visEvt;

    @Override
    public final void onChanged() {
        switch (visObj) {
            case 0:
                ((SigPhoneNumberSearchView) visView)
                        .updateButtonBarStateAndScrollVisibility(
                                (ModelReader<NavBaseSearchView.BaseSearchProperty>) visEvt);
                break;
            case 1:
                ((SigPhoneNumberSearchView) visView)
                        .onItemScreenModeChanged(
                                (ModelReader<NavBaseSearchView.BaseSearchProperty>) visEvt);
                break;
            default:throw null;
        }
    }

    public SearchStateListener(int visObj, Object visView, Object visEvt) {
        this.visObj = visObj;
        this.visView = visView;
        this.visEvt = visEvt;
    }
}
