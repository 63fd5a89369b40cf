/*
 * Immutable holder for the parts of a log file name (prefix, name and extension) plus an index and
 * a count, all set once in the constructor.
 */
package app.logging;

public class LogFileSpec {

    public final int count;
    public final String extension;
    public final int index;
    public final String name;
    public final String prefix;

    public LogFileSpec(final String prefix, final String name, final String extension, final int index, final int count) {
        super();
        this.prefix = prefix;
        this.name = name;
        this.extension = extension;
        this.index = index;
        this.count = count;
    }
}
