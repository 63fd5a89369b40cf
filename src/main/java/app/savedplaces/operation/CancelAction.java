package app.savedplaces.operation;

import app.data.ValueConsumer;
import app.poi.detail.SigLocation;

/**
 * An action that deletes the location held by a SigLocation point tag.
 */
public final class CancelAction implements ValueConsumer {

    public static final CancelAction instance = new CancelAction();

    /**
     * Each value must be a point tag; its location is deleted.
     */
    @Override
    public void accept(Object value) {
        ((SigLocation.PointTag) value).location.delete();
    }
}
