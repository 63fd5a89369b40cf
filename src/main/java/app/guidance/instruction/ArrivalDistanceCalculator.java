package app.guidance.instruction;

import android.util.SparseArray;

import com.obsatro.gplay.navapp.nds.R;

import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.NavigationInstruction.InstructionKind;
import app.util.AnalyticsEvent;

import java.util.List;
import java.util.regex.Pattern;

public class ArrivalDistanceCalculator {

    /**
     * Both patterns are public and not used in this class; GuidanceMessageBuilder splits spoken
     * text into tokens with them.
     */
    public static final Pattern wordDigitsPattern = Pattern.compile("\\w+\\d+");
    public static final Pattern wordPattern = Pattern.compile("\\b[\\p{L}0-9]+\\b");

    // Returns distance to final instruction at which to announce messages, or -1
    public static int remainingDistance(InstructionKind instrKind, InstructionData instruction, List<Integer> messageTags) {

        int arrivalDistanceToAnnounce = -1; // That means that the arrival instructions must not be used at the moment.
        int arrivalMessagesDistance = -1;
        int rampMessagesDistance = -1;

        // Calculate arrival messages distance
        if (instrKind == InstructionKind.MAIN_MESSAGE) {
            int deceleration = instruction.getDeceleration();
            int speed = (int) instruction.getSpeed();
            if (deceleration > 0 && speed > 50) {
                // Distance covered slowing from speed down to 50, e.g. speed 110 and deceleration
                // 36000 give 60 * 3600000 / 36000 = 6000. The product can overflow int for large
                // speeds.
                arrivalMessagesDistance = (speed - 50) * 1000 * 3600 / deceleration;
            }
        }

        // Check for arrival messages distance
        if (arrivalMessagesDistance > -1) {

            // Calculate ramp messages distance: every message counts once, listed ramp messages twice
            if (messageTags != null && messageTags.size() > 0) {
                // Every tag counts once, and arrival, road-end and roundabout tags add one more.
                int multi = messageTags.size();
                for (Integer msgTag : messageTags) {
                    SparseArray<AnalyticsEvent> messageEvents = SpokenMessages.spokenMessages;
                    if (msgTag == R.string.navui_audio_msg_arrive || msgTag == R.string.navui_audio_msg_arrive_left ||
                            msgTag == R.string.navui_audio_msg_arrive_right ||
                            msgTag == R.string.navui_audio_msg_at_road_end ||
                            msgTag == R.string.navui_audio_msg_roundabout_back || msgTag == R.string.navui_audio_msg_roundabout_cross ||
                            msgTag == R.string.navui_audio_msg_roundabout_enter || msgTag == R.string.navui_audio_msg_roundabout_left ||
                            msgTag == R.string.navui_audio_msg_roundabout_right)
                        multi++;
                }
                // 750 per count, e.g. three tags with one arrival tag give 4 * 750 = 3000.
                rampMessagesDistance = multi * 750;
            }

            // Check for ramp messages distance
            if (rampMessagesDistance > -1 && arrivalMessagesDistance >= rampMessagesDistance)
                arrivalDistanceToAnnounce = arrivalMessagesDistance - rampMessagesDistance;
        }

        return arrivalDistanceToAnnounce;
    }
}
