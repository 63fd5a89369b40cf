/*
 * Displays one gallery page: the image stored under STREET_VIEW_IMAGE in the current reader,
 * redrawn by a listener each time that key changes.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavStreetViewItemView;

import app.model.ModelReader;
import app.navui.binding.ModelBackedComponent;
import app.navview.ViewHost;

/**
 * One page of the street view gallery: shows the image of STREET_VIEW_IMAGE.
 */
public class SigStreetViewItemView extends ModelBackedComponent<NavStreetViewItemView.StreetViewItemKey>
        implements NavStreetViewItemView {
    public final ImageView imageView;
    public ModelReader<StreetViewItemKey> modelReader;

    /**
     * Registered only while a reader is set, so modelReader is non-null when it runs; the drawable
     * is resolved with this view's context.
     */
    public final Model.Listener imageListener = new Model.Listener() {
        @Override
        public void onChanged() {
            imageView.setImageDrawable(modelReader.getDrawable(StreetViewItemKey.STREET_VIEW_IMAGE, context));
        }
    };

    public SigStreetViewItemView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigStreetViewItemView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, StreetViewItemKey.class);
        inflateView(SigFrameLayout.class, attrs, defStyle, 0, R.layout.navui_sigstreetviewitemview);
        // Looked up in the inflated frame layout, so the inflate call must come first.
        imageView = (ImageView) rootView.findViewById(R.id.navui_streetViewItemImage);
    }

    @Override
    public void setModelReader(final ModelReader<StreetViewItemKey> reader) {
        // Moves the listener from the old reader to the new one so only one model drives the
        // image; the gallery's holders call this once with their own model.
        if (modelReader != null) {
            modelReader.removeModelChangedListener(StreetViewItemKey.STREET_VIEW_IMAGE, imageListener);
        }
        modelReader = reader;
        if (reader != null) {
            reader.addModelChangedListener(StreetViewItemKey.STREET_VIEW_IMAGE, imageListener, true);
        }
    }

    @Override
    public void setModel(final Model<StreetViewItemKey> model) {
        this.model = model;
        setModelReader(model);
    }

    @Override
    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }
}
