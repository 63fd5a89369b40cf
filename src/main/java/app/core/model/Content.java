package app.core.model;

import java.util.EnumSet;
import java.util.List;

/**
 * Represents a generic content
 */
public interface Content extends
        ContentItem
{
    /**
     * @return size in bytes
     */
    long getSize2();

    /**
     * @return list of children
     */
    List<Content> getChildren();

    /**
     * @return type of content
     */
    ContentType getType();

    /**
     * @return path to content
     */
    String getPath();

    /**
     * To present types of content that client is interested in
     */
    enum ContentType
    {
        /**
         * Map content
         */
        @Deprecated
        MAP(0),
        /**
         * Voice content
         */
        VOICE(1),
        /**
         * Application resource content
         */
        APP_RESOURCE(2);

        /**
         * Every type, including the deprecated MAP, so callers passing ALL still request map
         * content.
         */
        public static final EnumSet<ContentType> ALL = EnumSet.allOf(ContentType.class);

        /**
         * @param code numeric code of the type
         */
        ContentType(int code)
        {
            // The code is kept separately from ordinal(), so reordering the constants does not
            // change it.
            this.code = code;
        }

        /**
         * Numeric code fixed per constant: MAP is 0, VOICE is 1, APP_RESOURCE is 2.
         */
        public final int code;
    }
}
