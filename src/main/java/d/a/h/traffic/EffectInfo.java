/*
 * Groups an optional effect code with the causes behind it.
 */
package d.a.h.traffic;

public final class EffectInfo {

	public final Short effectCode;
	public final Cause[] causes;

	public EffectInfo(Short effectCode, Cause[] causes) {
		this.effectCode = effectCode;
		this.causes = causes;
	}

}
