/*
 * Declares the requests a client can send on interface 178, named iMapUpdate. Every method returns
 * void, so results come back only through MapUpdateListener callbacks that MapUpdateProxy
 * dispatches from incoming messages. MapUpdateProxy implements each method by encoding the
 * transaction id and arguments into one message and posting it.
 */
package app.mapupdate2;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface MapUpdateService {

   public static final int __INTERFACE_ID = 178;
   public static final String __INTERFACE_NAME = "iMapUpdate";
   public static final boolean __IS_MALE = false;
   public static final boolean __IS_FEMALE = true;

   void AddJob(int transactionId, JobRequest job)
      throws MalformedParameterException, ChannelFailureException,
         MarshalException;
   /**
    * Declares no checked exceptions, yet MapUpdateProxy still lets its marshal and channel errors
    * escape here by rethrowing them unchanged, so callers cannot rely on this clause.
    */
   void AddJobs(int transactionId, JobRequest[] jobList);
   void ApplyPendingUpdates(int transactionId)
      throws ChannelFailureException, MarshalException;
   void CancelJob(int transactionId, int packageId)
      throws ChannelFailureException, MarshalException;
   void DeleteUpdatePackages(int transactionId, ProductRegion productRegion)
      throws MalformedParameterException, ChannelFailureException,
         MarshalException;
   /**
    * Differs from the two-argument overload by also sending before, which the proxy writes as
    * uint16 under a different function code.
    */
   void DeleteUpdatePackages(int transactionId, ProductRegion productRegion,
         int before)
      throws MalformedParameterException, ChannelFailureException,
         MarshalException;
   void GetAutoFetchConfiguration(int transactionId)
      throws ChannelFailureException, MarshalException;
   void GetFetchDirectory(int transactionId)
      throws ChannelFailureException, MarshalException;
   void GetFullUpdateCatalog(int transactionId, short delta,
         ProductRegion[] productRegionList, short where)
      throws MalformedParameterException, ChannelFailureException,
         MarshalException;
   void GetJobInfo(int transactionId, int packageId)
      throws ChannelFailureException, MarshalException;
   /**
    * A null stateFilter sends no filter; otherwise its value goes out as one unsigned byte.
    */
   void GetJobList(int transactionId, Short stateFilter)
      throws ChannelFailureException, MarshalException;
   void GetUpdatePackageInfo(int transactionId, int packageId)
      throws ChannelFailureException, MarshalException;
   void GetUpdateSource(int transactionId)
      throws ChannelFailureException, MarshalException;
   /**
    * A null value is sent as absent; the proxy writes a present path with a limit of 512.
    */
   void ResetFetchDirectory(int transactionId, String what)
      throws ChannelFailureException, MarshalException;
   /**
    * A null value is sent as absent; the proxy writes a present source with a limit of 4096.
    */
   void ResetUpdateSource(int transactionId, String where)
      throws ChannelFailureException, MarshalException;
   void SetAutoApplyNorneLix(int transactionId, boolean enable)
      throws ChannelFailureException, MarshalException;
   void SetAutoFetchConfiguration(int transactionId, AutoFetchConfig config)
      throws MalformedParameterException, ChannelFailureException,
         MarshalException;

}
