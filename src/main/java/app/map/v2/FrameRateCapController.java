/*
 * Keeps at most one active capability per scope and an optional frame-rate limit per capability,
 * and pushes the lowest applicable limit to the surface adapter. addMode, setMaxFps and removeMode
 * each change one of the two maps and then call updateFpsCap. updateFpsCap pairs every active
 * capability with its limit through ModePairMapper, where a missing limit becomes 60. It keeps the
 * smallest pair through MinPairSelector and calls setFrameRateCap only when the result differs
 * from the cached cap. With either map empty, the cap is 60.
 */
package app.map.v2;

import android.util.Pair;

import com.obsatro.welnenix.map.SurfaceAdapter;

import app.guidance.instruction.WelneNixMapper;
import app.mapview.ViewCapabilities;
import app.ui.search.AppUtilsKt;
import app.util.DebugFlags;

import java.util.TreeMap;

public class FrameRateCapController implements ViewCapabilities {
    /**
     * Keyed by scope, so adding a capability replaces any earlier capability of the same scope.
     */
    public final TreeMap<ViewCapabilities.CapabilityScope, ViewCapabilities.ViewCapability> domainModeMap = new TreeMap<>();
    /**
     * Last cap sent to the adapter. It starts at 60, so the adapter is not called until a computed
     * cap first differs from 60.
     */
    public Integer currentFpsCap = 60;
    public final TreeMap<ViewCapabilities.ViewCapability, Integer> modeFpsMap = new TreeMap<>();
    public final SurfaceAdapter surfaceAdapter;

    public FrameRateCapController(SurfaceAdapter surfaceAdapter) {
        this.surfaceAdapter = surfaceAdapter;
    }

    public void addMode(ViewCapabilities.ViewCapability viewCapability) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        this.domainModeMap.put(viewCapability.scope, viewCapability);
        updateFpsCap();
    }

    public final void updateFpsCap() {
        Integer currentFpsCap;
        // With no active capability or no stored limit, no reduction is needed and the cap falls
        // back to 60.
        if (this.domainModeMap.isEmpty() || this.modeFpsMap.isEmpty()) {
            currentFpsCap = 60;
        } else {
            // Example: active A with limit 30 and active B with no limit map to (A,30) and (B,60).
            // The reducer keeps (A,30), so the cap becomes 30.
            Pair reduce = (Pair) AppUtilsKt.reduce(AppUtilsKt.map(this.domainModeMap.values(), new ModePairMapper(this)), MinPairSelector.INSTANCE);
            currentFpsCap = (Integer) reduce.second;
            if (DebugFlags.DEBUG_UI) {
                ViewCapabilities.ViewCapability viewCapability = (ViewCapabilities.ViewCapability) reduce.first;
                ViewCapabilities.CapabilityScope capabilityScope = viewCapability.scope;
                String message = "Most restrictive Mode is: " + viewCapability + " of Domain: " + capabilityScope + ". Fps cap is: " + currentFpsCap;
            }
        }
        // Compared with equals because both sides are boxed Integers. An unchanged cap skips the
        // adapter call.
        if (!currentFpsCap.equals(this.currentFpsCap)) {
            this.currentFpsCap = currentFpsCap;
            this.surfaceAdapter.setFrameRateCap(currentFpsCap.intValue());
        }
    }

    public void setMaxFps(int i, ViewCapabilities.ViewCapability viewCapability) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // Zero or negative limits throw IllegalArgumentException before either map is touched.
        if (i > 0) {
            this.modeFpsMap.put(viewCapability, Integer.valueOf(i));
            updateFpsCap();
            return;
        }
        throw new IllegalArgumentException("maxFps must be positive, but was: " + i);
    }

    public void removeMode(ViewCapabilities.ViewCapability viewCapability) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // Only the limit entry goes. The capability's scope entry in domainModeMap stays, so it
        // now maps to the default 60.
        this.modeFpsMap.remove(viewCapability);
        updateFpsCap();
    }
}
