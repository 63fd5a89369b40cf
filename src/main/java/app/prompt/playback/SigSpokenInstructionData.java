package app.prompt.playback;

import android.os.Parcel;
import android.os.Parcelable;

import app.nav.base.voice.NavigationInstruction;
import app.nav.base.voice.NavigationInstruction.MessageType;
import app.nav.base.voice.VoiceDataSource;
import app.nav.audio.prompt.VoiceTextData;
import app.util.AddressFormatter;
import app.util.CountryCodes;
import app.util.DistanceFormatter;
import app.util.SsmlPhonemeFormatter;

/**
 * Holds one spoken navigation instruction, with its text, junction details, distances and audio
 * event ids, and can be passed as a Parcelable. The fields are public and the setters simply store
 * their values, so any field can also be changed directly.
 */
public class SigSpokenInstructionData implements NavigationInstruction.InstructionData
{
    public InstructionType instructionType;    // instruction type
    public TextData roadNumberTts;             // text of road number
    public TextData exitNumberTts;             // text of exit number
    public TextData signPostTextTts;           // text of sign post information
    /**
     * Starts with an empty VoiceTextData so the getter returns a value even when no directional
     * name has been set.
     */
    public TextData directionalStreetNameTts = new VoiceTextData();  // text of streetname with direction information
    public JunctionType junctionType;          // junction type
    public TurnSide turnDirection;             // turn direction at junction
    public int roundaboutExitNumber;           // exit number at a roundabout
    public int similarSideRoads;  // number of similar side roads
    public RoadForm roadForm;                  // road form
    public TextData streetNameTts;             // text of street name
    /**
     * Links to the following instruction. This can form a chain, and the chain is written and read
     * recursively when parcelled.
     */
    public NavigationInstruction.InstructionData nextInstruction;
    /**
     * The unit is meters per hour, not km/h. For example, 50 km/h is 50000.
     */
    public int speedInMetersPerHour;                  // device speed in meters per hour
    public float distance;
    public int routeOffset;
    public AudioEventType earlyWarningMessageId;           // used for early warning messages
    public AudioEventType mainMessageId;                   // used for main messages
    public AudioEventType confirmationMessageId;           // used for confirmation messages
    public float followDistance;
    public DistanceUnit distanceUnit;                 // unit when referencing a distance
    public DistanceUnit followDistanceUnit;           // unit used for the follow distance
    public LandmarkPosition landmarkPosition;         // position of a landmark
    public MessageType messageType;
    public CombineMode isCombined;
    public boolean forceObeyCombined;
    public CountryCodes.CountryCode country;

    public VoiceDataSource sign;
    public DistanceFormatter.DistanceType distanceType;

    /**
     * Starts every text field with an empty VoiceTextData and sets the country to COUNTRY_UNKNOWN,
     * so writeToParcel can read country.alpha3 after default construction. The enum fields start
     * null and the numbers start at 0.
     */
    public SigSpokenInstructionData(){
        signPostTextTts = new VoiceTextData();
        streetNameTts = new VoiceTextData();
        roadNumberTts = new VoiceTextData();
        exitNumberTts = new VoiceTextData();
        country = CountryCodes.CountryCode.COUNTRY_UNKNOWN;
    }

    @Override
    public MessageType getMessageType()
    {
        return this.messageType;
    }

    @Override
    public TurnSide getTurnDirection()
    {
        return this.turnDirection;
    }

    @Override
    public float getDistance() {
        return distance;
    }

    @Override
    public void setIsCombined(CombineMode combineMode)
    {
        this.isCombined = combineMode;
    }

    @Override
    public TextData getDirectionalStreetNameTts()
    {
        return directionalStreetNameTts;
    }

    @Override
    public void setFollowDistanceUnit(DistanceUnit distanceUnit)
    {
        this.followDistanceUnit = distanceUnit;
    }

    @Override
    public void setDistanceType(DistanceFormatter.DistanceType distanceType)
    {
        this.distanceType = distanceType;
    }

    @Override
    public void setSimilarSideRoads(int numberOfSimilarRoads) {
        this.similarSideRoads = numberOfSimilarRoads;
    }

    /**
     * Replaces the stored text with a new VoiceTextData that wraps an SSML phoneme formatter, so
     * the phoneme and language travel with the text.
     */
    @Override
    public void setDirectionalStreetNameTts(String textToSpeech, String phoneme, String language)
    {
        this.directionalStreetNameTts = new VoiceTextData(new SsmlPhonemeFormatter(textToSpeech, phoneme, language));
    }

    @Override
    public void setSignPostTextTts(String textToSpeech, String phoneme, String language)
    {
        this.signPostTextTts = new VoiceTextData(new SsmlPhonemeFormatter(textToSpeech, phoneme, language));
    }

    @Override
    public AudioEventType getMainMessageId()
    {
        return mainMessageId;
    }

    @Override
    public void setStreetNameTts(String textToSpeech, String phoneme, String language) {
        this.streetNameTts = new VoiceTextData(new SsmlPhonemeFormatter(textToSpeech, phoneme, language));
    }

