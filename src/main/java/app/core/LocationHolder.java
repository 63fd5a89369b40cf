/*
 * Location2 subtype that redeclares getTimestamp and adds nothing else.
 */
package app.core;

public interface LocationHolder extends Location2
{
	long getTimestamp();
}
