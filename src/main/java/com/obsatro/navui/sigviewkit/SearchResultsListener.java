/*
 * Reacts to changes of the search-results property by copying the current adapter from the panel's
 * model reader into the results list's own model under LIST_ADAPTER. The panel registers one
 * instance of this listener each time it is given a non-null reader.
 */
package com.obsatro.navui.sigviewkit;

import android.widget.Adapter;

import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.model.ModelReader;

public final class SearchResultsListener
        implements Model.Listener
{
    public final ModelReader modelReader;
    public final SigSearchResultsPanelView owner;

    @Override
    public final void onChanged()
    {
        int defaultPosition = SigSearchResultsPanelView.defaultPosition;
        Adapter adapter = (Adapter) modelReader.getObject(NavSearchResultsPanelView.ResultsPanelProperty.RESULTS_SEARCH);
        // A null adapter is skipped, so the list keeps whatever adapter it last received.
        if (adapter != null)
        {
            owner.resultsList.getModel().putObject(NavList.Attribute.LIST_ADAPTER, adapter);
        }
    }

    public SearchResultsListener(ModelReader modelReader, SigSearchResultsPanelView owner)
    {
        this.modelReader = modelReader;
        this.owner = owner;
    }
}
