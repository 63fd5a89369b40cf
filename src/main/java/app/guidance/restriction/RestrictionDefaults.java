/*
 * Final class that declares no fields or methods.
 */
package app.guidance.restriction;

public final class RestrictionDefaults {
}
