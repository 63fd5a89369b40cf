/*
 * Marker interface that adds nothing to the Action type it extends.
 */
package d.a.a.v.settings;

import app.util.Action;

public interface ExtendedSettings extends Action
{
}
