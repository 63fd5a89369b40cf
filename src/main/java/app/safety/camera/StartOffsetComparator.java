/*
 * Orders safety camera elements by ascending camera type code. For example, codes 3 and 7 compare
 * to -4, so code 3 sorts first; INSTANCE is the shared stateless comparator used by
 * SafetyLocationHandler.
 */
package app.safety.camera;

import java.util.Comparator;

import d.a.a.k.safety.SafetyCameraElement;

/**
 * Orders safety locations by the code of their camera type.
 */
public final class StartOffsetComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        SafetyCameraElement firstSafetyCamera = (SafetyCameraElement) first;
        SafetyCameraElement secondSafetyCamera = (SafetyCameraElement) second;
        return firstSafetyCamera.getStatus().code - secondSafetyCamera.getStatus().code;
    }

    public static final StartOffsetComparator INSTANCE = new StartOffsetComparator();
}
