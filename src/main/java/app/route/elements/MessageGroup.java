package app.route.elements;

import app.core.value.RouteInstruction.ManeuverType;
import app.core.value.RouteInstruction.RoadFeature;

/**
 * Groups the early warning, main and confirmation messages of an instruction
 * together with a landmark.
 */
public final class MessageGroup
{
    /**
     * Creates a new instruction message set.
     *
     * @param builder holds the values to copy.
     */
    private MessageGroup(final MessageGroupBuilder builder)
    {
        // The builder's values are copied, so changing the builder afterwards leaves this group
        // unchanged.
        this.landmark = builder.landmark;
        this.earlyWarning = builder.earlyWarning;
        this.mainMessage = builder.mainMessage;
        this.confirmation = builder.confirmation;
    }

    /**
     * Collects the values of a {@link MessageGroup} before it is built.
     */
    public static class MessageGroupBuilder
    {
        /**
         * @param ll the landmark of the group.
         */
        public MessageGroupBuilder(final RoadFeature ll)
        {
            this.landmark = ll;
        }

        /**
         * Creates an instance of the containing class for the contents of this builder.
         *
         * @return the built message group.
         */
        public MessageGroup build()
        {
            return new MessageGroup(this);
        }

        public final RoadFeature landmark;
        public ManeuverType earlyWarning;
        public ManeuverType mainMessage;
        public ManeuverType confirmation;
    }

    /**
     * The landmark of the group.
     */
    public final RoadFeature landmark;

    /**
     * The early warning message.
     */
    public final ManeuverType earlyWarning;
    /**
     * The main message.
     */
    public final ManeuverType mainMessage;
    /**
     * The confirmation message.
     */
    public final ManeuverType confirmation;

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder("InstructionMessageGroup[");
        builder.append("landmarkPosition=")
               .append(this.landmark)
               .append(", earlyWarningMessage=")
               .append(this.earlyWarning)
               .append(", mainMessage=")
               .append(this.mainMessage)
               .append(", confirmationMessage=")
               .append(this.confirmation)
               .append("]");

        return builder.toString();
    }
}
