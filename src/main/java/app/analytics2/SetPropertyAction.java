package app.analytics2;

import app.data.PairConsumer;

import ly.count.android.sdk.UserData;

public final class SetPropertyAction implements PairConsumer {
	public final Analytics analytics;

	public SetPropertyAction(Analytics analytics) {
		this.analytics = analytics;
	}

	@Override
	public final void accept(Object obj, Object obj2) {
		// Saves straight after each set, so every property pair costs one save.
		UserData userData = analytics.userData;
		userData.setProperty((String) obj, (String) obj2);
		userData.save();
	}
}
