/*
 * Carries iMapUpdate calls over the reflection framework in both directions. Each service method
 * writes a header of interface id (uint16), a one-byte function code and the int32 transaction id.
 * It then appends its arguments in a fixed order and posts the bytes with the inherited
 * __postMessage. Incoming messages take the reverse path: __handleMessage reads a function code,
 * decodes that message's fields with the static read helpers and calls one MapUpdateListener
 * method on the peer, which __bindPeer must set first. Write helpers throw
 * MalformedParameterException on nulls or oversized lists, and read helpers throw MarshalException
 * when a count exceeds its cap.
 */
package app.mapupdate2;

import app.reflection.ChannelFailureException;
import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceProxy;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.reflection.ShortDataException;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

public final class MapUpdateProxy extends InterfaceProxy implements MapUpdateService {

   /**
    * Receiver for decoded incoming messages; it stays null until __bindPeer, and while it is null
    * every __handleMessage call fails with InactiveInterfaceException.
    */
   private MapUpdateListener peer = null;
   /**
    * One buffer is shared by every send: each method resets it before writing and posts getSize()
    * bytes, so two sends on the same proxy must not overlap. A send that throws midway never
    * posts, and the next reset drops its partial bytes.
    */
   private XdrWriter outgoing = new XdrWriter();

   public MapUpdateProxy(ReflectionFramework framework) {
      super(framework);
   }

   /**
    * Reads the fields in exactly the order the sender wrote them; reading any one out of order
    * would shift all later fields. Size and timestamp arrive as unsigned 32-bit values and are
    * kept in longs, so a value such as 4,000,000,000 stays positive. State is one unsigned byte
    * held in a short. If the reader reports short data, the exception propagates and no object is
    * built.
    */
   private static PackageInfo2 readPackageInfo(XdrReader incoming) throws ShortDataException {
      int id = incoming.readInt32();
      long size = incoming.readUint32();
      int installDuration = incoming.readInt32();
      ProductRegion coverage = MapUpdateProxy.readCoverage(incoming);
      long timestamp = incoming.readUint32();
      int fromVersion = incoming.readInt32();
      int version = incoming.readInt32();
      short state = incoming.readUint8();
      boolean mapReloadRequired = incoming.readBool();
      return new PackageInfo2(id, size, installDuration, coverage, timestamp, fromVersion, version, state, mapReloadRequired);
   }

   /**
    * A null coverage is rejected. productId goes first, then regionId as a presence flag, followed
    * by the value only when it is present. For example, region 7 writes true and then 7, while a
    * null region writes false alone. readCoverage undoes exactly this layout.
    */
   private static void writeCoverage(XdrWriter outgoing, ProductRegion item) throws MalformedParameterException, MarshalException {
      if (null == item) {
         throw new MalformedParameterException();
      }
      outgoing.writeInt32(item.productId);
      if (null == item.regionId) {
         outgoing.writeBool(false);
      } else {
         outgoing.writeBool(true);
         outgoing.writeInt32(item.regionId);
      }
   }

   /**
    * Writes the tag byte, then the variant body: a fetch job adds its connection code as uint16,
    * and an install job adds nothing. getEiMapUpdateFetchJob is called only in the fetch case,
    * since the base class throws for install jobs.
    */
   private static void writeJobParameters(XdrWriter outgoing, UpdateJobParams item) throws MalformedParameterException, MarshalException {
      if (null == item) {
         throw new MalformedParameterException();
      }
      outgoing.writeUint8(item.jobType);
      switch (item.jobType) {
      case UpdateJobParams.UpdateJobParamsVariant.EiMapUpdateFetchJob:
         ConnectionType unionTemp = item.getEiMapUpdateFetchJob();
         // A fetch job built with a null ConnectionType is rejected here instead of being sent
         // without its body.
         if (null == unionTemp) {
            throw new MalformedParameterException();
         }
         outgoing.writeUint16(unionTemp.connectionType);
         break;
      case UpdateJobParams.UpdateJobParamsVariant.EiMapUpdateInstallJob:
         break;
      }
   }

