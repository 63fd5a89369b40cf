/*
 * Shared base for suggestion subscreens. It holds the DestinationSuggestions from the app context,
 * an address label provider and a settings store. It turns each proposed destination into a list
 * item with a title, a subtitle and an icon, adding a start clock time and a time-zone difference
 * for one type. It records dismissals as analytics and writes user reactions into the prediction
 * log. The suggestions are reset on back press, and also when a route element is removed while no
 * proposed-destination entry is left. The route planning task is released when tasks are detached.
 */
package app.search.screen;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavSuggestionsView;

import app.core.AddressFields;
import app.core.TaskContext;
import app.core.value.RoutePlanner;
import app.destination.suggestions.DestinationSuggestions;
import app.event.Property2;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navview.ViewWrapper;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.screen.NavUtils;
import app.screens.AddressLabelProvider;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.screens.OptionsResultCallback;
import app.settings.PreferenceStore;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.ProposedDestination2.SuggestionType;
import app.trip.suggestion.ProposedDestinationDetails;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.AcceptanceStatus;
import app.util.TokenState;
import app.text.quantity.QuantityDescriptor;

import java.util.Date;
import java.util.List;

public abstract class SuggestionsBaseSubScreen<V extends ViewWrapper<A>, A extends Enum<A> & Model.Attribute> extends BaseRouteOptionsScreen<V,A> {
    /**
     * This must be set before buildSuggestion handles an ordinal-4 entry, because the 12- or
     * 24-hour choice reads it.
     */
    public Context context;
    public RoutePlanningTask routePlanner;
    /**
     * onInserted does nothing, so only removals can clear the suggestions.
     */
    public final RoutePlanningTask.RouteModifyListener routePlanningListener = new RoutePlanningTask.RouteModifyListener() {
        @Override
        public void onInserted(RoutePlanner routePlanner, RoutePlanner.PlanningAction action) {

        }

        @Override
        public void onRemoved(RoutePlanner routePlanner, RoutePlanner.PlanningAction action) {
            List<ProposedDestination2> proposedDestinations = suggestions.getProposals();
            SuggestionType typeToFind = SuggestionType.PROPOSED_DESTINATION;
            boolean typeContained = false;
            for (ProposedDestination2 destination : proposedDestinations) {
                if (destination.getSuggestionType().equals(typeToFind)) {
                    typeContained = true;
                    break;
                }
            }
            // When any proposal has the PROPOSED_DESTINATION type, the suggestions are kept;
            // otherwise the removal resets them, and an empty proposal list is reset as well.
            if (typeContained) {
                return;
            }
            suggestions.reset();
        }
    };
    /**
     * As a field initializer this runs after the superclass constructor, so it can read the
     * inherited appContext.
     */
    public final PreferenceStore settingsStore = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");

    public final AddressLabelProvider labelProvider;
    public final DestinationSuggestions suggestions;

    public SuggestionsBaseSubScreen(AppContext appContext, Class<V> viewType, Class<A> attrType) {
        super(appContext, viewType, new BaseModel<A>(attrType));
        labelProvider = new AddressLabelProvider(appContext);
        // The suggestions object is not created here; the screen works on the instance the app
        // context returns.
        suggestions = appContext.getRouteSettings();
    }

    @Override
    public boolean onBackPressed() {
        // Back press clears the suggestions and always reports the event as handled.
        suggestions.reset();
        return true;
    }

    @Override
    public void detachTasks(TaskContext taskContext) {
        // Release is guarded by a null check and the field is cleared afterwards, so a second
        // detach does nothing.
        if (this.routePlanner != null) {
            this.routePlanner.release();
            this.routePlanner = null;
        }
    }

    /**
     * Returns the sub-locality when it is non-empty, otherwise the full formatted address. An
     * empty sub-locality therefore yields the full address, and a trip without address fields
     * yields null.
     */
    public String getSuggestionTitle(ProposedDestination2 destination) {
        AddressFields fields = destination.getTripInfo().address;

        if (fields != null) {
            if (fields.getSubLocality() != null && !fields.getSubLocality().isEmpty()) {
                return fields.getSubLocality();
            } else {
                return NavUtils.formatFullAddress(fields);
            }
        }
        return null;
    }

