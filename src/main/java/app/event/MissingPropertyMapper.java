/*
 * Mapper used on the failure branch of Event2.findFirst: whatever error it receives, it returns a
 * new Result2 failure whose EventException message is "Missing property: " followed by the simple
 * name of the stored class.
 */
package app.event;

import app.data.Mapper;
import app.data.Result2;
import app.support.Log2;

import java.io.Serializable;

public final class MissingPropertyMapper implements Mapper, Serializable {
    public final Class missingType;

    public MissingPropertyMapper(Class missingType) {
        this.missingType = missingType;
    }

    @Override
    public final Object apply(Object value) {
        Class missingType = this.missingType;
        Throwable error = (Throwable) value;

        String prefix = "Missing property: ";
        return Result2.failure(new EventException(Log2.newBuilder(prefix).append(missingType.getSimpleName()).toString()));
    }
}
