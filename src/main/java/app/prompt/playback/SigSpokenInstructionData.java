/*
 * Holds the data for one spoken navigation instruction as a mutable object that implements
 * NavigationInstruction.InstructionData, and carries it across Android component or process
 * boundaries as a Parcelable. Callers fill it through the interface setters and read it back
 * through the matching getters; several pairs store into fields whose names differ from the
 * accessor (setDistance writes speedInMetersPerHour, setSpeed writes distance). Text setters wrap
 * raw strings in VoiceTextData: SsmlPhonemeFormatter is used when a phoneme and language come with
 * the text, and AddressFormatter when there is a single string. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. Enums travel as ordinals, with -1
 * for null, and nextInstruction is parcelled inside this object, so a whole chain of instructions
 * travels together.
 */
package app.prompt.playback;

import android.os.Parcel;
import android.os.Parcelable;

import app.nav.base.voice.NavigationInstruction;
import app.nav.base.voice.NavigationInstruction.InstructionKind;
import app.nav.base.voice.VoiceDataSource;
import app.nav.audio.prompt.VoiceTextData;
import app.util.AddressFormatter;
import app.util.CountryCodes;
import app.util.DistanceFormatter;
import app.util.SsmlPhonemeFormatter;

/**
 * All state is in public fields, so code may write them directly as well as through the setters,
 * and the setters do no checking.
 */
public class SigSpokenInstructionData implements NavigationInstruction.InstructionData
{
    public InstructionStage instructionType;    // instruction type
    public InstructionText roadNumberTts;             // text of road number
    public InstructionText exitNumberTts;             // text of exit number
    public InstructionText signPostTextTts;           // text of sign post information
    /**
     * Replaced by setSsmlTexts and returned by getSsmlText; unlike the other text fields it is
     * initialised here rather than in the no-argument constructor.
     */
    public InstructionText directionalStreetNameTts = new VoiceTextData();  // text of streetname with direction information
    public RoundaboutType junctionType;          // junction type
    public TurnSide turnDirection;             // turn direction at junction
    /**
     * Stored by setExitNumber and returned by getSegmentCount.
     */
    public int roundaboutExitNumber;           // exit number at a roundabout
    /**
     * Stored by setLaneCount and returned by getPriority.
     */
    public int similarSideRoads;  // number of similar side roads
    public VoiceType roadForm;                  // road form
    public InstructionText streetNameTts;             // text of street name
    /**
     * Link to the following instruction, set by setNext; it is parcelled and printed inside this
     * object, so it can hold a chain of instructions.
     */
    public NavigationInstruction.InstructionData nextInstruction;
    /**
     * Stored by setDistance and returned by getDistance, despite its name.
     */
    public int speedInMetersPerHour;                  // device speed in meters per hour
    /**
     * Stored by setSpeed and returned by getSpeed.
     */
    public float distance;
    /**
     * Parcelled and returned by getDistanceMeters; no setter assigns it here.
     */
    public int routeOffset;
    /**
     * Stored by setSecondaryManeuver and returned by getSecondaryManeuver.
     */
    public ManeuverType earlyWarningMessageId;           // used for early warning messages
    /**
     * Stored by setManeuverType and returned by getManeuverType.
     */
    public ManeuverType mainMessageId;                   // used for main messages
    /**
     * Stored by setManeuverOverride and returned by getManeuver.
     */
    public ManeuverType confirmationMessageId;           // used for confirmation messages
    /**
     * Stored by setVolume and returned by getVolume.
     */
    public float followDistance;
    public LengthUnit distanceUnit;                 // unit when referencing a distance
    public LengthUnit followDistanceUnit;           // unit used for the follow distance
    /**
     * Stored by setTunnelState and returned by getTunnelState.
     */
    public TunnelState landmarkPosition;         // position of a landmark
    public InstructionKind messageType;
    public CombineMode isCombined;
    /**
     * Stored by setSpoken and returned by isExtended.
     */
    public boolean forceObeyCombined;
    public int deceleration;
    public boolean closeToNextInstruction;
    public CountryCodes.CountryCode country;

    /**
     * Stored by setText(VoiceDataSource) and returned by getSpokenLabel.
     */
    public VoiceDataSource sign;
    public DistanceFormatter.DistanceType distanceType;

