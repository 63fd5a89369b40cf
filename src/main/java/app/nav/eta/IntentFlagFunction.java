/*
 * Adds FLAG_ACTIVITY_SINGLE_TOP to the given intent and returns that same intent object, so the
 * caller's intent is changed in place.
 */
package app.nav.eta;

import android.content.Intent;

import app.data.Mapper;

import java.io.Serializable;

public final class IntentFlagFunction implements Mapper, Serializable {

	/**
	 * Intent flag function instance.
	 */
	public static final IntentFlagFunction INSTANCE = new IntentFlagFunction();

	@Override
	public final Object apply( final Object o ) {
		final Intent intent = (Intent) o;
		intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
		return intent;
	}
}
