/*
 * Map-based screen for reordering route waypoints, adding an undo button, a recentre button and a
 * toast overlay from an inflated layout on top of what the map base class provides. The
 * constructor inflates the layout and looks up those child views. setModelReader then maps
 * waypoint-reordering properties onto each button's own property keys through filtered readers and
 * listens for the gray-overlay property, before handing the reader to the base class. Focus
 * navigation combines the base class's focusable views with the two buttons.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavWaypointReorderingView;

import app.model.ModelReader;
import app.model.ModelReaders;
import app.navui.binding.AbstractMapView;
import app.navui.binding.WaypointOverlayUpdater;
import app.navview.ViewHost;
import app.focus.Focusable;
import app.focus.FocusableViewSet;

import java.util.Set;

/**
 * The implementation of {@link NavWaypointReorderingView}, built on {@link AbstractMapView}.
 */
public class SigWaypointReorderingView extends AbstractMapView<NavWaypointReorderingView.WaypointReorderingProperty>
        implements
            NavWaypointReorderingView,
            AbstractMapView.BannerKeys,
            AbstractMapView.TitleKeys,
            AbstractMapView.ZoomKeys,
            AbstractMapView.MapScaleKeys,
            AbstractMapView.NightModeKeys {
    /**
     * Container found in the inflated root; nothing else in this class reads it.
     */
    public ViewGroup toastOverlay;

    public final NavButton undoButton;
    public final NavButton recentreButton;
    
    /**
     * Registered for SHOW_GRAY_OVERLAY in setModelReader and receives this view.
     */
    public final Model.Listener grayOverlayListener = new WaypointOverlayUpdater(this);

    /**
     * Holds the last non-null reader passed to setModelReader; a null argument leaves it
     * unchanged.
     */
    public ModelReader<WaypointReorderingProperty> modelReader4;

    /**
     * Constructor used to instantiate an instance of SigWaypointReorderingView.
     * @param context The context of the view.
     * @param attrs The attribute set to use.
     */
    public SigWaypointReorderingView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    /**
     * Full constructor used to instantiate an instance of SigWaypointReorderingView.
     * @param context The context of the view.
     * @param attrs The attribute set to use.
     * @param defStyle The default style to apply to this view.
     */
    public SigWaypointReorderingView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, WaypointReorderingProperty.class);

        // The layout must be inflated before the findViewTyped and findViewById lookups below,
        // which search the inflated tree.
        inflateView(SigFrameLayout.class, attrs, defStyle, 0, R.layout.navui_sigwaypointreorderingview);

        undoButton = (NavButton) findViewTyped(R.id.navui_waypointReorderingUndo);
        recentreButton = (NavButton) findViewTyped(R.id.navui_recentre);
        
        toastOverlay = (ViewGroup) rootView.findViewById(R.id.navui_toastOverlay);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Starts from the base class's set so the map's focusable views stay, then adds each
        // button that was found.
        final FocusableViewSet set = new FocusableViewSet(super.getFocusableViews());
        if (undoButton != null) {
            set.addView(undoButton.getView());
        }
        if (recentreButton != null) {
            set.addView(recentreButton.getView());
        }
        return set;
    }

    @Override
    public NavWaypointReorderingView.WaypointReorderingProperty getMapMoveKey() {
        // The map base class reads this key; here it is the zoom-buttons visibility property.
        return WaypointReorderingProperty.ZOOM_BUTTONS_VISIBLE;
    }

    @Override
    public void setModelReader(final ModelReader modelReader) {
        // A null reader skips all button binding and is only forwarded to the base class. Each
        // filter maps a button key to a screen key; for example the undo button's VISIBILITY is
        // read from UNDO_BUTTON_VISIBILITY.
        if (modelReader != null) {
            modelReader4 = modelReader;
            undoButton.setModel(ModelReaders.createReader(modelReader, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.VISIBILITY,
                            WaypointReorderingProperty.UNDO_BUTTON_VISIBILITY)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                            WaypointReorderingProperty.UNDO_BUTTON_CLICK_LISTENER)
                    .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                            WaypointReorderingProperty.UNDO_BUTTON_TEXT));
            
            recentreButton.setModel(ModelReaders.createReader(modelReader, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                            WaypointReorderingProperty.RECENTRE_BUTTON_TEXT)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                            WaypointReorderingProperty.RECENTRE_BUTTON_CLICK_LISTENER)
                    .addFilter(NavButton.ButtonProperty.VISIBILITY,
                            WaypointReorderingProperty.RECENTRE_BUTTON_VISIBILITY));
            
            modelReader.addModelChangedListener(WaypointReorderingProperty.SHOW_GRAY_OVERLAY, grayOverlayListener);
        }
        
        // Runs after the buttons are bound, and also runs when the reader is null.
        super.setModelReader(modelReader);
    }
}
