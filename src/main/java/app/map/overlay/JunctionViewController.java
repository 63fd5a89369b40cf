/*
 * Creates a junction view extension on the map and attaches it to a JunctionImageView. It also
 * builds the blinker that receives visibility changes and registers a JunctionImageListener that
 * forwards to it. The view teardown is tracked in a CompositeReleasable, which execute runs.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.junctionview.JunctionViewExtension;
import com.obsatro.welnenix.map.extension.junctionview.sdk.JunctionImageView;

import app.map.v2.JunctionBlinker;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

/**
 * Controls the junction view extension shown in a JunctionImageView.
 */
public class JunctionViewController extends ExtensionController {

    /**
     * Not final, because JunctionViewDisposable sets it to null on release.
     */
    public JunctionViewExtension extension;
    public final JunctionBlinker junctionViewModel;
    public final CompositeReleasable disposables = new CompositeReleasable();
    /**
     * Install the JunctionView Extension on a JunctionImageView.
     *
     * @param map
     * @param jctView
     */
    public JunctionViewController(final  Map map,
                                  final JunctionImageView jctView)
    {
        super(map);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "JunctionViewExtensionController(), map: " + map;
        }

        try {
            // The checked InvalidExtensionId is wrapped in a RuntimeException, so a failed install
            // aborts construction.
            extension = JunctionViewExtension.create(this.map, "junctionViewExtension");
        } catch (InvalidExtensionId ex) {
            throw new RuntimeException("Unable to create junction view extension. ", ex);
        }

        if (extension == null) {
            throw new RuntimeException("Failed to create RouteExtension");
        }

        // The blinker is built before the listener is set, because the listener forwards each
        // callback to junctionViewModel.
        junctionViewModel = new JunctionBlinker(jctView);
        jctView.setListener(new JunctionImageListener(this));

        // The view gets the extension only after the listener is in place, so no visibility change
        // reaches a view without one.
        jctView.setJunctionViewExtension(extension);

        // Registers the teardown that stops the extension and detaches the view when execute runs.
        disposables.track(new JunctionViewDisposable(this, jctView));
    }


    /**
     * Stop the Junction View and remove reference to extension.
     */
    @Override
    public void execute() {
        disposables.execute();
    }

}
