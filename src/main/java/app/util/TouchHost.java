/*
 * Empty marker type; TouchDrawableHelper still casts any host to TouchLayout.
 */
package app.util;

public interface TouchHost {
}