    /**
     * Starts every text field as an empty VoiceTextData and sets country to COUNTRY_UNKNOWN, so
     * these fields are non-null before any setter runs. Enum fields stay null and are parcelled as
     * -1 until they are set.
     */
    public SigSpokenInstructionData(){
        signPostTextTts = new VoiceTextData();
        streetNameTts = new VoiceTextData();
        roadNumberTts = new VoiceTextData();
        exitNumberTts = new VoiceTextData();
        country = CountryCodes.CountryCode.COUNTRY_UNKNOWN;
    }

    @Override
    public InstructionKind getInstructionKind()
    {
        return this.messageType;
    }

    @Override
    public TurnSide getTurnSide()
    {
        return this.turnDirection;
    }

    @Override
    public float getSpeed() {
        return distance;
    }

    @Override
    public void setCombineMode(CombineMode combineMode)
    {
        this.isCombined = combineMode;
    }

    @Override
    public InstructionText getSsmlText()
    {
        return directionalStreetNameTts;
    }

    @Override
    public void setSecondaryLengthUnit(LengthUnit distanceUnit)
    {
        this.followDistanceUnit = distanceUnit;
    }

    @Override
    public void setDistanceType(DistanceFormatter.DistanceType distanceType)
    {
        this.distanceType = distanceType;
    }

    @Override
    public void setLaneCount(int numberOfSimilarRoads) {
        this.similarSideRoads = numberOfSimilarRoads;
    }

    /**
     * Builds a new VoiceTextData instead of changing the current one, so an InstructionText that a
     * caller got earlier from getSsmlText still holds the old text.
     */
    @Override
    public void setSsmlTexts(String textToSpeech, String phoneme, String language)
    {
        this.directionalStreetNameTts = new VoiceTextData(new SsmlPhonemeFormatter(textToSpeech, phoneme, language));
    }

    /**
     * Fills signPostTextTts, which getSpokenText returns; it uses the same three-part
     * SsmlPhonemeFormatter wrapping as setSsmlTexts.
     */
    @Override
    public void setSpokenTexts(String textToSpeech, String phoneme, String language)
    {
        this.signPostTextTts = new VoiceTextData(new SsmlPhonemeFormatter(textToSpeech, phoneme, language));
    }

    @Override
    public ManeuverType getManeuverType()
    {
        return mainMessageId;
    }

    /**
     * Fills streetNameTts, which getText returns.
     */
    @Override
    public void setTexts(String textToSpeech, String phoneme, String language) {
        this.streetNameTts = new VoiceTextData(new SsmlPhonemeFormatter(textToSpeech, phoneme, language));
    }

    @Override
    public void setManeuverOverride(ManeuverType audioEventType) {
        this.confirmationMessageId = audioEventType;
    }

    @Override
    public InstructionText getSpokenText()
    {
        return this.signPostTextTts;
    }

    @Override
    public InstructionText getLabel()
    {
        return roadNumberTts;
    }

    @Override
    public InstructionStage getStage()
    {
        return instructionType;
    }

    @Override
    public int getDistance()
    {
        return speedInMetersPerHour;
    }

    @Override
    public void setRoundaboutType(RoundaboutType jointType)
    {
        this.junctionType = jointType;
    }


    @Override
    public RoundaboutType getRoundaboutType()
    {
        return this.junctionType;
    }

    @Override
    public void setExitNumber(int roundaboutExitNumber)
    {
        this.roundaboutExitNumber = roundaboutExitNumber;
    }

    @Override
    public void setDistance(int speedInMetersPerHour)
    {
        this.speedInMetersPerHour = speedInMetersPerHour;
    }

    @Override
    public LengthUnit getLengthUnit()
    {
        return this.distanceUnit;
    }

    @Override
    public CombineMode getCombineMode()
    {
        return this.isCombined;
    }

    @Override
    public ManeuverType getManeuver()
    {
        return confirmationMessageId;
    }

    @Override
    public TunnelState getTunnelState()
    {
        return landmarkPosition;
    }

    @Override
    public void setVoiceType(VoiceType roadForm)
    {
        this.roadForm = roadForm;
    }

    @Override
    public int getSegmentCount()
    {
        return roundaboutExitNumber;
    }

    @Override
    public LengthUnit getSecondaryLengthUnit()
    {
        return followDistanceUnit;
    }

    @Override
    public InstructionText getText() {
        return this.streetNameTts;
    }

    @Override
    public void setKind(InstructionKind messageType)
    {
        this.messageType = messageType;
    }

