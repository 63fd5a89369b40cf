package app.lookup.request.callback;

import d.a.a.k.safety.SafetyCamera;

/**
 * Receives the safety location (camera) found at a coordinate; null when none was found there.
 */
public interface SafetyLocationListener {
    void onSafetyLocation(SafetyCamera safetyLocation);
}
