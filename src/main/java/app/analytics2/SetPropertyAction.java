/*
 * Writes one key/value pair as a user property on its Analytics' UserData handle, then saves it.
 * Both arguments must be strings or the casts throw.
 */
package app.analytics2;

import app.data.PairConsumer;

import ly.count.android.sdk.UserData;

public final class SetPropertyAction implements PairConsumer {
	public final Analytics analytics;

	public SetPropertyAction(Analytics analytics) {
		this.analytics = analytics;
	}

	@Override
	public final void accept(Object key, Object value) {
		UserData userData = analytics.userData;
		userData.setProperty((String) key, (String) value);
		userData.save();
	}
}
