/*
 * Defines the voice navigation instruction service and its data model. A caller turns a pair of
 * route instructions, plus timing and distance, into an InstructionData with buildInstruction. It
 * then hands that data with an InstructionKind, and for scheduleInstruction also a PromptConfig
 * category, to scheduleInstruction or createInstruction, each of which returns a UUID. Listeners
 * registered through setCallback receive start, progress, done and cancel events keyed by UUID.
 * InstructionData is Parcelable, can link to another instruction through setNext, and carries
 * display, spoken and SSML text alongside maneuver, distance, unit and tunnel details, while start
 * and stop come from VoiceLifecycle.
 */
package app.nav.base.voice;

import android.os.Parcelable;

import app.core.value.RouteInstruction;
import app.util.CountryCodes;
import app.util.DistanceFormatter;

import java.util.UUID;

/**
 * Extends VoiceLifecycle, so every implementation also has start and stop; this interface states
 * no required order between those calls and scheduling.
 */
public interface NavigationInstruction extends VoiceLifecycle {

    /**
     * Takes prebuilt InstructionData plus its kind and returns a UUID; unlike scheduleInstruction
     * it takes no confirmation flag and no prompt category.
     */
    UUID createInstruction(InstructionData data, InstructionKind instructionKind);

    /**
     * The DistanceUnit passed here is the callback interface declared below, which receives
     * instruction start, progress, done and cancel events.
     */
    void setCallback(DistanceUnit callbacks);

    /**
     * Builds instruction data from the current route instruction and the one after it, using both
     * elapsed-second counters, the next-is-warning flag, the formatter type and the metre distance
     * as inputs; the kind is passed here even though InstructionData also stores its own kind via
     * setKind.
     */
    NavigationInstruction.InstructionData buildInstruction(InstructionKind type, RouteInstruction instruction,
                                                           RouteInstruction next, int secsSinceCalculateRoute,
                                                           int secondsSinceInstruction, boolean nextInstructionIsWarning,
                                                           DistanceFormatter.DistanceFormatterType formatType, int distanceMetre);

    /**
     * The kind, the confirmation flag and the PromptCategory arrive as separate arguments, and
     * nothing in this signature ties them together, so callers keep them consistent; each category
     * carries its own expiryPolicy and priority field, for instance
     * VOICE_INSTRUCTIONS_CONFIRMATION holds WaitAndExpire and 5000.
     */
    UUID scheduleInstruction(NavigationInstruction.InstructionData instruction, NavigationInstruction.InstructionKind instructionKind,
                             boolean confirmationInstruction, PromptConfig.PromptCategory promptsCategory);

    NavigationInstruction.InstructionData getCurrent();

    void unsetCallback(DistanceUnit callbacks);

    int compare(int mapPrioNumber1, int mapPrioNumber2);


    /**
     * Parcelable, so instances can cross Android Parcel boundaries; most members are paired
     * getters and setters, and several details exist twice, such as primary and secondary
     * maneuver, length unit and label.
     */
    interface InstructionData extends Parcelable {

        NavigationInstruction.InstructionKind getInstructionKind();

        /** Gets the turn side for the navigation event. */
        NavigationInstruction.InstructionData.TurnSide getTurnSide();

        float getSpeed();

        /** Combine mode for the instruction. */
        void setCombineMode(NavigationInstruction.InstructionData.CombineMode mode);

        enum CombineMode {
            NO_COMBINE,
            COMBINE_WITH_NEXT_MAIN_MESSAGE,
            COMBINE_WITH_NEXT_EARLY_WARNING_MESSAGE,
            SECOND_PART_OF_COMBINED_MESSAGE;
        }

        /** Gets the text for the instruction. */
        NavigationInstruction.InstructionData.InstructionText getText();

        void setLengthUnit(NavigationInstruction.InstructionData.LengthUnit lengthUnit);

        void setDistanceType(DistanceFormatter.DistanceType distanceType);

        void setDistance(int referenceLengthM);

        /**
         * Display, spoken and SSML text are each set as three strings through setTexts,
         * setSpokenTexts and setSsmlTexts, while getText, getSpokenText and getSsmlText each
         * return a single InstructionText exposing short text, long text, a spoken flag and SSML.
         */
        void setTexts(String first, String second, String third);

