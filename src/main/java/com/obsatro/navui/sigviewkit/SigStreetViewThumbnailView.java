/*
 * Shows a street view thumbnail image and reports taps: a listener redraws the image whenever
 * THUMBNAIL_IMAGE_DRAWABLE changes in the current reader, and a click handler on the root view
 * calls every CLICK_LISTENER callback in that same reader. Both read modelReader at the moment
 * they run, so swapping readers through setModelReader redirects them without rebuilding the view.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavStreetViewThumbnailView;

import java.util.Set;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.navui.binding.ModelBackedComponent;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.text.ClickListener;

/**
 * A street view thumbnail: shows the image of THUMBNAIL_IMAGE_DRAWABLE and hands clicks to the
 * CLICK_LISTENER callbacks.
 */
public class SigStreetViewThumbnailView extends ModelBackedComponent<NavStreetViewThumbnailView.ThumbnailKey>
        implements NavStreetViewThumbnailView {
    public final ImageView imageView;
    public ModelReader<ThumbnailKey> modelReader;

    /**
     * Registered only while a reader is set, so modelReader is non-null when it runs.
     */
    public final Model.Listener imageListener = new Model.Listener() {
        @Override
        public void onChanged() {
            imageView.setImageDrawable(modelReader.getDrawable(ThumbnailKey.THUMBNAIL_IMAGE_DRAWABLE, context));
        }
    };

    public SigStreetViewThumbnailView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigStreetViewThumbnailView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, ThumbnailKey.class);
        inflateView(SigFrameLayout.class, attrs, defStyle, 0, R.layout.navui_sigstreetviewthumbnailview);
        imageView = (ImageView) rootView.findViewById(R.id.navui_streetViewThumbnailImage);
        // Set once on the whole root view, so a tap anywhere on the thumbnail counts; with no
        // reader the tap is ignored.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modelReader == null) {
                    return;
                }
                // Every registered callback gets the click together with the tapped root view;
                // with none registered nothing happens.
                for (ClickListener listener : modelReader.<ClickListener>getModelCallbacks(ThumbnailKey.CLICK_LISTENER)) {
                    listener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setModelReader(final ModelReader<ThumbnailKey> reader) {
        // The old reader must lose the listener before the field changes, or it would keep
        // redrawing this view.
        if (modelReader != null) {
            modelReader.removeModelChangedListener(ThumbnailKey.THUMBNAIL_IMAGE_DRAWABLE, imageListener);
        }
        modelReader = reader;
        if (reader != null) {
            reader.addModelChangedListener(ThumbnailKey.THUMBNAIL_IMAGE_DRAWABLE, imageListener, true);
        }
    }

    @Override
    public void setModel(final Model<ThumbnailKey> model) {
        this.model = model;
        setModelReader(model);
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet views = new FocusableViewSet();
        // Focus goes to the root view, the same view that carries the click handler.
        views.addView(rootView);
        return views;
    }

    @Override
    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }
}
