/*
 * Deferred reader for one String parameter of a ShareLocationAction. The index picks which
 * LaunchShareLocationPanelAction key to look up, and invoke returns that parameter's value,
 * failing on a missing key or a value that is not a String.
 */
package app.action;

import com.obsatro.navui.appkit.action.LaunchShareLocationPanelAction;

import app.action2.ActionKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ShareLocationStringProvider extends Lambda<String> implements Function0<String> {

    /**
     * Indices 0 to 5 select the key in invoke; any other index makes invoke throw.
     */
    public final int index;

    /**
     * Held as Object but cast to ShareLocationAction in invoke, so any other type fails with
     * ClassCastException.
     */
    public final Object action;

	public ShareLocationStringProvider(int index, Object action) {
		super(0);

		this.index = index;
		this.action = action;
	}

	@Override
	public final String invoke() {
		ActionKey key;
		switch (index) {

			case 0:
				key = LaunchShareLocationPanelAction.Keys.contactButtonTextKey;
				break;

			case 1:
				key = LaunchShareLocationPanelAction.Keys.destinationKey;
				break;

			case 2:
				key = LaunchShareLocationPanelAction.Keys.etaKey;
				break;

			case 3:
				key = LaunchShareLocationPanelAction.Keys.poiAddressKey;
				break;

			case 4:
				key = LaunchShareLocationPanelAction.Keys.poiNameKey;
				break;

			case 5:
				key = LaunchShareLocationPanelAction.Keys.titleKey;
				break;

			default:
				throw null;
		}

		ActionHandlerBase handler = (ShareLocationAction) action;
		if (!handler.parameters.containsKey(key)) {
			throw new IllegalArgumentException("Expected " + key + " parameter for type " + Reflection.getOrCreateKotlinClass(String.class)
					+ ".");
		}
		Object value = handler.parameters.get(key);
		if (value != null && !(value instanceof String)) {
			throw new ClassCastException("Unexpected type " + Reflection.getOrCreateKotlinClass(String.class) + " for " + key + ".");
		}
		// A key that is present with a null value passes both checks, and null is returned.
		return (String) value;
	}
}
