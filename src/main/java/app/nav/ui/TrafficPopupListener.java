/*
 * Fills the map context popup for a traffic event element. The title is built from the event's
 * cause and effect resources, with the event type name as a fallback. The popup model then
 * receives a time-and-distance sub label, an icon, a background color chosen from the flow code,
 * and the context-menu state. Without traffic info a no-information message is shown instead, and
 * without a popup model nothing happens. onPopupLoaded is called last with the element and a null
 * location.
 */
package app.nav.ui;

import android.content.Context;
import android.text.TextUtils;

import app.map.defaultmap.MapElement;
import app.nav.ui.MapContextPopupController.PopupPresenter;
import app.screen.NavUtils;
import app.screens.MapContextPopup;
import app.screens.MapScreenController.MapContextKey;
import app.screens.TrafficResourceMaps;
import app.text.quantity.QuantityDescriptor;
import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficInfo.EventType;
import app.traffic.event.TrafficInfo.TrafficInfoDetails;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.TrafficFlow;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;
import app.util.Preconditions;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMapContextPopupView.ImageType;
import com.obsatro.navui.viewkit.NavMapContextPopupView.SubLabelType;

import java.util.ArrayList;
import java.util.Map;

public final class TrafficPopupListener implements MapElement.ElementOwner {
    public final PopupPresenter trafficHandler;

    public TrafficPopupListener(PopupPresenter trafficHandler) {
        this.trafficHandler = trafficHandler;
    }