    @Override
    public boolean isExtended()
    {
        return this.forceObeyCombined;
    }

    @Override
    public void setTurnSide(TurnSide direction)
    {
        this.turnDirection = direction;
    }

    @Override
    public void setNext(NavigationInstruction.InstructionData nextInstruction) {
        this.nextInstruction = nextInstruction;
    }

    @Override
    public void setText(VoiceDataSource voiceDataSource) {
        this.sign = voiceDataSource;
    }

    @Override
    public int getDistanceMeters() {
        return routeOffset;
    }

    @Override
    public void setCountry(CountryCodes.CountryCode country) {
        this.country = country;
    }

    @Override
    public VoiceType getVoiceType()
    {
        return this.roadForm;
    }

    @Override
    public VoiceDataSource getSpokenLabel()
    {
        return this.sign;
    }

    @Override
    public NavigationInstruction.InstructionData getNext()
    {
        return nextInstruction;
    }

    @Override
    public CountryCodes.CountryCode getCountry()
    {
        return country;
    }

    @Override
    public void setLengthUnit(LengthUnit distanceUnit)
    {
        this.distanceUnit = distanceUnit;
    }

    @Override
    public void setSpoken(boolean forceObeyCombined)
    {
        this.forceObeyCombined = forceObeyCombined;
    }

    @Override
    public void setVolume(float followDistance)
    {
        this.followDistance = followDistance;
    }

    @Override
    public void setSpeed(float distance)
    {
        this.distance = distance;
    }

    @Override
    public void setSecondaryManeuver(ManeuverType secondaryManeuver) {
        this.earlyWarningMessageId = secondaryManeuver;
    }

    @Override
    public void setManeuverType(ManeuverType maneuver) {
        this.mainMessageId = maneuver;
    }

    @Override
    public float getVolume()
    {
        return followDistance;
    }

    /**
     * Wraps a single string in AddressFormatter, with no phoneme or language, and replaces
     * exitNumberTts, which getSecondaryText returns.
     */
    @Override
    public void setSecondaryLabel(String textToSpeech)
    {
        this.exitNumberTts = new VoiceTextData(new AddressFormatter(textToSpeech));
    }

    @Override
    public ManeuverType getSecondaryManeuver() {
        return earlyWarningMessageId;
    }

    @Override
    public int getPriority() {
        return similarSideRoads;
    }

    @Override
    public InstructionText getSecondaryText()
    {
        return exitNumberTts;
    }

    @Override
    public void setTunnelState(TunnelState landmarkPosition)
    {
        this.landmarkPosition = landmarkPosition;
    }

    @Override
    public DistanceFormatter.DistanceType getDistanceType()
    {
        return distanceType;
    }

    @Override
    public void setStage(InstructionStage instructionType)
    {
        this.instructionType = instructionType;
    }

    /**
     * Like setSecondaryLabel, but it replaces roadNumberTts, which getLabel returns.
     */
    @Override
    public void setLabel(String textToSpeech)
    {
        this.roadNumberTts = new VoiceTextData(new AddressFormatter(textToSpeech));
    }


    @Override
    public int getDeceleration() {
        return deceleration;
    }

    @Override
    public void setCloseToNextInstruction(boolean closeToNextInstruction) {
        this.closeToNextInstruction = closeToNextInstruction;
    }


    ///////////////////////////////////////////// Default //////////////////////////////////////////

    @Override
    public String toString()
    {
        // nextInstruction is printed through its own toString, so a chain of instructions expands
        // into one nested string.
        return "SigSpokenInstructionData" +
                " [mMessageType=" + messageType +
                ", mInstructionType=" + instructionType +
                ", mRoadNumberTts=" + roadNumberTts +
                ", mExitNumberTts=" + exitNumberTts +
                ", mSignPostTextTts=" + signPostTextTts +
                ", mDirectionalStreetNameTts=" + directionalStreetNameTts +
                ", mJunctionType=" + junctionType +
                ", mTurnDirection=" + turnDirection +
                ", mRoundaboutExitNumber=" + roundaboutExitNumber +
                ", mSimilarSideRoads=" + similarSideRoads +
                ", mRoadForm=" + roadForm +
                ", mIsCombined=" + isCombined +
                ", mStreetNameTts=" + streetNameTts +
                ", mNextInstruction=" + nextInstruction +
                ", mSpeedInMetersPerHour=" + speedInMetersPerHour +
                ", mDistance=" + distance +
                ", mRouteOffset=" + routeOffset +
                ", mMainMessageId=" + mainMessageId +
                ", mEarlyWarningMessageId=" + earlyWarningMessageId +
                ", mConfirmationMessageId=" + confirmationMessageId +
                ", mFollowDistance=" + followDistance +
                ", mDistanceUnit=" + distanceUnit +
                ", mFollowDistanceUnit=" + followDistanceUnit +
                ", mLandmarkPosition=" + landmarkPosition +
                ", forceObeyCombined=" + forceObeyCombined +
                ", country=" + country +
                ", mDistanceType=" + distanceType +
                "]";
    }


