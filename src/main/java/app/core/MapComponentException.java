/*
 * TaskException subtype that only passes its message to the superclass.
 */
package app.core;

public class MapComponentException extends TaskException
{
    public MapComponentException(final String message)
    {
        super(message);
    }
}
