/*
 * One listener class serves three panel properties, with the integer id choosing the target: 0 is
 * the POI suggestion bar, 1 is the recent-destination bar, and 2 is the subcategories button.
 * SigSearchResultsPanelView.setModelReader creates each instance with its own BooleanRef set to
 * false. The static helpers on the panel do the actual binding and refreshing.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.model.ModelReader;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class SuggestionListener
        implements Model.Listener
{
    public final int id;
    /**
     * The constructor must receive a ModelReader, a BooleanRef and a SigSearchResultsPanelView in
     * that order. Otherwise the casts in onChanged throw ClassCastException.
     */
    public final Object modelReader;
    /**
     * Becomes true once this listener's header has been bound, and is never reset.
     */
    public final Object boolean_ref;
    public final Object owner;

    @Override
    public final void onChanged()
    {
        // The header is bound on the first change only; the content is refreshed on every change
        switch (id) {
            case 0:
                if (!((BooleanRef)boolean_ref).element)
                {
                    SigSearchResultsPanelView.bindSuggestionBar(((SigSearchResultsPanelView)owner), (ModelReader)modelReader, SigSearchResultsPanelView.accessPoiSuggestionBar(((SigSearchResultsPanelView)owner)));
                    ((BooleanRef)boolean_ref).element = true;
                }
                // On the first call this runs right after binding, so the bar already has its
                // filtered model when the adapter is pushed.
                SigSearchResultsPanelView.bindSuggestionAdapter(((SigSearchResultsPanelView)owner), (ModelReader)modelReader, SigSearchResultsPanelView.accessPoiSuggestionBar(((SigSearchResultsPanelView)owner)), NavSearchResultsPanelView.ResultsPanelProperty.RESULTS_POI_SUGGESTIONS);
                break;
            case 1:
                if (!((BooleanRef)boolean_ref).element)
                {
                    SigSearchResultsPanelView.bindSuggestionBar(((SigSearchResultsPanelView)owner), (ModelReader)modelReader, SigSearchResultsPanelView.accessRecentDestinationBar(((SigSearchResultsPanelView)owner)));
                    ((BooleanRef)boolean_ref).element = true;
                }
                SigSearchResultsPanelView.bindSuggestionAdapter(((SigSearchResultsPanelView)owner), (ModelReader)modelReader, SigSearchResultsPanelView.accessRecentDestinationBar(((SigSearchResultsPanelView)owner)), NavSearchResultsPanelView.ResultsPanelProperty.RESULTS_RECENT_DESTINATIONS);
                break;
            case 2:
                if (!((BooleanRef)boolean_ref).element)
                {
                    // Binding gives the button its text and click-listener model. The visibility
                    // step below then adds or removes the header.
                    SigSearchResultsPanelView.bindSubcategoriesButton(((SigSearchResultsPanelView)owner), (ModelReader)modelReader);
                    ((BooleanRef)boolean_ref).element = true;
                }
                SigSearchResultsPanelView.applySubcategoriesVisibility(((SigSearchResultsPanelView)owner), (ModelReader)modelReader);
                break;
            default:
                // An id outside 0 to 2 fails only when a change arrives, with a
                // NullPointerException from throw null.
                throw null;
        }
    }

    public SuggestionListener(int id, Object modelReader, Object boolean_ref, Object owner)
    {
        this.id = id;
        this.modelReader = modelReader;
        this.boolean_ref = boolean_ref;
        this.owner = owner;
    }
}
