/*
 * Immutable header holding an instruction's id, route offset, maneuver length and point;
 * HeaderBuilder collects the same four values in public fields and build copies them into the
 * constructor.
 */
package app.route.elements;

import app.core.GeoPoint;

/**
 * Identifier, route offset, maneuver length and location of an instruction.
 */
public class InstructionHeader
{
	public InstructionHeader(final int instructionId,
							   final int routeOffset,
							   final int manLength,
							   final GeoPoint point)
	{
		this.instructionId = instructionId;
		this.routeOffset = routeOffset;
		this.manLength = manLength;
		// The point is stored in the field named extra, which SigInstruction returns as its
		// location.
		this.extra = point;
	}

	public static final class HeaderBuilder
	{
		public InstructionHeader build()
		{
			 // Fields left unset on the builder pass 0 or null.
			 return new InstructionHeader(this.instructionId,
											  this.routeOffset,
											  this.manLength,
											  this.extra);
		}

		public int instructionId;
		public int routeOffset;
		public int manLength;
		public GeoPoint extra;
	}

	public final int instructionId;
	public final int routeOffset;
	public final int manLength;
	public final GeoPoint extra;
}
