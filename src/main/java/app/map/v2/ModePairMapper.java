/*
 * Turns a capability into a Pair of itself and its limit from the controller's modeFpsMap, used by
 * updateFpsCap's reduction. A capability with no stored limit gets 60.
 */
package app.map.v2;

import android.util.Pair;

import app.data.Mapper;
import app.data.Maybe;
import app.mapview.ViewCapabilities;

import java.io.Serializable;
import java.util.Objects;

public final class ModePairMapper implements Mapper, Serializable {
    public final FrameRateCapController controller;

    public ModePairMapper(FrameRateCapController frameRateCapController) {
        this.controller = frameRateCapController;
    }

    @Override
    public final Object apply(Object obj) {
        FrameRateCapController frameRateCapController = this.controller;
        ViewCapabilities.ViewCapability viewCapability = (ViewCapabilities.ViewCapability) obj;
        Objects.requireNonNull(frameRateCapController);
        // Example: with modeFpsMap holding {A=30}, capability A maps to (A,30) and capability B
        // maps to (B,60).
        return new Pair<>(viewCapability, Maybe.of(frameRateCapController.modeFpsMap.get(viewCapability)).getOrElse(60));
    }
}
