/*
 * Predicate over Map.Entry objects with Float values that accepts an entry when its value is at
 * least CONFIDENCE_MIN; the and, or, not and xor methods delegate to Predicates with this filter
 * as first operand, and the single shared instance holds no state.
 */
package app.weather.tpeg;

import app.data.Predicate;
import app.data.Predicates;

import java.util.Map;

public final class HighProbabilityFilter implements Predicate {

	public static final HighProbabilityFilter instance = new HighProbabilityFilter();

	@Override
	public Predicate and(Predicate predicateParam) {
		return Predicates.and(this, predicateParam);
	}

	@Override
	public Predicate not() {
		return Predicates.not(this);
	}

	@Override
	public Predicate or(Predicate predicateParam) {
		return Predicates.or(this, predicateParam);
	}

	@Override
	public Predicate xor(Predicate arg1) {
		return Predicates.xor(this, arg1);
	}

	/**
	 * Minimum likelihood of a weather condition to pass this filter.
	 */
	private static final float CONFIDENCE_MIN = 0.30f;

	@SuppressWarnings("unchecked")
	@Override
	public final boolean test(Object t) {
		Map.Entry<?, Float> entry = (Map.Entry<?, Float>)t;
		// The bound is inclusive, so 0.30f passes, and a null value throws NullPointerException
		// when unboxed.
		return entry.getValue() >= CONFIDENCE_MIN;
	}
}