    @Override
    public void setConfirmationMessageId(AudioEventType audioEventType) {
        this.confirmationMessageId = audioEventType;
    }

    @Override
    public TextData getSignPostTextTts()
    {
        return this.signPostTextTts;
    }

    @Override
    public TextData getRoadNumberTts()
    {
        return roadNumberTts;
    }

    @Override
    public InstructionType getInstructionType()
    {
        return instructionType;
    }

    @Override
    public int getSpeedInMetersPerHour()
    {
        return speedInMetersPerHour;
    }

    @Override
    public void setJunctionType(JunctionType jointType)
    {
        this.junctionType = jointType;
    }


    @Override
    public JunctionType getJunctionType()
    {
        return this.junctionType;
    }

    @Override
    public void setRoundaboutExitNumber(int roundaboutExitNumber)
    {
        this.roundaboutExitNumber = roundaboutExitNumber;
    }

    @Override
    public void setSpeedInMetersPerHour(int speedInMetersPerHour)
    {
        this.speedInMetersPerHour = speedInMetersPerHour;
    }

    @Override
    public DistanceUnit getDistanceUnit()
    {
        return this.distanceUnit;
    }

    @Override
    public CombineMode getIsCombined()
    {
        return this.isCombined;
    }

    @Override
    public AudioEventType getConfirmationMessageId()
    {
        return confirmationMessageId;
    }

    @Override
    public LandmarkPosition getLandmarkPosition()
    {
        return landmarkPosition;
    }

    @Override
    public void setRoadForm(RoadForm roadForm)
    {
        this.roadForm = roadForm;
    }

    @Override
    public int getRoundaboutExitNumber()
    {
        return roundaboutExitNumber;
    }

    @Override
    public DistanceUnit getFollowDistanceUnit()
    {
        return followDistanceUnit;
    }

    @Override
    public TextData getStreetNameTts() {
        return this.streetNameTts;
    }

    @Override
    public void setMessageType(MessageType messageType)
    {
        this.messageType = messageType;
    }

    @Override
    public boolean isForceObeyCombined()
    {
        return this.forceObeyCombined;
    }

    @Override
    public void setTurnDirection(TurnSide direction)
    {
        this.turnDirection = direction;
    }

    @Override
    public void setNextInstruction(NavigationInstruction.InstructionData nextInstruction) {
        this.nextInstruction = nextInstruction;
    }

    @Override
    public void setSign(VoiceDataSource voiceDataSource) {
        this.sign = voiceDataSource;
    }

    @Override
    public int getRouteOffset() {
        return routeOffset;
    }

    @Override
    public void setCountry(CountryCodes.CountryCode country) {
        this.country = country;
    }

    @Override
    public RoadForm getRoadForm()
    {
        return this.roadForm;
    }

    @Override
    public VoiceDataSource getSign()
    {
        return this.sign;
    }

    @Override
    public NavigationInstruction.InstructionData getNextInstruction()
    {
        return nextInstruction;
    }

    @Override
    public CountryCodes.CountryCode getCountry()
    {
        return country;
    }

    @Override
    public void setDistanceUnit(DistanceUnit distanceUnit)
    {
        this.distanceUnit = distanceUnit;
    }

    @Override
    public void setForceObeyCombined(boolean forceObeyCombined)
    {
        this.forceObeyCombined = forceObeyCombined;
    }

    @Override
    public void setFollowDistance(float followDistance)
    {
        this.followDistance = followDistance;
    }

    @Override
    public void setDistance(float distance)
    {
        this.distance = distance;
    }

    @Override
    public void setEarlyWarningMessageId(AudioEventType audioEventType1) {
        this.earlyWarningMessageId = audioEventType1;
    }

    @Override
    public void setMainMessageId(AudioEventType audioEventType1) {
        this.mainMessageId = audioEventType1;
    }

    @Override
    public float getFollowDistance()
    {
        return followDistance;
    }

    /**
     * Exit and road numbers are wrapped with AddressFormatter rather than the SSML phoneme
     * formatter, and take no phoneme or language.
     */
    @Override
    public void setExitNumberTts(String textToSpeech)
    {
        this.exitNumberTts = new VoiceTextData(new AddressFormatter(textToSpeech));
    }

    @Override
    public AudioEventType getEarlyWarningMessageId() {
        return earlyWarningMessageId;
    }

    @Override
    public int getSimilarSideRoads() {
        return similarSideRoads;
    }

    @Override
    public TextData getExitNumberTts()
    {
        return exitNumberTts;
    }

    @Override
    public void setLandmarkPosition(LandmarkPosition landmarkPosition)
    {
        this.landmarkPosition = landmarkPosition;
    }

    @Override
    public DistanceFormatter.DistanceType getDistanceType()
    {
        return distanceType;
    }

    @Override
    public void setInstructionType(InstructionType instructionType)
    {
        this.instructionType = instructionType;
    }

    @Override
    public void setRoadNumberTts(String textToSpeech)
    {
        this.roadNumberTts = new VoiceTextData(new AddressFormatter(textToSpeech));
    }


    ///////////////////////////////////////////// Default //////////////////////////////////////////