   /**
    * Layout is the job type byte, the package id as int32, then the parameters with their own tag;
    * the two type bytes are written independently.
    */
   private static void writeJobRequest(XdrWriter outgoing, JobRequest item) throws MalformedParameterException, MarshalException {
      if (null == item) {
         throw new MalformedParameterException();
      }
      outgoing.writeUint8(item.jobType);
      outgoing.writeInt32(item.packageId);
      MapUpdateProxy.writeJobParameters(outgoing, item.parameters);
   }

   /**
    * The 4096 cap is checked before the count is written, matching the cap readConfigItems
    * enforces on the way back, and 4096 fits in the uint16 count. Each entry is its coverage
    * followed by its connection code as uint16.
    */
   private static void writeConfigItems(XdrWriter outgoing, ConfigItem[] list) throws MalformedParameterException, MarshalException {
      if (null == list) {
         throw new MalformedParameterException();
      }
      if (list.length > 4096) {
         throw new MalformedParameterException();
      }
      outgoing.writeUint16(list.length);
      for (int iter = 0; iter < list.length; iter++) {
         ConfigItem item = list[iter];
         // A null entry throws after earlier entries are already in the buffer; nothing is posted,
         // and the next send's reset discards them.
         if (null == item) {
            throw new MalformedParameterException();
         }
         MapUpdateProxy.writeCoverage(outgoing, item.coverage);
         outgoing.writeUint16(item.connection);
      }
   }

   /**
    * The count is checked against 8192 before the array is allocated, so a corrupt count cannot
    * request a large array; a count of 0 yields an empty array.
    */
   private static int[] readIdList(XdrReader incoming) throws MarshalException, ShortDataException {
      int length = incoming.readUint16();
      if (length > 8192) {
         throw new MarshalException();
      }
      int[] result = new int[length];
      for (int iter = 0; iter < result.length; iter++) {
         result[iter] = incoming.readInt32();
      }
      return result;
   }

   /**
    * Mirror of writeCoverage: a false flag gives a null regionId, and a true flag reads the int32
    * that follows.
    */
   private static ProductRegion readCoverage(XdrReader incoming) throws ShortDataException {
      int productId = incoming.readInt32();
      Integer regionId;
      if (incoming.readBool()) {
         regionId = incoming.readInt32();
      } else {
         regionId = null;
      }
      return new ProductRegion(productId, regionId);
   }

   /**
    * Caps the list at 4096 entries, like writeConfigItems; each entry is a coverage followed by a
    * uint16 connection code.
    */
   private static ConfigItem[] readConfigItems(XdrReader incoming) throws MarshalException, ShortDataException {
      int length = incoming.readUint16();
      if (length > 4096) {
         throw new MarshalException();
      }
      ConfigItem[] result = new ConfigItem[length];
      for (int iter = 0; iter < result.length; iter++) {
         ProductRegion coverage = MapUpdateProxy.readCoverage(incoming);
         int connection = incoming.readUint16();
         result[iter] = new ConfigItem(coverage, connection);
      }
      return result;
   }

   /**
    * Caps the catalog at 2048 packages before allocating; readPackageInfo decodes each element.
    */
   private static PackageInfo2[] readPackageInfos(XdrReader incoming) throws MarshalException, ShortDataException {
      int length = incoming.readUint16();
      if (length > 2048) {
         throw new MarshalException();
      }
      PackageInfo2[] result = new PackageInfo2[length];
      for (int iter = 0; iter < result.length; iter++) {
         result[iter] = MapUpdateProxy.readPackageInfo(incoming);
      }
      return result;
   }