        void setSpokenTexts(String empty, String switchToTheLabel, String thenSwitchToTheLabel);

        /** Maneuver type for the instruction. */
        NavigationInstruction.InstructionData.ManeuverType getManeuverType();

        void setSsmlTexts(String first, String second, String third);

        void setManeuverType(NavigationInstruction.InstructionData.ManeuverType maneuver);

        /** Spoken text of the instruction. */
        NavigationInstruction.InstructionData.InstructionText getSpokenText();

        /** Gets secondary text of the instruction. */
        NavigationInstruction.InstructionData.InstructionText getSecondaryText();

        /** Stage for the instruction. */
        NavigationInstruction.InstructionData.InstructionStage getStage();

        int getSegmentCount();

        void setRoundaboutType(NavigationInstruction.InstructionData.RoundaboutType type);

        NavigationInstruction.InstructionData.RoundaboutType getRoundaboutType();

        /** Exit number at roundabout. */
        void setExitNumber(int exitNumber);

        void setLaneCount(int laneCount);

        NavigationInstruction.InstructionData.LengthUnit getLengthUnit();

        NavigationInstruction.InstructionData.CombineMode getCombineMode();

        /** Secondary maneuver of the instruction. */
        NavigationInstruction.InstructionData.ManeuverType getSecondaryManeuver();

        NavigationInstruction.InstructionData.TunnelState getTunnelState();

        /** voice type for the instruction. */
        void setVoiceType(NavigationInstruction.InstructionData.VoiceType voiceType);

        int getDistance();

        LengthUnit getSecondaryLengthUnit();

        NavigationInstruction.InstructionData.InstructionText getSsmlText();

        void setKind(NavigationInstruction.InstructionKind kind);

        boolean isExtended();

        void setTurnSide(NavigationInstruction.InstructionData.TurnSide turnSide);

        /**
         * Links this instruction to another InstructionData, read back through getNext, so one
         * instruction can carry a follower with it.
         */
        void setNext(NavigationInstruction.InstructionData next);

        /**
         * Takes a VoiceDataSource, which holds raw audio bytes and a playback order, rather than a
         * string; getSpokenLabel returns the same type.
         */
        void setText(VoiceDataSource textNew);

        int getPriority();

        void setCountry(CountryCodes.CountryCode code);

        NavigationInstruction.InstructionData.VoiceType getVoiceType();

        VoiceDataSource getSpokenLabel();

        NavigationInstruction.InstructionData getNext();

        CountryCodes.CountryCode getCountry();

        void setSecondaryLengthUnit(LengthUnit secondaryLengthUnit);

        void setSpoken(boolean spoken);

        void setSpeed(float speed);

        void setVolume(float spokenInstructionExtraVolume);

        void setSecondaryManeuver(NavigationInstruction.InstructionData.ManeuverType secondaryManeuver);

        void setManeuverOverride(NavigationInstruction.InstructionData.ManeuverType maneuverOverride);

        /** Volume level for playing the instruction. */
        float getVolume();

        void setLabel(String label);

        NavigationInstruction.InstructionData.ManeuverType getManeuver();

        int getDistanceMeters();

        NavigationInstruction.InstructionData.InstructionText getLabel();

        void setTunnelState(NavigationInstruction.InstructionData.TunnelState state);

        DistanceFormatter.DistanceType getDistanceType();

        void setStage(NavigationInstruction.InstructionData.InstructionStage stage);

        void setSecondaryLabel(String key);

        /** Deceleration used to place arrival messages ahead of the instruction. */
        int getDeceleration();

        /** Marks that the next instruction follows closely behind this one. */
        void setCloseToNextInstruction(boolean closeToNextInstruction);

        /**
         * Each text holder is itself Parcelable and bundles short and long wording, a spoken flag
         * and an SSML form.
         */
        interface InstructionText extends Parcelable {

            String getShortText();

            String getLongText();

            boolean isSpoken();

            String getSsml();

        }

        enum VoiceType {
            REGULAR,
            FREEWAY,
            FERRY;
        }


        enum TunnelState {
            NONE,
            AT_THE_END_OF_THE_ROAD,
            INTO_THE_TUNNEL,
            INSIDE_THE_TUNNEL,
            AFTER_THE_TUNNEL,
            ONTO_THE_BRIDGE,
            ON_THE_BRIDGE,
            AFTER_THE_BRIDGE,
            AT_THE_TRAFFIC_LIGHTS;
        }