    public NavSuggestionsView.SuggestionItem buildSuggestion(ProposedDestination2 destination, TaskContext taskContext) {
        String address = getSuggestionTitle(destination);
        // Ordinals 0, 1, 2 and 4 replace this icon; ordinals 3, 5, 6 and any others keep it.
        int icon = R.attr.navui_suggestionListItemIconLearnedLocation;
        StringDescriptor titleDescriptor;
        StringDescriptor subtitleDescriptor;
        QuantityDescriptor eta = null;
        StringDescriptor timeDifference = null;
        // The branches are chosen by enum ordinal, so reordering the SuggestionType constants
        // changes which layout each type gets.
        switch (destination.getSuggestionType().ordinal()) {
            case 0:
                titleDescriptor = new ResourceStringDescriptor(R.string.navui_home_location);
                subtitleDescriptor = new StaticStringDescriptor(address);
                icon = R.attr.navui_suggestionListItemIconHome;
                break;
            case 1:
                titleDescriptor = new ResourceStringDescriptor(R.string.navui_work_location);
                subtitleDescriptor = new StaticStringDescriptor(address);
                icon = R.attr.navui_suggestionListItemIconWork;
                break;
            // The trip name becomes the title when it is present; otherwise a fixed resource
            // string is used.
            case 2: {
                String name = destination.getTripInfo().name;
                if (name != null) {
                    titleDescriptor = new StaticStringDescriptor(name);
                } else {
                    titleDescriptor = new ResourceStringDescriptor(R.string.navui_marked_locations);
                }
                subtitleDescriptor = new StaticStringDescriptor(address);
                icon = R.attr.navui_suggestionListItemFavorite;
                break;
            }
            case 3:
            case 5: {
                AddressFields fields = destination.getTripInfo().address;
                Pair<String, String> addressLabel = fields != null ? NavUtils.getAddressLabel(fields) : null;
                // With no address fields, or no label for them, the title and subtitle are both
                // empty.
                if (addressLabel == null) {
                    titleDescriptor = EmptyStringDescriptor.EMPTY;
                    subtitleDescriptor = titleDescriptor;
                } else {
                    titleDescriptor = new StaticStringDescriptor(addressLabel.first);
                    subtitleDescriptor = new StaticStringDescriptor(addressLabel.second);
                }
                break;
            }
            case 4: {
                // Entries with ordinal 4 must be ProposedDestinationDetails, or this cast fails.
                ProposedDestinationDetails details = (ProposedDestinationDetails) destination;
                CurrentPositionTask positionTask = taskContext.getService(CurrentPositionTask.class);
                // DST savings count only while the zone is in daylight time now. The offsets are
                // divided by 1000 before they are added, so a raw offset of 3600000 ms plus
                // 3600000 ms of savings adds 7200 to the start time.
                int dstSavings = positionTask.getLocalTimeZone().inDaylightTime(new Date()) ? positionTask.getLocalTimeZone().getDSTSavings() : 0;
                long startTime = details.getStartTime() + (positionTask.getLocalTimeZone().getRawOffset() + dstSavings) / 1000;
                positionTask.release();
                titleDescriptor = new ConcatenatingStringDescriptor(new StaticStringDescriptor(details.getLabel()));
                if (DateFormat.is24HourFormat(context)) {
                    eta = NavTextUtils.formatClockTime24(startTime);
                } else {
                    eta = NavTextUtils.formatClockTime12(startTime);
                }
                // The end time minus the raw offset divided by 1000 is shown as a time-zone
                // difference. A result of exactly 0 shows nothing, for example an end time of 3600
                // with a raw offset of 3600000 ms.
                long endTime = details.getEndTime() - positionTask.getLocalTimeZone().getRawOffset() / 1000;
                if (endTime != 0) {
                    timeDifference = new ResourceStringDescriptor(R.string.navui_time_zone_diff_pattern, NavTextUtils.getOffsetText((int) endTime));
                } else {
                    timeDifference = EmptyStringDescriptor.EMPTY;
                }
                AddressFields fields = destination.getTripInfo().address;
                if (fields != null) {
                    subtitleDescriptor = new StaticStringDescriptor(fields.getSubLocality());
                } else {
                    subtitleDescriptor = EmptyStringDescriptor.EMPTY;
                }
                icon = R.attr.navui_suggestionListItemIconCalendar;
                break;
            }
            case 6: {
                String name = destination.getTripInfo().name;
                // A non-empty name takes precedence over the address; "Central Station, Main St"
                // becomes the title "Central Station" with an empty subtitle.
                if (!TextUtils.isEmpty(name)) {
                    // only the part before the first comma is shown
                    int position = name.indexOf(",");
                    String shortName = position >= 0 ? name.substring(0, position) : name;
                    titleDescriptor = new StaticStringDescriptor(shortName);
                    subtitleDescriptor = EmptyStringDescriptor.EMPTY;
                    break;
                }
                AddressFields fields = destination.getTripInfo().address;
                Pair<String, String> addressLabel = fields != null ? NavUtils.getAddressLabel(fields) : null;
                // Without an address label, the title falls back to the raw coordinates joined by
                // a space, such as "48.1 11.5".
                if (addressLabel == null) {
                    double latitude = destination.getTripInfo().coordinates.getLatitude();
                    double longitude = destination.getTripInfo().coordinates.getLongitude();
                    titleDescriptor = new StaticStringDescriptor(latitude + " " + longitude);
                    subtitleDescriptor = EmptyStringDescriptor.EMPTY;
                } else {
                    titleDescriptor = new StaticStringDescriptor(addressLabel.first);
                    subtitleDescriptor = new StaticStringDescriptor(addressLabel.second);
                }
                break;
            }
            default:
                // Types not listed above show only the title text, which can be null, and leave
                // the subtitle null.
                titleDescriptor = new StaticStringDescriptor(address);
                subtitleDescriptor = null;
                break;
        }
        // eta and timeDifference stay null for every ordinal except 4.
        return new NavSuggestionsView.SuggestionItem(destination.getId(), titleDescriptor, subtitleDescriptor, new ThemeDrawableDescriptor(icon), eta, timeDifference);
    }