    //////////////////////////////////////////// Parcelable ////////////////////////////////////////

    @Override
    public int describeContents()
    {
        // Reports no special contents, such as file descriptors, for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {

        // Each nullable enum is written as its ordinal, or as -1 when it is null. For example, if
        // turnDirection is the third TurnSide constant, 2 is written and the reader rebuilds it as
        // TurnSide.values()[2]. Reordering enum constants therefore changes the meaning of any
        // data that is already parcelled.
        if(messageType != null)
        {
            out.writeInt(messageType.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        if(instructionType != null)
        {
            out.writeInt(instructionType.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        // The text objects are written as nested parcelables; writeParcelable records a null value
        // so that it reads back as null.
        out.writeParcelable(roadNumberTts, flags);
        out.writeParcelable(exitNumberTts, flags);
        out.writeParcelable(signPostTextTts, flags);
        out.writeParcelable(directionalStreetNameTts, flags);
        if(junctionType != null)
        {
            out.writeInt(junctionType.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        if(turnDirection != null)
        {
            out.writeInt(turnDirection.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        out.writeInt(roundaboutExitNumber);
        out.writeInt(similarSideRoads);

        if(roadForm != null)
        {
            out.writeInt(roadForm.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        if(isCombined != null)
        {
            out.writeInt(isCombined.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        out.writeParcelable(streetNameTts, flags);

        // Writing the next instruction calls its own writeToParcel, which writes its own next, so
        // the whole chain is written in one pass.
        out.writeParcelable(nextInstruction, flags);

        out.writeInt(speedInMetersPerHour);
        out.writeFloat(distance);
        out.writeInt(routeOffset);

        // Written as 1 or -1, not as 1 or 0. The reader treats any value other than -1 as true.
        if(forceObeyCombined)
        {
            out.writeInt(1);
        }
        else
        {
            out.writeInt(-1);
        }

        if(mainMessageId != null)
        {
            out.writeInt(mainMessageId.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        if(earlyWarningMessageId != null)
        {
            out.writeInt(earlyWarningMessageId.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        if(confirmationMessageId != null)
        {
            out.writeInt(confirmationMessageId.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        out.writeFloat(followDistance);

        if(landmarkPosition != null)
        {
            out.writeInt(landmarkPosition.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        if(distanceUnit != null)
        {
            out.writeInt(distanceUnit.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        if(followDistanceUnit != null)
        {
            out.writeInt(followDistanceUnit.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }

        // Country travels as its alpha3 code string and is rebuilt with CountryCodes.fromCode.
        out.writeString(country.alpha3);
        out.writeParcelable(sign, flags);

        if(distanceType != null)
        {
            out.writeInt(distanceType.ordinal());
        }
        else
        {
            out.writeInt(-1);
        }
        // These two fields are written last. closeToNextInstruction uses 1/0, and the reader
        // treats any non-zero value as true.
        out.writeInt(deceleration);
        out.writeInt(closeToNextInstruction ? 1 : 0);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. If one read is added,
     * removed or moved on only one side, every later field picks up the wrong value.
     */
    public SigSpokenInstructionData(Parcel in)
    {
        int messageTypeIndex = in.readInt();
        if(messageTypeIndex != -1)
        {
            // An index outside the range of values() throws ArrayIndexOutOfBoundsException, so
            // both sides must share the same enum constants in the same order. When -1 is read,
            // the field keeps its default of null.
            this.messageType = InstructionKind.values()[messageTypeIndex];
        }

        int instructionTypeIndex = in.readInt();
        if(instructionTypeIndex != -1)
        {
            this.instructionType = InstructionStage.values()[instructionTypeIndex];
        }

        // The class loader passed here is used to find and create the parcelled object's class.
        // The field initialiser's VoiceTextData is overwritten by whatever was parcelled,
        // including null.
        this.roadNumberTts = in.readParcelable(AddressFormatter.class.getClassLoader());
        this.exitNumberTts = in.readParcelable(AddressFormatter.class.getClassLoader());
        this.signPostTextTts = in.readParcelable(SsmlPhonemeFormatter.class.getClassLoader());
        this.directionalStreetNameTts = in.readParcelable(SsmlPhonemeFormatter.class.getClassLoader());

        int junctionTypeIndex = in.readInt();
        if(junctionTypeIndex != -1)
        {
            this.junctionType = RoundaboutType.values()[junctionTypeIndex];
        }

        int turnDirectionIndex = in.readInt();
        if(turnDirectionIndex != -1)
        {
            this.turnDirection = TurnSide.values()[turnDirectionIndex];
        }

        this.roundaboutExitNumber = in.readInt();
        this.similarSideRoads = in.readInt();

        int roadFormIndex = in.readInt();
        if(roadFormIndex != -1)
        {
            this.roadForm = VoiceType.values()[roadFormIndex];
        }

        int isCombinedIndex = in.readInt();
        if(isCombinedIndex != -1)
        {
            this.isCombined = CombineMode.values()[isCombinedIndex];
        }

        this.streetNameTts = in.readParcelable(SsmlPhonemeFormatter.class.getClassLoader());
        // Rebuilds the next instruction, which in turn reads its own next, restoring the chain in
        // the order it was written.
        this.nextInstruction = in.readParcelable(SigSpokenInstructionData.class.getClassLoader());
        this.speedInMetersPerHour = in.readInt();
        this.distance = in.readFloat();
        this.routeOffset = in.readInt();

        // Any value except -1 gives true. With the 1/-1 encoding used by writeToParcel, true reads
        // back as true and false as false.
        if(in.readInt() != -1)
        {
            this.forceObeyCombined = true;
        }
        else
        {
            this.forceObeyCombined = false;
        }

        int mainMessageIdIndex = in.readInt();
        if(mainMessageIdIndex != -1)
        {
            this.mainMessageId = ManeuverType.values()[mainMessageIdIndex];
        }

        int earlyWarningMsgIdIndex = in.readInt();
        if(earlyWarningMsgIdIndex != -1)
        {
            this.earlyWarningMessageId = ManeuverType.values()[earlyWarningMsgIdIndex];
        }

        int confirmationMsgIdIndex = in.readInt();
        if(confirmationMsgIdIndex != -1)
        {
            this.confirmationMessageId = ManeuverType.values()[confirmationMsgIdIndex];
        }

        this.followDistance = in.readFloat();

        int landmarkPositionIndex = in.readInt();
        if(landmarkPositionIndex != -1)
        {
            this.landmarkPosition = TunnelState.values()[landmarkPositionIndex];
        }

        int distanceUnitIndex = in.readInt();
        if(distanceUnitIndex != -1)
        {
            this.distanceUnit = LengthUnit.values()[distanceUnitIndex];
        }

        int followDistanceIndex = in.readInt();
        if(followDistanceIndex != -1)
        {
            this.followDistanceUnit = LengthUnit.values()[followDistanceIndex];
        }

        // Maps the alpha3 string back to a CountryCode, mirroring how writeToParcel wrote it.
        this.country = CountryCodes.fromCode(in.readString());

        this.sign = in.readParcelable(VoiceDataSource.class.getClassLoader());

        int distanceTypeIndex = in.readInt();
        if(distanceTypeIndex != -1)
        {
            this.distanceType = DistanceFormatter.DistanceType.values()[distanceTypeIndex];
        }
        this.deceleration = in.readInt();
        // Reads the 1/0 value that writeToParcel wrote for closeToNextInstruction.
        this.closeToNextInstruction = in.readInt() != 0;
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances from a Parcel, including
     * when a nested nextInstruction is read back.
     */
    public static final Parcelable.Creator<SigSpokenInstructionData> CREATOR = new Parcelable.Creator<SigSpokenInstructionData>()
    {
        @Override
        public SigSpokenInstructionData createFromParcel(Parcel in)
        {
            return new SigSpokenInstructionData(in);
        }

        @Override
        public SigSpokenInstructionData[] newArray(int size)
        {
            // Returns an array of the requested size with every slot null; Parcel fills it when it
            // reads typed arrays.
            return new SigSpokenInstructionData[size];
        }
    };
}