        /** Maneuver kind */
        enum ManeuverType {
            AHEAD_EXIT,
            AHEAD_EXIT_LEFT,
            AHEAD_EXIT_RIGHT,
            AHEAD_KEEP_LEFT,
            AHEAD_KEEP_RIGHT,
            AHEAD_LEFT_TURN,
            AHEAD_RIGHT_TURN,
            AHEAD_TAKE_CAR_TRAIN,
            AHEAD_TAKE_FERRY,
            AHEAD_UTURN,
            ARRIVE,
            ARRIVE_LEFT,
            ARRIVE_RIGHT,
            BEAR_LEFT,
            BEAR_RIGHT,
            DEPART,
            ENTER_FREEWAY,
            ENTER_HIGHWAY,
            ENTER_MOTORWAY,
            ENTRANCE_RAMP,
            FOLLOW,
            KEEP_LEFT,
            KEEP_RIGHT,
            MAKE_UTURN,
            MOTORWAY_EXIT_LEFT,
            MOTORWAY_EXIT_RIGHT,
            NONE,
            RESTRICTED_AREA,
            ROUNDABOUT_BACK,
            ROUNDABOUT_CROSS,
            ROUNDABOUT_LEFT,
            ROUNDABOUT_RIGHT,
            SHARP_LEFT,
            SHARP_RIGHT,
            STRAIGHT,
            SWITCH_MAIN_ROAD,
            SWITCH_PARALLEL_ROAD,
            TAKE_CAR_TRAIN,
            TAKE_EXIT,
            TAKE_FERRY,
            TAKE_NTH_LEFT,
            TAKE_NTH_RIGHT,
            TRY_MAKE_UTURN,
            TURN_LEFT,
            TURN_RIGHT,
            WAYPOINT,
            WAYPOINT_APPROACH,
            WAYPOINT_LEFT,
            WAYPOINT_RIGHT,
            TOLLGATE;
        }

        enum RoundaboutType {
            REGULAR,
            ROUNDABOUT,
            BIFURCATION;
        }

        /** Side of the instruction. */
        enum TurnSide {
            /**
             * The right-side variants are declared first and the left-side ones follow in the same
             * order; any code relying on ordinal() or compareTo for this enum depends on that
             * declaration order.
             */
            BEAR_RIGHT,
            RIGHT,
            SHARP_RIGHT,
            BEAR_LEFT,
            LEFT,
            SHARP_LEFT,
            U_TURN,
            STRAIGHT;
        }

        /** Stage for the instruction. */
        enum InstructionStage {
            DEPARTURE,
            ARRIVAL,
            TURN,
            ROAD_CHANGE,
            DIRECTION_INFO,
            ARRIVAL_WAYPOINT,
            RESTRICTED_AREA,
            TOLLGATE;
        }

        enum LengthUnit {
            METERS,
            KILOMETERS,
            FEET,
            YARDS,
            MILES;
        }
    }

    /**
     * Callback interface for instruction playback events, each keyed by a UUID, the type that
     * createInstruction and scheduleInstruction return; as a VoiceLifecycle.StateListener it must
     * also implement onStateChanged(boolean).
     */
    interface DistanceUnit extends VoiceLifecycle.StateListener {

        /**
         * Invoked when a navigation instruction begins.
         *
         * @param reference Unique instruction reference number.
         */
        public void onInstructionStart(UUID reference);

        /**
         * Invoked to indicate the progress of an instruction.
         *
         * @param reference Unique instruction reference number.
         * @param progress Progress of the instruction.
         */
        public void onInstructionProgress(UUID reference, int progress);


        /**
         * Invoked when the playing of an instruction completes.
         *
         * @param reference Unique instruction reference number.
         */
        public void onInstructionDone(UUID reference);

        /**
         * Invoked when the playing of an instruction is canceled.
         *
         * @param reference Unique instruction reference number.
         */
        public void onInstructionCancel(UUID reference);

    }


    /**
     * The three message kinds, passed to createInstruction, buildInstruction and
     * scheduleInstruction and also stored on InstructionData through setKind.
     */
    enum InstructionKind {
        EARLY_WARNING,
        MAIN_MESSAGE,
        CONFIRMATION_MESSAGE;
    }

}