   /**
    * Sent with function code 14. A null or malformed request throws from writeJobRequest before
    * __postMessage, so nothing is sent.
    */
   public final void AddJob(int tid, JobRequest jobRequest) throws MalformedParameterException, ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(14);
      this.outgoing.writeInt32(tid);
      MapUpdateProxy.writeJobRequest(this.outgoing, jobRequest);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   /**
    * MapUpdateService declares no checked exceptions for this method, so the body is wrapped and
    * any Throwable is rethrown unchanged through rethrow. Up to 8192 requests are accepted. The
    * list is checked before its count is written, and a null element fails inside writeJobRequest.
    */
   public final void AddJobs(int tid, JobRequest[] jobList) {
      try {
         this.outgoing.resetPosition();
         this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
         this.outgoing.writeUint8(15);
         this.outgoing.writeInt32(tid);
         JobRequest[] listTemp = jobList;
         if (null == listTemp) {
            throw new MalformedParameterException();
         }
         if (listTemp.length > 8192) {
            throw new MalformedParameterException();
         }
         this.outgoing.writeUint16(listTemp.length);
         for (int iter = 0; iter < listTemp.length; iter++) {
            JobRequest itemTemp = listTemp[iter];
            MapUpdateProxy.writeJobRequest(this.outgoing, itemTemp);
         }
         this.__postMessage(this.outgoing, this.outgoing.getSize());
      } catch (Throwable thrown) {
         // rethrow never returns; declaring a RuntimeException return lets this be written as a
         // throw statement, so the method needs no path after it.
         throw MapUpdateProxy.rethrow(thrown);
      }
   }