    @Override
    public String toString()
    {
        // For logging only. It includes nextInstruction, so a chain of instructions is printed in
        // full.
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
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes each field at a fixed position that the Parcel constructor reads back in the same
     * order. Nullable enums are stored as their ordinal, with -1 standing for null, so the data is
     * only valid between builds that declare those enum constants in the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {

        // A null messageType becomes -1, and the reader then leaves the field null.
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

        // The four text fields go in as nested Parcelables, so each object must itself be
        // Parcelable. The reader loads them with the class loader of AddressFormatter or
        // SsmlPhonemeFormatter.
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

        // nextInstruction is nested as a whole Parcelable, so a chain of instructions is written
        // recursively, one level per link.
        out.writeParcelable(nextInstruction, flags);

        out.writeInt(speedInMetersPerHour);
        out.writeFloat(distance);
        out.writeInt(routeOffset);

        // A boolean is stored as 1 or -1 rather than 1 or 0. The reader treats any value other
        // than -1 as true.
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

        // Only the alpha3 code is written, and the reader rebuilds the country with
        // CountryCodes.fromCode. Anything else CountryCode holds is not carried through the
        // parcel.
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
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added, removed or
     * moved must change both methods the same way or every later value is read from the wrong
     * slot. The field initializer for directionalStreetNameTts still runs here, but the parcel
     * value replaces it.
     */
    public SigSpokenInstructionData(Parcel in)
    {
        int messageTypeIndex = in.readInt();
        if(messageTypeIndex != -1)
        {
            // The index is used directly with values(), so an ordinal written by a build with
            // fewer constants throws ArrayIndexOutOfBoundsException.
            this.messageType = MessageType.values()[messageTypeIndex];
        }

        int instructionTypeIndex = in.readInt();
        if(instructionTypeIndex != -1)
        {
            this.instructionType = InstructionType.values()[instructionTypeIndex];
        }

        // The class loader is the one for the formatter type these fields usually wrap. The
        // written object still decides which Parcelable class is built.
        this.roadNumberTts = in.readParcelable(AddressFormatter.class.getClassLoader());
        this.exitNumberTts = in.readParcelable(AddressFormatter.class.getClassLoader());
        this.signPostTextTts = in.readParcelable(SsmlPhonemeFormatter.class.getClassLoader());
        this.directionalStreetNameTts = in.readParcelable(SsmlPhonemeFormatter.class.getClassLoader());

        int junctionTypeIndex = in.readInt();
        if(junctionTypeIndex != -1)
        {
            this.junctionType = JunctionType.values()[junctionTypeIndex];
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
            this.roadForm = RoadForm.values()[roadFormIndex];
        }

        int isCombinedIndex = in.readInt();
        if(isCombinedIndex != -1)
        {
            this.isCombined = CombineMode.values()[isCombinedIndex];
        }

        this.streetNameTts = in.readParcelable(SsmlPhonemeFormatter.class.getClassLoader());
        // Each nested instruction is read with this class's loader, the same loader the recursion
        // uses for every link of the chain.
        this.nextInstruction = in.readParcelable(SigSpokenInstructionData.class.getClassLoader());
        this.speedInMetersPerHour = in.readInt();
        this.distance = in.readFloat();
        this.routeOffset = in.readInt();

        // Only the exact value -1 means false, matching the 1/-1 encoding in writeToParcel.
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
            this.mainMessageId = AudioEventType.values()[mainMessageIdIndex];
        }

        int earlyWarningMsgIdIndex = in.readInt();
        if(earlyWarningMsgIdIndex != -1)
        {
            this.earlyWarningMessageId = AudioEventType.values()[earlyWarningMsgIdIndex];
        }

        int confirmationMsgIdIndex = in.readInt();
        if(confirmationMsgIdIndex != -1)
        {
            this.confirmationMessageId = AudioEventType.values()[confirmationMsgIdIndex];
        }

        this.followDistance = in.readFloat();

        int landmarkPositionIndex = in.readInt();
        if(landmarkPositionIndex != -1)
        {
            this.landmarkPosition = LandmarkPosition.values()[landmarkPositionIndex];
        }

        int distanceUnitIndex = in.readInt();
        if(distanceUnitIndex != -1)
        {
            this.distanceUnit = DistanceUnit.values()[distanceUnitIndex];
        }

        int followDistanceIndex = in.readInt();
        if(followDistanceIndex != -1)
        {
            this.followDistanceUnit = DistanceUnit.values()[followDistanceIndex];
        }

        // The country is looked up from the alpha3 string written above.
        this.country = CountryCodes.fromCode(in.readString());

        this.sign = in.readParcelable(VoiceDataSource.class.getClassLoader());

        int distanceTypeIndex = in.readInt();
        if(distanceTypeIndex != -1)
        {
            this.distanceType = DistanceFormatter.DistanceType.values()[distanceTypeIndex];
        }
    }

    /**
     * Parcelable requires this static CREATOR. Every object it makes goes through the Parcel
     * constructor.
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
            // Returns an array of nulls, as Parcelable.Creator expects.
            return new SigSpokenInstructionData[size];
        }
    };
}
