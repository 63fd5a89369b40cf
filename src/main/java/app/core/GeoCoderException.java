/*
 * TaskException subtype that only passes its message to the superclass.
 */
package app.core;

public class GeoCoderException extends TaskException
{
    public GeoCoderException(final String message)
    {
        super(message);
    }
}
