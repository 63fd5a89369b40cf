/*
 * Holds a resource's URL; the size passed to the constructor is not stored.
 */
package app.config.parser.resource;

public class ResourceFile {

    public final String url;

    public ResourceFile(final String url, final long size) {
        this.url = url;
    }
}
