/*
 * Serializable type with no fields; its constructor keeps neither argument.
 */
package app.tasks;

import java.io.Serializable;

public class SerialStub implements Serializable
{

    public SerialStub(long l, String s)
    {
    }
}
