/*
 * Mutable map of action keys to values, given out as screen state; getState returns this same map,
 * not a copy.
 */
package app.screens;

import app.action2.ActionKey;
import app.context.ScreenComponent;

import java.util.HashMap;
import java.util.Map;

public final class SearchParams implements ScreenComponent.ScreenStateProvider {
    public final Map<ActionKey, Object> params = new HashMap<>();

    @Override
    public Map<ActionKey, Object> getState() {
        return params;
    }
}
