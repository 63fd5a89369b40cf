/*
 * One job to queue: jobType goes out as a byte and packageId as an int32, followed by the
 * parameters.
 */
package app.mapupdate2;

public final class JobRequest {
   public final short jobType;
   public final int packageId;
   public final UpdateJobParams parameters;
   
   public JobRequest(short jobType, int packageId, UpdateJobParams parameters) {
      this.jobType = jobType;
      this.packageId = packageId;
      this.parameters = parameters;
   }
}
