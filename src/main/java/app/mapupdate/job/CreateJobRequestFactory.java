/*
 * Maps an update package id to a JobRequest built from the stored job type, the id's own packageId
 * field and the stored UpdateJobParams.
 */
package app.mapupdate.job;

import app.data.Mapper;
import app.map.sigupdate.UpdatePackageId;
import app.util.DebugFlags;
import app.mapupdate2.JobRequest;
import app.mapupdate2.UpdateJobParams;

import java.io.Serializable;
import java.util.List;

public final class CreateJobRequestFactory implements Mapper<UpdatePackageId, JobRequest>, Serializable {

    public final short jobType;
    public final List tasks;
    public final UpdateJobParams requestCallback;

    public CreateJobRequestFactory(short jobType, List tasks, UpdateJobParams requestCallback) {
        this.jobType = jobType;
        this.tasks = tasks;
        this.requestCallback = requestCallback;
    }

    @Override
    public final JobRequest apply(UpdatePackageId packageId) {
        if (DebugFlags.verbose)
            String.valueOf("CreateJobRequest(" + jobType + ", " + tasks + ")");

        // Each call creates a new request, so one factory can map many ids that share a job type
        // and callback.
        return new JobRequest(jobType, packageId.packageId, requestCallback);
    }
}
