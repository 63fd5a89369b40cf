/*
 * Plain stand-in for the native libraries that the Java code loads and that cannot be had here:
 * the navigation engine's libraries, the shared C++ runtime (c++_shared), the icon assets' library, the
 * positioning libraries (Position, nmea_parser, Player), the TTS vendor's synth proxy and the
 * crash reporter's native part. It is not the engine and does no work: scripts/native.sh builds
 * this one library and installs it under each of those names. Only the engine's run, stop and
 * is-running calls hand on, to the engine's Java stand-in (stubs/com/obsatro/welnenix/WelneNixRunner),
 * and the map data (below) answers from one plain map: the stand-in's product with its two update
 * regions, as the engine's stand-in lists them in its map-info tables, each region with one
 * fetchable package.
 *
 * Every other native method of the code's classes answers neutrally: a fresh non-zero handle from a
 * constructor-like method returning long, nothing from a void method, an empty string for a
 * String, null for other objects, zero or false else. The functions are generated from the Java
 * sources by scripts/native-gen.py into the included file.
 */
#include <jni.h>
#include <stddef.h>
#include <stdio.h>

static jlong stub_new_handle(void) {
  static jlong last;
  return __atomic_add_fetch(&last, 1, __ATOMIC_RELAXED);
}

static jstring stub_empty_string(JNIEnv *env) {
  return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
  return JNI_VERSION_1_6;
}

