/*
 * Screen telling the user that the map status changed, choosing one of three layouts by the
 * MapStatus ordinal found under "SCREEN_TYPE" in the arguments. Ordinals 0 and 1 get an animated
 * tick view whose end-of-animation callback goes to MapStatusDismissListener. Ordinal 2 gets a
 * static view with icon, title, full progress and an OK button whose listener refreshes, resumes
 * detection and sets detection mode to SHOW_ON_REQUEST. A missing argument throws; a null value or
 * any other ordinal leaves the returned view null.
 */
package app.maps.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.NotifyMapStatusChangedScreen;
import com.obsatro.navui.mapappkit.NotifyMapStatusChangedScreen.MapStatus;
import com.obsatro.navui.mapviewkit.NavNotifyMapStatusChangedAnimatedView;
import com.obsatro.navui.mapviewkit.NavNotifyMapStatusChangedAnimatedView.NotifyMapStatusChangedAnimatedProperty;
import com.obsatro.navui.mapviewkit.NavNotifyMapStatusChangedView;
import com.obsatro.navui.mapviewkit.NavNotifyMapStatusChangedView.NotifyMapStatusChangedProperty;

import app.core.TaskContext;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.screens.BaseScreen;
import route.overview.ButtonModes;
import app.text.ClickListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.StateDrawables;
import d.a.a.route.viewstate.ViewState;

/**
 * Screen notifying the user that the map status changed.
 */
public class NotifyMapStatusScreen extends BaseScreen implements NotifyMapStatusChangedScreen {
    public final MapAppContext mapAppContext;
    /**
     * Set only for the ordinal 2 layout.
     */
    public NavNotifyMapStatusChangedView notificationView;

    /**
     * Click listener for the confirm button
     */
    public final ClickListener confirmClickListener = new ClickListener() {
        @Override
        public void onClick(final View widget) {
            // Refresh runs first, then detection is resumed and switched to on-request mode.
            refresh();
            mapAppContext.resumeDetection();
            mapAppContext.setDetectionMode(MapRegionChecker.DialogTrigger.SHOW_ON_REQUEST);
        }
    };


    /**
     * Create a screen
     *
     * @param screenContext  The application context
     * @param mapCtx        The map context
     */
    public NotifyMapStatusScreen(final AppContext screenContext, final MapAppContext mapCtx) {
        super(screenContext);
        mapAppContext = mapCtx;
    }

    /**
     * Add options
     *
     * @see app.screens.BaseScreen#addOption(ViewState)
     */
    @Override
    public void addOption(final ViewState stateModel) {
        // Hide the option buttons
        ViewState.State gone = ViewState.State.GONE;
        ((ButtonModes) stateModel).backButtonMode = gone;
        ((ButtonModes) stateModel).mapButtonMode = gone;
    }

    /**
     * Create an animated view
     *
     * @param context           The context
     * @param titleStringId     The title
     * @return The view
     */
    public final NavNotifyMapStatusChangedAnimatedView createAnimatedView(final Context context, final int titleStringId) {
        Resources resources = context.getResources();
        NavNotifyMapStatusChangedAnimatedView view = this.host.getTrafficPort()
                .createWidget(NavNotifyMapStatusChangedAnimatedView.class, context, null);
        // The title is resolved from the given string id with the passed context's resources.
        view.getModel().putCharSequence(NotifyMapStatusChangedAnimatedProperty.TITLE,
                resources.getString(titleStringId));
        Model<NotifyMapStatusChangedAnimatedProperty> model = view.getModel();

        // A missing theme attribute stores null as the tick animation path.
        model.putObject(NotifyMapStatusChangedAnimatedProperty.TICK_ICON_ANIMATION_PATH,
                NavUtils.getAttrStringOrDefault(this.host.getSystemPort().getContext(),
                        R.attr.navui_animationMapInstallRegionTick, null));
        // The dismiss listener gets this screen, the view and its model.
        model.addModelCallback(NotifyMapStatusChangedAnimatedProperty.ANIMATION_ENDED_LISTENER,
                new MapStatusDismissListener(this, view, model));
        // The animation is switched on last, after the end listener is registered.
        model.putBoolean(NotifyMapStatusChangedAnimatedProperty.SHOW_ANIMATION,
                true);
        return view;
    }

