/*
 * A point as two signed ints; readLocation and writeLocation handle latitude first.
 */
package d.a.h.traffic;

public final class Location2 {

	public final int latitudeMicroDegrees;
	public final int longitudeMicroDegrees;

	public Location2(int latitudeMicroDegrees, int longitudeMicroDegrees) {
		this.latitudeMicroDegrees = latitudeMicroDegrees;
		this.longitudeMicroDegrees = longitudeMicroDegrees;
	}

}
