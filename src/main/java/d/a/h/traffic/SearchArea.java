/*
 * Selects where to search for incidents: near the current position, with no payload, or inside a
 * Rectangle2. A private constructor fixes type, and each kind's factory supplies it. Only
 * RectangleSearchArea overrides the rectangle getter, so calling that getter on the near-position
 * kind throws MalformedParameterException.
 */
package d.a.h.traffic;

import app.reflection.MalformedParameterException;

public class SearchArea {

    public final static short EiTrafficInfoSearchAreaTypeNearCurrentPosition = 0x0000;
    public final static short EiTrafficInfoSearchAreaTypeRectangle = 0x0001;

    /**
     * Only 0x0000 or 0x0001 can occur, because the private constructor is reached only from this
     * class.
     */
    public final short type;

    private SearchArea(short type) {
        this.type = type;
    }

    public Rectangle2 getEiTrafficInfoSearchAreaTypeRectangle() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public static final SearchArea EiTrafficInfoSearchAreaTypeNearCurrentPosition() {
        return new SearchArea(EiTrafficInfoSearchAreaTypeNearCurrentPosition);
    }

    public static final SearchArea EiTrafficInfoSearchAreaTypeRectangle(final Rectangle2 value) {
        return new RectangleSearchArea(value);
    }

    public final static class RectangleSearchArea extends SearchArea {

        private final Rectangle2 rectangle;

        public RectangleSearchArea(Rectangle2 value) {
            super(EiTrafficInfoSearchAreaTypeRectangle);
            this.rectangle = value;
        }

        @Override
        public final Rectangle2 getEiTrafficInfoSearchAreaTypeRectangle() {
            return rectangle;
        }

    }

}
