/*
 * Turns route elements into alert sounds for AlertPromptController. When an element is added and
 * NavUtils.shouldShowElement accepts it, its camera type is mapped to a prompt type, choosing the
 * speeding variant when routeElements already holds the element. The sound is scheduled unless the
 * WarningType setting is NONE. In read-aloud mode, the returned UUID is recorded in pendingAlerts
 * so that AlertPlaybackListener speaks the prompt after the sound. Removal and move events are
 * only null-checked.
 */
package app.voice;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import d.a.a.k.safety.SafetyCamera;
import app.screen.NavUtils;
import app.settings.SettingsConstants;
import app.nav.base.voice.VoiceEvents;
import app.util.DebugFlags;

import java.util.UUID;

public final class RouteElementListener implements RouteElementsTask.ElementEventListener {
    public final AlertPromptController controller;

    public RouteElementListener(final AlertPromptController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onAdded(final RouteElementsTask.ElementReference routeElement) {
        // A null element throws NullPointerException before any setting or task is consulted.
        if (routeElement == null) {
            throw new NullPointerException("routeElement is null");
        }

        if (DebugFlags.DEBUG_ALERTS) {
                routeElement.getIndex();
                routeElement.getOrder();
                routeElement.getTitle();
        }

        final RouteElementsTask routeElements = controller.routeElements;
        // Elements rejected by shouldShowElement produce neither sound nor prompt.
        if(NavUtils.shouldShowElement(controller.settings, routeElements, routeElement)) {
            final SafetyCamera.CameraType locationType = routeElement.getStatus();

            // Each camera type below has two prompt types, and this flag selects the speeding one.
            final boolean currentlySpeeding =
                    routeElements.hasElement(routeElement);
            final VoiceEvents.PromptType alert;
            // Location types are matched by their position in the location type enum
            switch (locationType.ordinal()) {

            case 0:
            case 12:
            case 13: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.FIXED_SPEED_CAMERA_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.FIXED_SPEED_CAMERA;
                }
                break;
            }
            case 1: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.MOBILE_SPEED_CAMERA_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.MOBILE_SPEED_CAMERA;
                }
                break;
            }
            case 2: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.LIKELY_MOBILE_CAMERA_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.LIKELY_MOBILE_CAMERA;
                }
                break;
            }
            case 3: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.AVERAGE_SPEED_ZONE_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.AVERAGE_SPEED_ZONE;
                }
                break;
            }
            case 4: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.SPEED_ENFORCEMENT_ZONE_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.SPEED_ENFORCEMENT_ZONE;
                }
                break;
            }
            // Ordinals 5 and 6 share the red light camera prompts.
            case 5:
            case 6: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.RED_LIGHT_CAMERA_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.RED_LIGHT_CAMERA;
                }
                break;
            }
            case 7: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.TRAFFIC_RESTRICTION_CAMERA_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.TRAFFIC_RESTRICTION_CAMERA;
                }
                break;
            }
            case 8: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.FIXED_DANGER_ZONE_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.FIXED_DANGER_ZONE;
                }
                break;
            }
            case 9: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.FIXED_CERTIFIED_ZONE_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.FIXED_CERTIFIED_ZONE;
                }
                break;
            }
            case 10: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.MOBILE_RISK_ZONE_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.MOBILE_RISK_ZONE;
                }
                break;
            }
            case 11: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.ACCIDENT_BLACKSPOT_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.ACCIDENT_BLACKSPOT;
                }
                break;
            }
            default: {
                if(currentlySpeeding) {
                    alert = VoiceEvents.PromptType.FIXED_SPEED_CAMERA_SPEEDING;
                } else {
                    alert = VoiceEvents.PromptType.FIXED_SPEED_CAMERA;
                }
                break;
            }
            }

            if (DebugFlags.DEBUG_ALERTS) {
                final String message = "Playing location warning sound: " + alert;
            }

            final SettingsConstants.VoiceOutput voiceSetting = NavUtils.getEnumSetting(controller.settings, "com.obsatro.navui.setting.WarningType", SettingsConstants.VoiceOutput.class);
            // A null setting compares unequal to NONE, so the sound is still scheduled in that
            // case.
            if (voiceSetting != SettingsConstants.VoiceOutput.NONE) {
                final UUID id = controller.audioAlertsPrompt.schedule(alert);

                // If schedule returns null, nothing is recorded and no spoken prompt can follow.
                if (id != null) {

                    // Remember the alert so that its spoken prompt is played once the
                    // alert sound has finished; only needed when warnings are read aloud.
                    if (voiceSetting == SettingsConstants.VoiceOutput.READ_ALOUD) {
                        if (DebugFlags.DEBUG_UI) {
                            final String message = "Will play prompt for alert " + alert;
                        }
                        controller.pendingAlerts.put(id, alert);
                    }
                }
            }
        }
    }

    @Override
    public void onRemoved(final RouteElementsTask.ElementReference routeElement) {
        if (routeElement == null) {
            throw new NullPointerException("routeElement is null");
        }
    }

    @Override
    public void onMoved(final RouteElementsTask.ElementReference routeElement) {
        if (routeElement == null) {
            throw new NullPointerException("routeElement is null");
        }
    }
}