    /**
     * Create view
     *
     * @param inflater   The layout inflater
     * @param container  The container
     * @param savedState Not used
     * @return The view
     */
    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        if (ActionStats.loggingEnabled) {
            // The shown event is recorded only while analytics logging is on.
            ActionStats.recordEvent(AnalyticsEvent.NOTIFYMAPSTATUSCHANGEDSCREEN_SHOWN);
        }

        ViewGroup statusContainer = container;
        View view = null;

        Bundle extras = getArguments();
        // Missing arguments or a missing key throw below; a key with a null value falls through
        // and returns null.
        if ((extras != null) && extras.containsKey("SCREEN_TYPE")) {
            MapStatus screenType = (MapStatus) extras.getSerializable("SCREEN_TYPE");
            if (screenType != null) {
                // Cases follow the enum's declaration order, so reordering MapStatus changes which
                // layout is shown.
                switch (screenType.ordinal()) {
                    case 0:
                        view = createAnimatedView(
                                statusContainer.getContext(), R.string.navui_maps_new_map_areas_installed_no_list)
                                .getView();
                        break;
                    case 1:
                        view = createAnimatedView(
                                statusContainer.getContext(), R.string.navui_maps_map_areas_deleted)
                                .getView();
                        break;
                    case 2:
                        Context context = statusContainer.getContext();
                        Resources resources = context.getResources();
                        NavNotifyMapStatusChangedView statusView = this.host.getTrafficPort()
                                .createWidget(NavNotifyMapStatusChangedView.class, context, null);
                        Model<NotifyMapStatusChangedProperty> model = statusView.getModel();

                        Drawable mainIcon = context.getResources()
                                .getDrawable(NavUtils.resolveAttrResourceId(context, R.attr.navui_map_update));
                        // Only a LayerDrawable icon is tinted through StateDrawables; any other
                        // drawable is used as is.
                        if (mainIcon instanceof LayerDrawable) {
                            StateDrawables.tintLayer(context, (LayerDrawable) mainIcon, 1, -1);
                        }
                        model.putObject(NotifyMapStatusChangedProperty.MAIN_ICON, mainIcon);
                        model.putCharSequence(NotifyMapStatusChangedProperty.TITLE,
                                resources.getString(R.string.navui_maps_map_areas_up_to_date));
                        model.putObject(NotifyMapStatusChangedProperty.TICK_ICON,
                                resources.getDrawable(
                                        NavUtils.resolveAttrResourceId(context, R.attr.navui_map_status_changed_tick)));

                        // The bar is shown full, with 100 stored as a boxed object.
                        model.putObject(NotifyMapStatusChangedProperty.PROGRESS_VALUE, 100);

                        model.putCharSequence(NotifyMapStatusChangedProperty.CONFIRM_BUTTON_TEXT,
                                resources.getString(R.string.navui_button_ok));
                        model.putObject(
                                NotifyMapStatusChangedProperty.CONFIRM_BUTTON_CLICK_LISTENER,
                                confirmClickListener);

                        view = statusView.getView();
                        // Kept so the static view is reachable after creation.
                        notificationView = statusView;
                        break;
                    default:
                        // Unknown ordinals produce no view.
                        if (DebugFlags.DEBUG_SCREEN_TYPE) {
                            String message = "Unknown screen type: " + screenType;
                        }
                        break;
                }
            }
        } else {
            throw new IllegalStateException(
                    "SigMapNotifyMapStatusChangedScreen started without setting its type");

        }

        return view;
    }

    @Override
    public boolean isActive() {
        // Returns true on every call.
        return true;
    }

    /**
     * <p>Detach callback.</p>
     */
    @Override
    public void onDetach() {
        // Do nothing
    }

    @Override
    public void prepareTaskContext(TaskContext context) {

    }
}
