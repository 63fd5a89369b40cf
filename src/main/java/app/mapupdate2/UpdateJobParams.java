/*
 * A tagged union of job parameters: jobType selects the variant, and only the fetch variant
 * carries a ConnectionType, read through getEiMapUpdateFetchJob. Because the constructor is
 * private, no class outside this file can extend it, so instances are either install jobs from
 * EiMapUpdateInstallJob or FetchJob objects.
 */
package app.mapupdate2;

import app.reflection.MalformedParameterException;

public class UpdateJobParams {
   static final class UpdateJobParamsVariant {
      public static final short EiMapUpdateFetchJob = 0;
      public static final short EiMapUpdateInstallJob = 1;
      
      private UpdateJobParamsVariant() {}
   }
   
   public static final class FetchJob extends UpdateJobParams {
      private final ConnectionType fetchInfo;
      
      public FetchJob(ConnectionType fetchInfo) {
         super(UpdateJobParamsVariant.EiMapUpdateFetchJob);
         this.fetchInfo = fetchInfo;
      }
      
      @Override
      public final ConnectionType getEiMapUpdateFetchJob() {
         return fetchInfo;
      }
   }
   
   public final short jobType;
   
   private UpdateJobParams(short what) {
      this.jobType = what;
   }
   
   public static final UpdateJobParams EiMapUpdateFetchJob(ConnectionType fetchInfo) {
      return new FetchJob(fetchInfo);
   }
   
   public static final UpdateJobParams EiMapUpdateInstallJob() {
      return new UpdateJobParams(UpdateJobParamsVariant.EiMapUpdateInstallJob);
   }
   
   /**
    * This base version throws for install jobs and FetchJob overrides it, so check jobType before
    * calling.
    */
   public ConnectionType getEiMapUpdateFetchJob() throws MalformedParameterException {
      throw new MalformedParameterException("This object does not contain this type");
   }
}
