/*
 * Immutable record of what is generated for one instruction: two names, a message combination, the
 * early, main and confirmation maneuvers, a landmark, a follow distance and a turn rule set. The
 * nested builder collects the same values in public fields, and build passes them to the
 * constructor in its parameter order. SigInstruction reads these fields for its message getters
 * and puts the two names into its spoken sign post.
 */
package app.route.elements;

import app.core.value.RouteInstruction.ManeuverType;
import app.core.value.RouteInstruction.MessageCombination;
import app.core.value.RouteInstruction.RoadFeature;
import app.core.value.RouteInstruction.TurnRuleSet;

/**
 * An object that describes a generated sequence of messages
 * pertaining to the current instruction object.
 */
public class Messages
{
	/**
	 * Parameter order differs from field order; early, main and confirm land in earlyMessage,
	 * mainMessage and confirmationMessage.
	 */
	public Messages(final String primaryName,
			 final String secondaryName,
			 final MessageCombination combined,
			 final ManeuverType early,
			 final ManeuverType main,
			 final ManeuverType confirm,
			 final RoadFeature landmark,
			 final int followDistance,
			 final TurnRuleSet kind)
	{
		this.primaryName = primaryName;
		this.secondaryName = secondaryName;
		this.combined = combined;
		this.earlyMessage = early;
		this.mainMessage  = main;
		this.confirmationMessage = confirm;
		this.landmark = landmark;
		this.followDistance = followDistance;
		this.kind = kind;
	}

	/**
	 * SigInstruction passes these two names into its SignPost2 whenever messages are present.
	 */
	public final String primaryName, secondaryName;
	public final ManeuverType earlyMessage;
	public final ManeuverType mainMessage;
	public final ManeuverType confirmationMessage;
	public final MessageCombination combined;
	public final RoadFeature landmark;
	public final int followDistance;
	public final TurnRuleSet kind;

	public static final class MessagesBuilder
	{
		public Messages build()
		{
			// Builder fields that were never set are passed on as null or 0.
			return new Messages(this.primaryName,
								this.secondaryName,
								this.combined,
								this.earlyMessage,
								this.mainMessage,
								this.confirmationMessage,
								this.landmark,
								this.followDistance,
								this.kind);
		}

		public ManeuverType earlyMessage;
		public MessageCombination combined;
		public ManeuverType mainMessage;
		public ManeuverType confirmationMessage;
		public RoadFeature landmark;
		public int followDistance;
		public String primaryName;
		public String secondaryName;
		public TurnRuleSet kind;
	}
}