   public final void ApplyPendingUpdates(int tid)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(89);
      this.outgoing.writeInt32(tid);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   public final void CancelJob(int tid, int packageId)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(30);
      this.outgoing.writeInt32(tid);
      this.outgoing.writeInt32(packageId);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   public final void DeleteUpdatePackages(int tid, ProductRegion productRegion)
      throws MalformedParameterException, ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(93);
      this.outgoing.writeInt32(tid);
      MapUpdateProxy.writeCoverage(this.outgoing, productRegion);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   /**
    * Same as the two-argument form, but it uses function code 95 and appends before as uint16
    * after the coverage.
    */
   public final void DeleteUpdatePackages(int tid, ProductRegion productRegion, int before)
      throws MalformedParameterException, ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(95);
      this.outgoing.writeInt32(tid);
      MapUpdateProxy.writeCoverage(this.outgoing, productRegion);
      this.outgoing.writeUint16(before);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   public final void GetAutoFetchConfiguration(int tid)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(72);
      this.outgoing.writeInt32(tid);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   public final void GetFetchDirectory(int tid)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(86);
      this.outgoing.writeInt32(tid);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   /**
    * Field order is the delta byte, the list count, each coverage, then the where byte. The list
    * is capped at 4096, and writeCoverage rejects a null entry before anything is posted.
    */
   public final void GetFullUpdateCatalog(int tid, short delta, ProductRegion[] productRegionList, short where)
      throws MalformedParameterException, ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(4);
      this.outgoing.writeInt32(tid);
      this.outgoing.writeUint8(delta);
      ProductRegion[] listTemp = productRegionList;
      if (null == listTemp) {
         throw new MalformedParameterException();
      }
      if (listTemp.length > 4096) {
         throw new MalformedParameterException();
      }
      this.outgoing.writeUint16(listTemp.length);
      for (int iter = 0; iter < listTemp.length; iter++) {
         ProductRegion itemTemp = listTemp[iter];
         MapUpdateProxy.writeCoverage(this.outgoing, itemTemp);
      }
      this.outgoing.writeUint8(where);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   public final void GetJobInfo(int tid, int packageId)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(40);
      this.outgoing.writeInt32(tid);
      this.outgoing.writeInt32(packageId);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   /**
    * A null filter writes only a false flag; otherwise a true flag comes first, and the filter is
    * unboxed and written as one unsigned byte.
    */
   public final void GetJobList(int tid, Short stateFilter)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(50);
      this.outgoing.writeInt32(tid);
      Short optTemp = stateFilter;
      if (null == optTemp) {
         this.outgoing.writeBool(false);
      } else {
         this.outgoing.writeBool(true);
         this.outgoing.writeUint8(optTemp);
      }
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   public final void GetUpdatePackageInfo(int tid, int packageId)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(60);
      this.outgoing.writeInt32(tid);
      this.outgoing.writeInt32(packageId);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   public final void GetUpdateSource(int tid)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(82);
      this.outgoing.writeInt32(tid);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   /**
    * A null path is sent as an absent value. A present one is written with a limit of 512, the
    * same limit used to read the directory replies with codes 85 and 87.
    */
   public final void ResetFetchDirectory(int tid, String what)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(84);
      this.outgoing.writeInt32(tid);
      String optTemp = what;
      if (null == optTemp) {
         this.outgoing.writeBool(false);
      } else {
         this.outgoing.writeBool(true);
         this.outgoing.writeUtf8String(optTemp, 512);
      }
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   /**
    * Same optional-string layout as ResetFetchDirectory, but with a limit of 4096, matching the
    * reads for codes 81 and 83.
    */
   @Override
   public final void ResetUpdateSource(int tid, String where)
      throws ChannelFailureException, MarshalException
   {
      outgoing.resetPosition();
      outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      outgoing.writeUint8(80);
      outgoing.writeInt32(tid);
      String optTemp = where;
      if (null == optTemp) {
         outgoing.writeBool(false);
      } else {
         outgoing.writeBool(true);
         outgoing.writeUtf8String(optTemp, 4096);
      }
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   @Override
   public final void SetAutoApplyNorneLix(int tid, boolean enable)
      throws ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(91);
      this.outgoing.writeInt32(tid);
      this.outgoing.writeBool(enable);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   /**
    * A null config is rejected before the interval is written. The interval goes out as unsigned
    * 32 bits, then the item list through writeConfigItems with its 4096 cap.
    */
   public final void SetAutoFetchConfiguration(int tid, AutoFetchConfig config)
      throws MalformedParameterException, ChannelFailureException, MarshalException {
      this.outgoing.resetPosition();
      this.outgoing.writeUint16(MapUpdateService.__INTERFACE_ID);
      this.outgoing.writeUint8(70);
      this.outgoing.writeInt32(tid);
      AutoFetchConfig itemTemp = config;
      if (null == itemTemp) {
         throw new MalformedParameterException();
      }
      this.outgoing.writeUint32(itemTemp.interval);
      MapUpdateProxy.writeConfigItems(this.outgoing, itemTemp.configItems);
      this.__postMessage(this.outgoing, this.outgoing.getSize());
   }

   /**
    * The cast throws ClassCastException if the handler is not a MapUpdateListener; a later call
    * replaces the earlier peer.
    */
   public final void __bindPeer(InterfaceHandler peer) {
      this.peer = (MapUpdateListener)peer;
   }

   /**
    * Each case reads its fields into locals in wire order and only then calls the listener, so a
    * message that fails to decode raises its exception before the listener sees anything. The
    * return value is the reader's bytesConsumed() after decoding.
    */
   public final int __handleMessage(XdrReader incoming, long size) throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
      if (null == this.peer) {
         throw new InactiveInterfaceException("iMapUpdate is inactive");
      }
      short funId = incoming.readUint8();
      switch (funId) {
      // This message carries no transaction id or other fields; only the function code is read.
      case 88:
         this.peer.FinishedWritingToMap();
         break;
      case 2:
         int __uniqueId = incoming.readInt32();
         short delta = incoming.readUint8();
         PackageInfo2[] packages = MapUpdateProxy.readPackageInfos(incoming);
         // The where byte follows the package list, so it can be read only after every package is
         // decoded.
         short where2 = incoming.readUint8();
         this.peer.UpdateCatalog(__uniqueId, delta, packages, where2);
         break;
      case 11:
         int __uniqueId1 = incoming.readInt32();
         int packageId1 = incoming.readInt32();
         short status1 = incoming.readUint8();
         this.peer.JobAdded(__uniqueId1, packageId1, status1);
         break;
      case 13:
         int __uniqueId2 = incoming.readInt32();
         short status2 = incoming.readUint8();
         this.peer.JobsAdded(__uniqueId2, status2);
         break;
      case 21:
         int __uniqueId3 = incoming.readInt32();
         this.peer.JobStarted(__uniqueId3);
         break;
      case 22:
         int __uniqueId4 = incoming.readInt32();
         short percentComplete = incoming.readUint8();
         this.peer.JobProgress(__uniqueId4, percentComplete);
         break;
      case 23:
         int __uniqueId5 = incoming.readInt32();
         short jobKind = incoming.readUint8();
         short status3 = incoming.readUint8();
         this.peer.JobFinished(__uniqueId5, jobKind, status3);
         break;
      case 31:
         int __uniqueId6 = incoming.readInt32();
         short status4 = incoming.readUint8();
         this.peer.CancelJobResult(__uniqueId6, status4);
         break;
      case 41:
         int __uniqueId7 = incoming.readInt32();
         short jobKind1 = incoming.readUint8();
         int packageId2 = incoming.readInt32();
         short percentComplete1 = incoming.readUint8();
         short status5 = incoming.readUint8();
         this.peer.JobInfo(__uniqueId7, jobKind1, packageId2, percentComplete1, status5);
         break;
      case 51:
         int __uniqueId8 = incoming.readInt32();
         int[] jobIds = MapUpdateProxy.readIdList(incoming);
         this.peer.JobList(__uniqueId8, jobIds);
         break;
      case 61:
         int __uniqueId9 = incoming.readInt32();
         PackageInfo2 info = MapUpdateProxy.readPackageInfo(incoming);
         short status6 = incoming.readUint8();
         this.peer.UpdatePackageInfo(__uniqueId9, info, status6);
         break;
      case 81:
         int __uniqueId10 = incoming.readInt32();
         String what = null;
         // For optional strings, a false flag leaves the value null and reads no string bytes.
         if (incoming.readBool()) {
            what = incoming.readUtf8String(4096);
         }
         short status7 = incoming.readUint8();
         this.peer.UpdateSourceReset(__uniqueId10, what, status7);
         break;
      case 83:
         int __uniqueId11 = incoming.readInt32();
         String where3 = null;
         if (incoming.readBool()) {
            where3 = incoming.readUtf8String(4096);
         }
         this.peer.UpdateSourceResult(__uniqueId11, where3);
         break;
      case 85:
         int __uniqueId12 = incoming.readInt32();
         String what2 = null;
         if (incoming.readBool()) {
            what2 = incoming.readUtf8String(512);
         }
         short status8 = incoming.readUint8();
         this.peer.FetchDirectoryReset(__uniqueId12, what2, status8);
         break;
      case 87:
         int __uniqueId13 = incoming.readInt32();
         String where4 = null;
         if (incoming.readBool()) {
            where4 = incoming.readUtf8String(512);
         }
         this.peer.FetchDirectoryResult(__uniqueId13, where4);
         break;
      case 90:
         int __uniqueId14 = incoming.readInt32();
         short status9 = incoming.readUint8();
         this.peer.PendingUpdatesApplied(__uniqueId14, status9);
         break;
      case 94:
         int __uniqueId15 = incoming.readInt32();
         short status10 = incoming.readUint8();
         this.peer.UpdatePackagesDeleted(__uniqueId15, status10);
         break;
      case 71:
         int __uniqueId16 = incoming.readInt32();
         short status11 = incoming.readUint8();
         this.peer.AutoFetchConfigurationSet(__uniqueId16, status11);
         break;
      case 73:
         int __uniqueId17 = incoming.readInt32();
         // Fields arrive as interval, config items, then status, so the AutoFetchConfig is
         // assembled before status is read.
         long interval = incoming.readUint32();
         ConfigItem[] configItems = MapUpdateProxy.readConfigItems(incoming);
         AutoFetchConfig config = new AutoFetchConfig(interval, configItems);
         short status12 = incoming.readUint8();
         this.peer.AutoFetchConfiguration(__uniqueId17, config, status12);
         break;
      case 92:
         int __uniqueId18 = incoming.readInt32();
         short status13 = incoming.readUint8();
         this.peer.AutoApplyNorneLixSet(__uniqueId18, status13);
         break;
      // Any code not listed above raises UnknownFunctionException without calling the listener.
      default:
         throw new UnknownFunctionException();
      }
      return incoming.bytesConsumed();
   }

   // Lets checked exceptions pass through methods that declare none.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so the cast checks nothing at run time and the original throwable, checked or
      // not, propagates unchanged; the method never returns normally.
      throw (T) thrown;
   }
}