    /**
     * Sends three analytics properties, and only when the label provider holds a result listener.
     */
    public void onSuggestionDismissed() {
        AddressLabelProvider labelProvider = this.labelProvider;
        Property2[] properties = new Property2[3];
        properties[0] = new CategoryProperty("Suggestions");
        properties[1] = new LabelProperty("Home screen");
        properties[2] = new ActionProperty("Suggested destination dismissed");
        labelProvider.listenerResult.ifPresent(new OptionsResultCallback(properties));
    }

    public final void logUserAction(AcceptanceStatus status) {
        // Nothing is written unless the logging setting is on, and it defaults to off.
        if (settingsStore.getBoolean("com.obsatro.navui.setting.feature.destination.prediction.logging", false)) {
            // writes the user's reaction to the prediction into the prediction log
            synchronized (NavUtils.class) {
                // Holding the NavUtils class lock keeps the trim, append and close steps of one
                // call from interleaving with any other writer that locks the same class.
                int ordinal = status.ordinal();
                // Ordinal 0 maps to ACCEPTED, 1 to REJECTED and any other to NOT_AVAILABLE.
                String action = ordinal != 0 ? ordinal != 1 ? "NOT_AVAILABLE" : "REJECTED" : "ACCEPTED";
                int length = NavUtils.closingTag("DestinationPredictions").length();
                // The file is trimmed by the combined length of the two closing tags before the
                // UserAction tag is appended, and the DestinationPrediction closing tag is written
                // back after it.
                NavUtils.trimLogFile(NavUtils.closingTag("DestinationPrediction").length() + length);
                NavUtils.startXmlSerializer();
                NavUtils.appendXmlTag(TokenState.VALUE, "UserAction", action);
                NavUtils.endXmlDocument();
                NavUtils.appendToLogFile(NavUtils.closingTag("DestinationPrediction"));
                NavUtils.closeLog();
            }
        }
    }
}
