/*
 * Forwards each position sample from the current-position task into CurrentCountryListProperty,
 * wrapped with Maybe.of so the property holds an optional value.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.PositionSample;
import app.data.Maybe;

public final class CountryChangeListener implements CurrentPositionTask.PositionUpdateListener {
    public final CurrentCountryListProperty owner;

    public CountryChangeListener(CurrentCountryListProperty owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositionUpdated(PositionSample position) {
        this.owner.setValue(Maybe.of(position));
    }
}