    public final void showTrafficPopup(MapElement mapElement, TrafficInfo trafficInfo) {
        PopupPresenter trafficHandler = this.trafficHandler;
        MapContextPopupController mapContextPopupController = trafficHandler.controller;
        if (mapContextPopupController.popupModel != null) {
            // A null event shows the no-information message through showMessage and writes none of
            // the popup attributes below.
            if (trafficInfo == null) {
                mapContextPopupController.showMessage(mapElement, false, mapContextPopupController.context.getString(R.string.navui_no_information_available));
            } else {
                ((MapContextPopup) mapContextPopupController.setupHandler).refreshPopup(true);
                MapContextPopupController controller = trafficHandler.controller;
                Context context = controller.context;
                Model model = controller.popupModel;
                // Distance unit type used later to format the end-time value as a length.
                DistanceFormatter.DistanceFormatterType trafficFlowMode = controller.prilaRiaFormatter.getUnitFormatter();
                Map<EventType, Integer> map = TrafficResourceMaps.eventTypeNames;
                Preconditions.requireNonNullWithMessage(model, "model");
                Preconditions.requireNonNullWithMessage(trafficInfo, "traffic");
                TrafficInfoDetails details = trafficInfo.getDetails();
                String string;
                // Each cause is looked up by its detailed code when it has one, otherwise by its
                // category. Causes with no resource are dropped, and the rest are joined with the
                // localized separator. Example: two mapped causes A and B give "A<sep>B".
                if (details != null) {
                    ArrayList<String> causeNames = new ArrayList<>();
                    for (EventCause eventCause : details.getCauses()) {
                        Integer causeNameRes;
                        if (eventCause.getCode() != null) {
                            causeNameRes = TrafficResourceMaps.causeDetailNames.get(eventCause.getCode());
                        } else {
                            causeNameRes = TrafficResourceMaps.causeCodeNames.get(eventCause.getCategory());
                        }
                        if (causeNameRes != null) {
                            causeNames.add(context.getString(causeNameRes.intValue()));
                        }
                    }
                    if (!causeNames.isEmpty()) {
                        string = TextUtils.join(context.getString(R.string.navui_trafficinfo_causes_separator), causeNames);
                    } else {
                        string = null;
                    }
                    Map<TrafficFlow, Integer> codeNames = TrafficResourceMaps.effectCodeNames;
                    String effectText;
                    // The effect text comes from the flow code; a code with no resource gives no
                    // effect text.
                    if (codeNames.get(details.getCode()) == null) {
                        effectText = null;
                    } else {
                        effectText = context.getString(codeNames.get(details.getCode()).intValue());
                    }
                    boolean hasEffect = !TextUtils.isEmpty(effectText);
                    boolean hasCauses = !TextUtils.isEmpty(string);
                    // Effect and causes together form one localized sentence. Effect alone
                    // replaces the causes, causes alone are kept, and neither leaves null. With
                    // effect E and causes "A<sep>B", the sentence resource receives E and
                    // "A<sep>B" as its two arguments.
                    if (hasEffect && hasCauses) {
                        string = context.getString(R.string.navui_trafficinfo_effect_causes_sentence, effectText, string);
                    } else if (hasEffect) {
                        string = effectText;
                    } else if (!hasCauses) {
                        string = null;
                    }
                } else {
                    string = null;
                }
                // With no details, or nothing mapped, the title falls back to the event type name,
                // or to the unknown string when the type has no resource.
                if (string == null) {
                    Integer eventTypeNameResourceId = TrafficResourceMaps.eventTypeNames.get(trafficInfo.getEventType());
                    string = context.getString((eventTypeNameResourceId == null ? Integer.valueOf(R.string.navui_unknown) : eventTypeNameResourceId).intValue());
                }
                model.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, string);
                long trafficStartTime = trafficInfo.getStartTime();
                long trafficEndTime = trafficInfo.getEndTime();
                // The start-time value feeds the time part of the sub label and the end-time value
                // the distance part. When both are zero or below, the type is NONE and neither
                // part is written.
                if (trafficStartTime <= 0 && trafficEndTime <= 0) {
                    model.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, SubLabelType.NONE);
                } else {
                    model.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, SubLabelType.DISTANCE_AND_TIME);
                    // Values up to 30 and road closures show no rounded time. Exactly 0 shows the
                    // no-delay text; any other such value, for example 15 or a negative one, shows
                    // an empty value, and the unit is empty. Example: start 0 and end 500 give the
                    // no-delay text beside a formatted 500.
                    if (trafficStartTime <= 30 || trafficInfo.getEventType().equals(EventType.ROADCLOSURE)) {
                        string = trafficStartTime == 0 ? context.getString(R.string.navui_traffic_incident_no_delay_predicted_text) : "";
                        model.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_VALUE, string);
                        model.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_UNIT, "");
                    } else {
                        // Above 30 the value is rounded with roundToMinute and paired with the
                        // minutes unit.
                        model.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_VALUE, Long.toString(NavUtils.roundToMinute(trafficStartTime)));
                        model.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_UNIT, context.getString(R.string.navui_time_unit_minutes));
                    }
                    // A positive end value is cast to int and formatted without a sign in the
                    // popup's unit type; otherwise both distance fields are set to empty strings.
                    if (trafficEndTime > 0) {
                        QuantityDescriptor describeDistanceNoSign = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), (int) trafficEndTime, trafficFlowMode, false, false);
                        model.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE, describeDistanceNoSign.value.resolve(context));
                        model.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT, describeDistanceNoSign.unit.resolve(context));
                    } else {
                        model.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE, "");
                        model.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT, "");
                    }
                }
                ImageType imageType = ImageType.TRAFFIC_INCIDENT;
                EventType eventType = trafficInfo.getEventType();
                // Event types without an icon attribute fall back to the generic incident icon
                // attribute. The attribute is resolved to a resource id and set on the image type.
                Integer iconAttr = TrafficResourceMaps.eventTypeIcons.get(eventType);
                imageType.withResourceId(NavUtils.resolveAttrResourceId(context, iconAttr == null ? R.attr.navui_traffic_category_icon_incident : iconAttr));
                TrafficFlow effectCode;
                // Without details the flow code defaults to TrafficFlowUnknown.
                if (details != null) {
                    effectCode = details.getCode();
                } else {
                    effectCode = TrafficFlow.TrafficFlowUnknown;
                }
                int ordinal = effectCode.ordinal();
                int colorOrDefault;
                // Ordinals 3, 4 and 5 pick the slow, queuing and stationary background attributes,
                // and every other code uses the default attribute. Each lookup passes the popup
                // accent color as its fallback.
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            colorOrDefault = NavUtils.getColorOrDefault(context, R.attr.navui_traffic_background_default_color, TrafficResourceMaps.getPopupAccentColor(context));
                        } else {
                            colorOrDefault = NavUtils.getColorOrDefault(context, R.attr.navui_traffic_background_stationary_color, TrafficResourceMaps.getPopupAccentColor(context));
                        }
                    } else {
                        colorOrDefault = NavUtils.getColorOrDefault(context, R.attr.navui_traffic_background_queuing_color, TrafficResourceMaps.getPopupAccentColor(context));
                    }
                } else {
                    colorOrDefault = NavUtils.getColorOrDefault(context, R.attr.navui_traffic_background_slow_color, TrafficResourceMaps.getPopupAccentColor(context));
                }
                if (DebugFlags.DEBUG_LIST) {
                    String debugMessage = "using color " + colorOrDefault + " for effect code " + effectCode;
                }
                // The chosen color travels in the image type's flags field, which is set before
                // the image type goes into the model.
                imageType.flags = colorOrDefault;
                model.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, imageType);
                MapContextPopupController menuStateController = trafficHandler.controller;
                menuStateController.popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, menuStateController.isContextMenuOpen());
                // Called after every attribute has been written; traffic popups pass no location.
                trafficHandler.controller.onPopupLoaded(mapElement, null);
            }
        }
    }
}
