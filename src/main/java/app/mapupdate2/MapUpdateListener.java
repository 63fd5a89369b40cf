/*
 * Callbacks for incoming iMapUpdate messages: MapUpdateProxy.__handleMessage decodes one message
 * per function code and calls one of these methods on the bound peer, but only after all of that
 * message's fields have been read. Methods that receive strings get null when the sender marked
 * the value absent.
 */
package app.mapupdate2;

public interface MapUpdateListener {

   public static final int __INTERFACE_ID = 178;
   public static final String __INTERFACE_NAME = "iMapUpdate";
   public static final boolean __IS_MALE = true;
   public static final boolean __IS_FEMALE = false;

   void AutoApplyNorneLixSet(int transactionId, short status);
   void AutoFetchConfiguration(int transactionId, AutoFetchConfig currentConfig,
      short status);
   void AutoFetchConfigurationSet(int transactionId, short status);
   void CancelJobResult(int transactionId, short status);
   void FetchDirectoryReset(int transactionId, String fetchDirectory,
      short status);
   void FetchDirectoryResult(int transactionId, String fetchDirectory);
   /**
    * Called for a message with no fields, so it receives no transaction id.
    */
   void FinishedWritingToMap();
   void JobAdded(int transactionId, int packageId, short status);
   void JobFinished(int transactionId, short jobType, short status);
   void JobInfo(int transactionId, short jobType, int packageId,
      short percentComplete, short status);
   /**
    * jobList holds at most 8192 ids, as readIdList enforces.
    */
   void JobList(int transactionId, int[] jobList);
   void JobProgress(int transactionId, short percentComplete);
   void JobStarted(int transactionId);
   void JobsAdded(int transactionId, short status);
   void PendingUpdatesApplied(int transactionId, short status);
   /**
    * packageList holds at most 2048 entries, as readPackageInfos enforces.
    */
   void UpdateCatalog(int transactionId, short delta, PackageInfo2[] packageList,
      short where);
   void UpdatePackageInfo(int transactionId, PackageInfo2 info, short status);
   void UpdatePackagesDeleted(int transactionId, short status);
   void UpdateSourceReset(int transactionId, String updateSource, short status);
   void UpdateSourceResult(int transactionId, String updateSource);

}
