/*
 * Maps a composite job to the negation of its allChildrenFinished result. It holds no fields, so
 * the single INSTANCE is shared.
 */
package app.mapupdate.job;

import app.data.Mapper;

import java.io.Serializable;

public final class NotDoneFilter implements Mapper<CompositeJob, Boolean>, Serializable {

    public static final NotDoneFilter INSTANCE = new NotDoneFilter();

    @Override
    public final Boolean apply(CompositeJob compositeJob) {
        return compositeJob.allChildrenFinished() == false;
    }
}
