/*
 * Kotlin two-argument function object that returns true only when both Boolean arguments are true,
 * so it combines a setting with its visibility setting as a logical AND.
 */
package app.bridge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * True only when both the setting and the visibility setting are enabled.
 */
public final class AndVisibilityFunction extends Lambda<Boolean> implements Function2<Boolean, Boolean, Boolean> {
    public static final AndVisibilityFunction INSTANCE = new AndVisibilityFunction();

    @Override
    public Boolean invoke(Boolean setting, Boolean visibilitySetting) {
        boolean visible;
        if (setting) {
            if (visibilitySetting) {
                visible = true;
            } else {
                visible = false;
            }
        } else {
            visible = false;
        }
        return visible;
    }

    public AndVisibilityFunction() {
        // Arity 2 tells the Kotlin Lambda base class how many arguments invoke takes.
        super(2);
    }
}