/* Calls the stand-in's static method of that name with the runner's handle; false when it is missing. */
static jboolean stub_runner(JNIEnv *env, const char *name, jlong handle) {
  jclass runner = (*env)->FindClass(env, "com/obsatro/welnenix/WelneNixRunner");
  jmethodID method = runner ? (*env)->GetStaticMethodID(env, runner, name, "(J)Z") : NULL;
  if (method == NULL) {
    (*env)->ExceptionClear(env);
    return 0;
  }
  return (*env)->CallStaticBooleanMethod(env, runner, method, handle);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_WelneNixThread_welneNixRun(JNIEnv *env, jclass cls, jlong a0) {
  return stub_runner(env, "run", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_WelneNixThread_welneNixStop(JNIEnv *env, jclass cls, jlong a0) {
  return stub_runner(env, "stop", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_WelneNixThread_welneNixIsRunning(JNIEnv *env, jclass cls, jlong a0) {
  return stub_runner(env, "isRunning", a0);
}

/*
 * The map data. Its objects are not held anywhere: each handle names what it stands for, a kind
 * with a product and an update region (region 0 is the product itself, the root of its regions),
 * and each call reads the answer from the handle.
 */
#define MAP_PRODUCT 1
#define MAP_REGIONS 2
enum { MD_HIERARCHY = 1, MD_REGION, MD_CHILDREN, MD_REGION_ID, MD_PACKAGE_MAP, MD_MAP_POSITION, MD_PACKAGES,
       MD_PACKAGE, MD_PACKAGE_ID };

static jlong md_handle(int kind, int product, int region, int position) {
  return ((jlong) 0x4d44 << 48) | ((jlong) kind << 40) | ((jlong) position << 32) | ((jlong) product << 16) | region;
}

static int md_kind(jlong handle) {
  return (handle >> 48) == 0x4d44 ? (int) ((handle >> 40) & 0xff) : 0;
}

static int md_product(jlong handle) { return (int) ((handle >> 16) & 0xffff); }
static int md_region(jlong handle) { return (int) (handle & 0xffff); }
static int md_position(jlong handle) { return (int) ((handle >> 32) & 0xff); }

static jlong md_as(jlong handle, int kind) {
  return md_handle(kind, md_product(handle), md_region(handle), 0);
}

/* The structure: a hierarchy with the product's root, handed to the callback's director as the engine does. */
JNIEXPORT void JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataApiNative_1getMapStructure(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  jmethodID method = (*env)->GetStaticMethodID(env, cls, "SwigDirector_MapStructureCallbackNative_onMapStructure",
      "(Lcom/obsatro/welnenix/mapdata/MapStructureCallbackNative;J)V");
  if (method != NULL) {
    (*env)->CallStaticVoidMethod(env, cls, method, a3, md_handle(MD_HIERARCHY, MAP_PRODUCT, 0, 0));
  }
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionHierarchyNative_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_kind(a0) == MD_HIERARCHY ? 1 : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionHierarchyNative_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return md_as(a0, MD_REGION);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionNative_1getChildrenNative(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_as(a0, MD_CHILDREN);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionListNative_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_kind(a0) == MD_CHILDREN && md_region(a0) == 0 ? MAP_REGIONS : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionListNative_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return md_handle(MD_REGION, md_product(a0), a2 + 1, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionNative_1getId(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_as(a0, MD_REGION_ID);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionNative_1getName(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  char name[32] = "Stand-in map";
  if (md_region(a0) != 0) {
    snprintf(name, sizeof name, "Stand-in region %d", md_region(a0));
  }
  return (*env)->NewStringUTF(env, name);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionNative_1getSizeKb(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_region(a0) != 0 ? 1 : MAP_REGIONS;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_createMapRegionIdPtr(JNIEnv *env, jclass cls, jint a0, jint a1) {
  return md_handle(MD_REGION_ID, a0, a1, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_getProductIdFromMapRegionId(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_product(a0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_getUpdateRegionIdFromMapRegionId(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_region(a0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_getUpdateRegionSetIdFromMapRegionId(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_region(a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionId_1_1equals(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return a0 == a2;
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionId_1hashCode(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) a0;
}

/* A region's packages: one, fetchable, whose package id is the region's; a product has none of its own. */
JNIEXPORT void JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataApiNative_1getAvailableMapDataPackages(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5, jlong a6, jobject a7) {
  jmethodID method = (*env)->GetStaticMethodID(env, cls, "SwigDirector_AvailableMapDataPackagesCallbackNative_onMapDataPackageInfo",
      "(Lcom/obsatro/welnenix/mapdata/AvailableMapDataPackagesCallbackNative;JJJ)V");
  if (method != NULL) {
    (*env)->CallStaticVoidMethod(env, cls, method, a7, a2, md_as(a2, MD_PACKAGE_MAP), stub_new_handle());
  }
}

static int md_entries(jlong map) {
  return md_kind(map) == MD_PACKAGE_MAP && md_product(map) == MAP_PRODUCT && md_region(map) >= 1
      && md_region(map) <= MAP_REGIONS ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1sizeWrap(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_entries(a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_entries(a0) == 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1begin(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_handle(MD_MAP_POSITION, md_product(a0), md_region(a0), md_entries(a0) ? 0 : 1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1end(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_handle(MD_MAP_POSITION, md_product(a0), md_region(a0), 1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1find(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return md_handle(MD_MAP_POSITION, md_product(a0), md_region(a0), md_entries(a0) && md_as(a0, MD_REGION_ID) == a2 ? 0 : 1);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1Iterator_1isNot(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return a0 != a2;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1Iterator_1getNextUnchecked(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_handle(MD_MAP_POSITION, md_product(a0), md_region(a0), md_position(a0) + 1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1Iterator_1getKey(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_as(a0, MD_REGION_ID);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapRegionIdToPackageInfoMap_1Iterator_1getValue(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_as(a0, MD_PACKAGES);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataPackageInfoList_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_kind(a0) == MD_PACKAGES ? 1 : 0;
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataPackageInfoList_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_kind(a0) != MD_PACKAGES;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataPackageInfoList_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return md_as(a0, MD_PACKAGE);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataPackageInfo_1getMapDataPackageId(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_as(a0, MD_PACKAGE_ID);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataPackageInfo_1getMapRegionId(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_as(a0, MD_REGION_ID);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataPackageInfo_1getRemainingFetchSizeKb(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return md_kind(a0) == MD_PACKAGE ? 1 : 0;
}

JNIEXPORT jintArray JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_getMapDataPackageIds(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  jint package = md_region(a0);
  jintArray ids = (*env)->NewIntArray(env, md_kind(a0) == MD_PACKAGE_ID ? 1 : 0);
  if (ids != NULL && md_kind(a0) == MD_PACKAGE_ID) {
    (*env)->SetIntArrayRegion(env, ids, 0, 1, &package);
  }
  return ids;
}

#include "natives.c"
