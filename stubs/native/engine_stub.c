/*
 * Plain stand-in for the native libraries that the Java code loads and that cannot be had here:
 * the navigation engine's libraries, the shared C++ runtime (c++_shared), the icon assets' library, the
 * positioning libraries (Position, nmea_parser, Player), the TTS vendor's synth proxy and the
 * crash reporter's native part. It is not the engine and does no work: scripts/native.sh builds
 * this one library and installs it under each of those names. Only the engine's run, stop and
 * is-running calls hand on, to the engine's Java stand-in (stubs/com/obsatro/welnenix/WelneNixRunner),
 * and the map data (below) answers from one plain map: the stand-in's product with its two update
 * regions, as the engine's stand-in lists them in its map-info tables, each region not installed
 * there with one fetchable package (WelneNixRunner.installed). The map view (below) keeps its camera and surface size and turns screen
 * points into coordinates, for the app's own conversions and for the taps and long presses that
 * it reports to the map's click listeners (a tap on a stop or the line of the route first to the route's,
 * through the trip stand-in); a marker added to a layer is a new map object.
 *
 * Every other native method of the code's classes answers neutrally: a fresh non-zero handle from a
 * constructor-like method returning long, nothing from a void method, an empty string for a
 * String, null for other objects, zero or false else. The functions are generated from the Java
 * sources by scripts/native-gen.py into the included file.
 */
#include <jni.h>
#include <math.h>
#include <stddef.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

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

/*
 * A region's packages: one, fetchable, whose package id is the region's, while the region is not
 * installed (WelneNixRunner.installed); an installed region, at its only version, and a product
 * have none (the map of region 0 holds no entry).
 */
JNIEXPORT void JNICALL Java_com_obsatro_welnenix_mapdata_TomTomWelneNixMapDataJNI_MapDataApiNative_1getAvailableMapDataPackages(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5, jlong a6, jobject a7) {
  jmethodID method = (*env)->GetStaticMethodID(env, cls, "SwigDirector_AvailableMapDataPackagesCallbackNative_onMapDataPackageInfo",
      "(Lcom/obsatro/welnenix/mapdata/AvailableMapDataPackagesCallbackNative;JJJ)V");
  jlong packages = stub_runner(env, "installed", md_region(a2)) ? md_handle(MD_PACKAGE_MAP, md_product(a2), 0, 0)
      : md_as(a2, MD_PACKAGE_MAP);
  if (method != NULL) {
    (*env)->CallStaticVoidMethod(env, cls, method, a7, a2, packages, stub_new_handle());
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

/*
 * The map view. Each map holder keeps its view: the camera that the app sets (look-at and scale,
 * the scale being 1:scale at the environment's dpi), and the surface's size, as the GL thread
 * reports it. Points, coordinates, camera properties and updates are held in native memory, as the
 * engine holds them. A screen point becomes a coordinate on a north-up Mercator plane round the
 * look-at point; with no surface yet, or no dpi, the coordinate is invalid.
 */
struct coordinate { double lat, lon; jboolean valid; };
struct point { jint x, y; jboolean valid; };
struct camera_properties { struct coordinate look_at; double scale; jint follow; double heading; };
struct camera_update { struct coordinate look_at; double scale; jint follow; jboolean follows; double zoom; };
#define CAMERA_LISTENERS 8
struct click_coordinates { struct point point; struct coordinate coordinate; };
struct map_view { struct camera_properties camera; jlong width, height, dpi; jobject click, long_click, long_click_release, position_click; jobject camera_listeners[CAMERA_LISTENERS]; jobject follow_app; jlong operator; jint operator_follow; struct click_coordinates pan; };

#define NATIVE(type, handle) ((struct type *) (intptr_t) (handle))
#define HANDLE(pointer) ((jlong) (intptr_t) (pointer))

/* The map views, which the device's fixes move while they follow the position. */
#define MAP_VIEWS 64
static struct map_view *map_views[MAP_VIEWS];
static unsigned map_views_next;

static jlong map_view_new(JNIEnv *env, jobject environment) {
  struct map_view *view = calloc(1, sizeof *view);
  map_views[map_views_next++ % MAP_VIEWS] = view;
  jmethodID dpi = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, environment), "getDpi", "()J");
  view->dpi = dpi ? (*env)->CallLongMethod(env, environment, dpi) : 0;
  return HANDLE(view);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapHolder_1createInstance_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return map_view_new(env, a1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapHolder_1createInstance_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return map_view_new(env, a1);
}

/* The holder's map, its camera and its surface adapter are the view itself. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapHolder_1getMap_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapHolder_1getMap_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapHolder_1getSurfaceAdapter(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1getCamera(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_SurfaceAdapter_1onSurfaceChanged(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jlong a3) {
  if (a0) {
    NATIVE(map_view, a0)->width = a2;
    NATIVE(map_view, a0)->height = a3;
  }
}

static jlong coordinate_new(double lat, double lon, jboolean valid) {
  struct coordinate *c = malloc(sizeof *c);
  c->lat = lat;
  c->lon = lon;
  c->valid = valid;
  return HANDLE(c);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1Coordinate_1_1SWIG_10(JNIEnv *env, jclass cls, jboolean a0) {
  return coordinate_new(0, 0, a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1Coordinate_1_1SWIG_11(JNIEnv *env, jclass cls) {
  return coordinate_new(0, 0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1Coordinate_1_1SWIG_12(JNIEnv *env, jclass cls, jdouble a0, jdouble a1) {
  return coordinate_new(a0, a1, 1);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_delete_1Coordinate(JNIEnv *env, jclass cls, jlong a0) {
  free(NATIVE(coordinate, a0));
}

JNIEXPORT jdouble JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Coordinate_1getLatitude(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(coordinate, a0)->lat : 0;
}

JNIEXPORT jdouble JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Coordinate_1getLongitude(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(coordinate, a0)->lon : 0;
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Coordinate_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(coordinate, a0)->valid : 0;
}

static jlong point_new(jint x, jint y, jboolean valid) {
  struct point *p = malloc(sizeof *p);
  p->x = x;
  p->y = y;
  p->valid = valid;
  return HANDLE(p);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1Point_1_1SWIG_10(JNIEnv *env, jclass cls, jboolean a0) {
  return point_new(0, 0, a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1Point_1_1SWIG_11(JNIEnv *env, jclass cls) {
  return point_new(0, 0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1Point_1_1SWIG_12(JNIEnv *env, jclass cls, jint a0, jint a1) {
  return point_new(a0, a1, 1);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_delete_1Point(JNIEnv *env, jclass cls, jlong a0) {
  free(NATIVE(point, a0));
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Point_1getX(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(point, a0)->x : 0;
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Point_1getY(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(point, a0)->y : 0;
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Point_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(point, a0)->valid : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_new_1CameraProperties(JNIEnv *env, jclass cls) {
  return HANDLE(calloc(1, sizeof(struct camera_properties)));
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_delete_1CameraProperties(JNIEnv *env, jclass cls, jlong a0) {
  free(NATIVE(camera_properties, a0));
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraProperties_1setLookAt(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  if (a0 && a2) {
    NATIVE(camera_properties, a0)->look_at = *NATIVE(coordinate, a2);
  }
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraProperties_1setScale(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {
  if (a0) {
    NATIVE(camera_properties, a0)->scale = a2;
  }
  return a0;
}

/* The look-at coordinate lies in the properties' own memory (the wrapper does not own it). */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraProperties_1getLookAt(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? HANDLE(&NATIVE(camera_properties, a0)->look_at) : 0;
}

JNIEXPORT jdouble JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraProperties_1getScale(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(camera_properties, a0)->scale : 0;
}

/* A copy of the camera's properties, which the wrapper owns. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1getProperties(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  struct camera_properties *copy = calloc(1, sizeof *copy);
  if (a0) {
    *copy = NATIVE(map_view, a0)->camera;
  }
  return HANDLE(copy);
}

/* The camera's listeners, as the app registers them, each while it is registered. */
JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1doRegisterListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  for (int i = 0; a0 && a3 && i < CAMERA_LISTENERS; i++) {
    if (NATIVE(map_view, a0)->camera_listeners[i] == NULL) {
      NATIVE(map_view, a0)->camera_listeners[i] = (*env)->NewGlobalRef(env, a3);
      return;
    }
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1doUnregisterListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  for (int i = 0; a0 && i < CAMERA_LISTENERS; i++) {
    jobject listener = NATIVE(map_view, a0)->camera_listeners[i];
    if (listener != NULL && (*env)->IsSameObject(env, listener, a3)) {
      (*env)->DeleteGlobalRef(env, listener);
      NATIVE(map_view, a0)->camera_listeners[i] = NULL;
    }
  }
}

/*
 * The camera takes the look-at point, the scale and the follow mode (-1: kept) that the properties or
 * the update hold, at once (there is no animation): its listeners hear that its properties changed,
 * then that it is steady. A follow mode belongs to the app that sets it (its process's application).
 */
static jobject map_app(JNIEnv *env) {
  jclass thread = (*env)->FindClass(env, "android/app/ActivityThread");
  return (*env)->CallStaticObjectMethod(env, thread, (*env)->GetStaticMethodID(env, thread, "currentApplication", "()Landroid/app/Application;"));
}

static void map_follow_app(JNIEnv *env, struct map_view *view) {
  jobject app = map_app(env);
  if (view->follow_app != NULL) {
    (*env)->DeleteWeakGlobalRef(env, view->follow_app);
  }
  view->follow_app = app != NULL ? (*env)->NewWeakGlobalRef(env, app) : NULL;
}

static void camera_set(JNIEnv *env, jclass cls, jlong view, struct coordinate look_at, double scale, jint follow) {
  static const char *const directors[] = { "SwigDirector_CameraListener_onCameraPropertiesChange",
      "SwigDirector_CameraListener_onCameraPropertiesSteady" };
  if (view && look_at.valid) {
    NATIVE(map_view, view)->camera.look_at = look_at;
  }
  if (view && scale > 0) {
    NATIVE(map_view, view)->camera.scale = scale;
  }
  if (view && follow >= 0) {
    NATIVE(map_view, view)->camera.follow = follow;
    map_follow_app(env, NATIVE(map_view, view));
  }
  for (int d = 0; view && d < 2; d++) {
    jmethodID method = (*env)->GetStaticMethodID(env, cls, directors[d], "(Lcom/obsatro/welnenix/map/camera/CameraListener;J)V");
    for (int i = 0; i < CAMERA_LISTENERS; i++) {
      jobject listener = NATIVE(map_view, view)->camera_listeners[i];
      if (listener != NULL && !(*env)->ExceptionCheck(env)) {
        (*env)->CallStaticVoidMethod(env, cls, method, listener, view);
      }
    }
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1setProperties_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  if (a2) {
    camera_set(env, cls, a0, NATIVE(camera_properties, a2)->look_at, NATIVE(camera_properties, a2)->scale, NATIVE(camera_properties, a2)->follow);
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1setProperties_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jint a4, jlong a5) {
  Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1setProperties_1_1SWIG_10(env, cls, a0, a1, a2, a3);
}

/* The follow mode of properties and updates (kDisabled 0, kLookAt 1, kLookAtAndHeading 2), and the heading it gives. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraProperties_1setFollowPositionMode(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  if (a0) {
    NATIVE(camera_properties, a0)->follow = a2;
  }
  return a0;
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraProperties_1getFollowPositionMode(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(camera_properties, a0)->follow : 0;
}

JNIEXPORT jdouble JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraProperties_1getHeading(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(camera_properties, a0)->heading : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraUpdate_1setFollowPositionMode(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  if (a0) {
    NATIVE(camera_update, a0)->follow = a2;
    NATIVE(camera_update, a0)->follows = 1;
  }
  return a0;
}

/*
 * The camera's operator stack is the view's. A follow operator follows the position as a follow mode
 * does: north-up ones look at it (kLookAt), direction-up ones take its heading too (kLookAtAndHeading);
 * the operator pushed last, until it is removed, stands for the camera's follow mode.
 */
#define CAMERA_OPERATORS 256
static struct camera_operator { jlong handle; jint follow; } camera_operators[CAMERA_OPERATORS];
static unsigned camera_operators_next;

static jlong camera_operator_new(jint follow) {
  struct camera_operator *operator = &camera_operators[camera_operators_next++ % CAMERA_OPERATORS];
  operator->handle = stub_new_handle();
  operator->follow = follow;
  return operator->handle;
}

static jint camera_operator_follow(jlong handle) {
  for (int i = 0; handle != 0 && i < CAMERA_OPERATORS; i++) {
    if (camera_operators[i].handle == handle) {
      return camera_operators[i].follow;
    }
  }
  return 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1doGetCameraOperatorStack(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1createNorthUpFollowCameraOperator_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return camera_operator_new(1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1createNorthUpFollowCameraOperator_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return camera_operator_new(1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1createNorthUpFollowRouteCameraOperator_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return camera_operator_new(1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1createNorthUpFollowRouteCameraOperator_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return camera_operator_new(1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1createDirectionUpFollowCameraOperator_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return camera_operator_new(2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1createDirectionUpFollowCameraOperator_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return camera_operator_new(2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1createFollowRouteCameraOperator_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return camera_operator_new(2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1createFollowRouteCameraOperator_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return camera_operator_new(2);
}

/* An operator that notifies is the operator it wraps; its upcast is itself. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_new_1NotifyingCameraOperator(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jint a4) {
  return camera_operator_new(camera_operator_follow(a0));
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_NotifyingCameraOperator_1SWIGUpcast(JNIEnv *env, jclass cls, jlong a0) {
  return a0;
}

/* The app's latest fix (map_follow), which a map that starts to follow looks at at once, as the engine's camera does. */
static struct coordinate map_position;
static jobject map_position_app;

static void map_follow_now(JNIEnv *env, jclass cls, struct map_view *view) {
  if (view->operator_follow != 0 && map_position.valid && map_position_app != NULL && (*env)->IsSameObject(env, map_position_app, view->follow_app)) {
    camera_set(env, cls, HANDLE(view), map_position, 0, -1);
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1doPushCameraOperator(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  if (a0) {
    NATIVE(map_view, a0)->operator = a2;
    NATIVE(map_view, a0)->operator_follow = camera_operator_follow(a2);
    map_follow_app(env, NATIVE(map_view, a0));
    map_follow_now(env, cls, NATIVE(map_view, a0));
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraOperatorStack_1doRemoveCameraOperator(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  if (a0 && NATIVE(map_view, a0)->operator == a2) {
    NATIVE(map_view, a0)->operator = 0;
  }
}

/*
 * A fix of the device (Position.SendLocation): each map of the app that follows the position looks at it (and takes its heading with kLookAtAndHeading), and its camera's listeners hear
 * of it as of a camera move.
 */
void map_follow(JNIEnv *env, double lat, double lon, float heading) {
  jclass camera = (*env)->FindClass(env, "com/obsatro/welnenix/map/camera/TomTomWelneNixMapCameraJNI");
  jobject app = map_app(env);
  struct coordinate at = { lat, lon, 1 };
  map_position = at;
  if (map_position_app != NULL) {
    (*env)->DeleteWeakGlobalRef(env, map_position_app);
  }
  map_position_app = app != NULL ? (*env)->NewWeakGlobalRef(env, app) : NULL;
  for (int i = 0; app != NULL && camera != NULL && i < MAP_VIEWS; i++) {
    struct map_view *view = map_views[i];
    jint follow = view != NULL && view->operator != 0 ? view->operator_follow : view != NULL ? view->camera.follow : 0;
    if (follow != 0 && view->follow_app != NULL && (*env)->IsSameObject(env, view->follow_app, app)) {
      if (follow == 2 && !isnan(heading)) {
        view->camera.heading = heading;
      }
      camera_set(env, camera, HANDLE(view), at, 0, -1);
    }
  }
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_new_1CameraUpdate_1_1SWIG_10(JNIEnv *env, jclass cls) {
  return HANDLE(calloc(1, sizeof(struct camera_update)));
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_delete_1CameraUpdate(JNIEnv *env, jclass cls, jlong a0) {
  free(NATIVE(camera_update, a0));
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraUpdate_1zoomTo(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {
  if (a0) {
    NATIVE(camera_update, a0)->scale = a2;
  }
  return a0;
}

/* A zoom in halves the camera's scale and a zoom out doubles it, from the scale it has when the update is applied. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraUpdate_1zoomIn(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  if (a0) {
    NATIVE(camera_update, a0)->zoom = 0.5;
  }
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_CameraUpdate_1zoomOut(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  if (a0) {
    NATIVE(camera_update, a0)->zoom = 2;
  }
  return a0;
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1updateProperties_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  if (a2) {
    camera_set(env, cls, a0, NATIVE(camera_update, a2)->look_at, a0 && NATIVE(camera_update, a2)->zoom > 0
        ? NATIVE(map_view, a0)->camera.scale * NATIVE(camera_update, a2)->zoom : NATIVE(camera_update, a2)->scale,
        NATIVE(camera_update, a2)->follows ? NATIVE(camera_update, a2)->follow : -1);
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1updateProperties_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jint a4, jlong a5) {
  Java_com_obsatro_welnenix_map_camera_TomTomWelneNixMapCameraJNI_Camera_1updateProperties_1_1SWIG_10(env, cls, a0, a1, a2, a3);
}

#define EARTH_RADIUS 6378137.0
#define RADIANS (M_PI / 180)

static struct coordinate map_world(struct map_view *view, jint x, jint y) {
  struct coordinate world = { 0, 0, 0 };
  if (view == NULL || view->width <= 0 || view->height <= 0 || view->dpi <= 0) {
    return world;
  }
  /* Ground metres per pixel at the look-at point, and the point's offset from the surface's centre. */
  double lat = view->camera.look_at.lat * RADIANS;
  double metres = view->camera.scale * 0.0254 / view->dpi;
  double east = (x - view->width / 2.0) * metres, north = (view->height / 2.0 - y) * metres;
  double mercator = log(tan(M_PI / 4 + lat / 2)) + north / (EARTH_RADIUS * cos(lat));
  world.lat = (2 * atan(exp(mercator)) - M_PI / 2) / RADIANS;
  world.lon = view->camera.look_at.lon + east / (EARTH_RADIUS * cos(lat)) / RADIANS;
  world.valid = world.lon >= -180 && world.lon <= 180;
  return world;
}

/*
 * The map's bounds: the region that the surface shows (its south-west and north-east corners) and
 * the camera's scale; with no surface yet the region is invalid.
 */
struct map_bounds { struct coordinate south_west, north_east; double scale; };

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1getBounds(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  struct map_bounds *bounds = calloc(1, sizeof *bounds);
  struct map_view *view = NATIVE(map_view, a0);
  if (view != NULL) {
    bounds->south_west = map_world(view, 0, (jint) view->height);
    bounds->north_east = map_world(view, (jint) view->width, 0);
    bounds->scale = view->camera.scale;
  }
  return HANDLE(bounds);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_delete_1MapBounds(JNIEnv *env, jclass cls, jlong a0) {
  free(NATIVE(map_bounds, a0));
}

/* The region is the bounds' corners, which it begins with. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapBounds_1coordinateRegion_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT jdouble JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapBounds_1scale_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(map_bounds, a0)->scale : 0;
}

/* A region the app makes: its corners (none: invalid); the bounds' scale stays 0. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1CoordinateRegion_1_1SWIG_10(JNIEnv *env, jclass cls) {
  return HANDLE(calloc(1, sizeof(struct map_bounds)));
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1CoordinateRegion_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  struct map_bounds *region = calloc(1, sizeof *region);
  if (a0 && a2) {
    region->south_west = *NATIVE(coordinate, a0);
    region->north_east = *NATIVE(coordinate, a2);
  }
  return HANDLE(region);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_delete_1CoordinateRegion(JNIEnv *env, jclass cls, jlong a0) {
  free(NATIVE(map_bounds, a0));
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_CoordinateRegion_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 && NATIVE(map_bounds, a0)->south_west.valid && NATIVE(map_bounds, a0)->north_east.valid;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_CoordinateRegion_1getSouthWest(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? HANDLE(&NATIVE(map_bounds, a0)->south_west) : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_CoordinateRegion_1getNorthEast(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? HANDLE(&NATIVE(map_bounds, a0)->north_east) : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1toWorldCoordinate_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  struct coordinate world = a2 ? map_world(NATIVE(map_view, a0), NATIVE(point, a2)->x, NATIVE(point, a2)->y) : map_world(NULL, 0, 0);
  return coordinate_new(world.lat, world.lon, world.valid);
}

static void map_point(struct map_view *view, struct coordinate coordinate, double *x, double *y);

/* Where the surface shows the coordinate: map_point (no surface: invalid). */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1toScreenPlanePoint(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  struct map_view *view = NATIVE(map_view, a0);
  double x, y;
  if (view == NULL || a2 == 0 || view->width <= 0 || view->height <= 0 || view->dpi <= 0) {
    return point_new(0, 0, 0);
  }
  map_point(view, *NATIVE(coordinate, a2), &x, &y);
  return point_new((jint) lround(x), (jint) lround(y), 1);
}

/*
 * A camera update that brings the coordinate to the surface point at the camera's scale: its look-at
 * is the coordinate shown as far from the centre as the point is from where the coordinate is shown
 * now (no surface: none). The stand-in's plane has no tilt to adjust.
 */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1coordinateToPointCameraUpdate_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5) {
  struct map_view *view = NATIVE(map_view, a0);
  double x, y;
  if (view == NULL || a2 == 0 || a4 == 0 || view->width <= 0 || view->height <= 0 || view->dpi <= 0) {
    return 0;
  }
  map_point(view, *NATIVE(coordinate, a2), &x, &y);
  struct camera_update *update = calloc(1, sizeof *update);
  update->look_at = map_world(view, (jint) lround(view->width / 2.0 + x - NATIVE(point, a4)->x), (jint) lround(view->height / 2.0 + y - NATIVE(point, a4)->y));
  return HANDLE(update);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1coordinateToPointCameraUpdate_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5, jlong a6, jobject a7) {
  return Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1coordinateToPointCameraUpdate_1_1SWIG_11(env, cls, a0, a1, a2, a3, a4, a5);
}

/*
 * The map's interaction: a tap, a long press and its release on the surface reach the map's click
 * listeners as events that hold the screen point and the coordinate under it.
 */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapHolder_1getInteraction(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

static void map_listener(JNIEnv *env, jobject *slot, jobject listener) {
  if (slot == NULL) {
    return;
  }
  if (*slot != NULL) {
    (*env)->DeleteGlobalRef(env, *slot);
  }
  *slot = listener != NULL ? (*env)->NewGlobalRef(env, listener) : NULL;
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1setMapClickListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  map_listener(env, a0 ? &NATIVE(map_view, a0)->click : NULL, a3);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1setMapLongClickListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  map_listener(env, a0 ? &NATIVE(map_view, a0)->long_click : NULL, a3);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1setMapLongClickReleaseListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  map_listener(env, a0 ? &NATIVE(map_view, a0)->long_click_release : NULL, a3);
}

/* Calls the listener's director with an event at the point; the event lives for the call. */
static void map_click(JNIEnv *env, jclass cls, jlong view, jobject listener, jlong point, const char *director, const char *type) {
  char signature[96];
  struct click_coordinates event;
  if (view == 0 || listener == NULL || point == 0) {
    return;
  }
  event.point = *NATIVE(point, point);
  event.coordinate = map_world(NATIVE(map_view, view), event.point.x, event.point.y);
  snprintf(signature, sizeof signature, "(Lcom/obsatro/welnenix/map/%s;J)V", type);
  (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, director, signature), listener, HANDLE(&event));
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1setPositionMarkerClickListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  map_listener(env, a0 ? &NATIVE(map_view, a0)->position_click : NULL, a3);
}

/* The surface point of the position marker: the engine's latest fix (none: false). */
static jboolean map_position_point(JNIEnv *env, struct map_view *view, double *x, double *y) {
  jclass position = (*env)->FindClass(env, "com/obsatro/welnenix/WelneNixPosition");
  jobject fix = (*env)->CallStaticObjectMethod(env, position,
      (*env)->GetStaticMethodID(env, position, "latest", "()Lcom/obsatro/welnenix/WelneNixPosition$Fix;"));
  if (fix == NULL || view->width <= 0 || view->height <= 0 || view->dpi <= 0) {
    return 0;
  }
  jclass type = (*env)->GetObjectClass(env, fix);
  struct coordinate at = { (*env)->GetIntField(env, fix, (*env)->GetFieldID(env, type, "latitude", "I")) / 1e6,
      (*env)->GetIntField(env, fix, (*env)->GetFieldID(env, type, "longitude", "I")) / 1e6, 1 };
  map_point(view, at, x, y);
  return 1;
}

/* The surface point of a coordinate: map_world turned round, its offset in metres from the look-at point, then in pixels. */
static void map_point(struct map_view *view, struct coordinate coordinate, double *x, double *y) {
  double lat = coordinate.lat * RADIANS, lon = coordinate.lon;
  double at = view->camera.look_at.lat * RADIANS;
  double metres = view->camera.scale * 0.0254 / view->dpi;
  double north = (log(tan(M_PI / 4 + lat / 2)) - log(tan(M_PI / 4 + at / 2))) * EARTH_RADIUS * cos(at);
  double east = (lon - view->camera.look_at.lon) * RADIANS * EARTH_RADIUS * cos(at);
  *x = view->width / 2.0 + east / metres;
  *y = view->height / 2.0 - north / metres;
}

#define MARKER_PIXELS 8

/*
 * A tap within a few pixels of a stop of the route on the map (its departure, a via, its destination) or of
 * its line reaches the route's click listener first (the trip stand-in's RouteExtension_1tap); true when it is
 * consumed.
 */
static jboolean route_tap(JNIEnv *env, jlong view, jlong point) {
  struct click_coordinates event;
  if (view == 0 || point == 0) {
    return 0;
  }
  event.point = *NATIVE(point, point);
  event.coordinate = map_world(NATIVE(map_view, view), event.point.x, event.point.y);
  jclass trips = (*env)->FindClass(env, "com/obsatro/welnenix/WelneNixTrips");
  return event.coordinate.valid && (*env)->CallStaticBooleanMethod(env, trips, (*env)->GetStaticMethodID(env, trips, "RouteExtension_1tap", "(JDDD)Z"),
      HANDLE(&event), event.coordinate.lat, event.coordinate.lon, MARKER_PIXELS * NATIVE(map_view, view)->camera.scale * 0.0254 / NATIVE(map_view, view)->dpi);
}

/*
 * The map's markers. A layer that the map or a layer adds is a new handle of the map's view; a marker
 * added to a layer is a new map object (its object pointer is its handle) with the builder's coordinate
 * and the layer's view, and it keeps the click listener that the app sets on it until it is removed.
 */
#define MAP_OBJECTS 4096
static struct map_object { jlong handle, view; struct coordinate at; jobject click; } map_objects[MAP_OBJECTS];
static unsigned map_objects_next;

static struct map_object *map_object(jlong handle) {
  for (int i = 0; handle != 0 && i < MAP_OBJECTS; i++) {
    if (map_objects[i].handle == handle) {
      return &map_objects[i];
    }
  }
  return NULL;
}

static void map_object_drop(JNIEnv *env, struct map_object *object) {
  if (object != NULL && object->click != NULL) {
    (*env)->DeleteGlobalRef(env, object->click);
  }
  if (object != NULL) {
    object->handle = 0;
    object->click = NULL;
  }
}

static jlong map_object_new(JNIEnv *env, jlong view, struct coordinate at) {
  struct map_object *object = &map_objects[map_objects_next++ % MAP_OBJECTS];
  map_object_drop(env, object);
  object->handle = stub_new_handle();
  object->view = view;
  object->at = at;
  return object->handle;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1addLayer_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  struct coordinate none = { 0, 0, 0 };
  return map_object_new(env, a0, none);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1addLayer_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1addLayer_1_1SWIG_10(env, cls, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Layer_1addLayer(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  struct map_object *parent = map_object(a0);
  return Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1addLayer_1_1SWIG_10(env, cls, parent != NULL ? parent->view : 0, a1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_new_1MarkerBuilder(JNIEnv *env, jclass cls) {
  return Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Map_1addLayer_1_1SWIG_10(env, cls, 0, NULL);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_delete_1MarkerBuilder(JNIEnv *env, jclass cls, jlong a0) {
  map_object_drop(env, map_object(a0));
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MarkerBuilder_1setCoordinate(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  struct map_object *builder = map_object(a0);
  if (builder != NULL && a2) {
    builder->at = *NATIVE(coordinate, a2);
  }
  return a0;
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Marker_1setClickListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  struct map_object *marker = map_object(a0);
  if (marker != NULL) {
    map_listener(env, &marker->click, a3);
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Layer_1removeMarker(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  map_object_drop(env, map_object(a2));
}

/* A marker's click event: where the tap was and the marker's handle; it lives for the call. */
struct marker_click { struct click_coordinates coordinates; jlong marker; };

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MarkerClickEvent_1_1internal_1markerPtr_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? NATIVE(marker_click, a0)->marker : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MarkerClickEvent_1clickCoordinates_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? HANDLE(&NATIVE(marker_click, a0)->coordinates) : 0;
}

/*
 * A tap within a few pixels of the view's markers reaches each one's click listener; true when one
 * consumes it.
 */
static jboolean marker_tap(JNIEnv *env, jclass cls, jlong view, jlong point) {
  struct marker_click event;
  double x, y;
  if (view == 0 || point == 0) {
    return 0;
  }
  event.coordinates.point = *NATIVE(point, point);
  event.coordinates.coordinate = map_world(NATIVE(map_view, view), event.coordinates.point.x, event.coordinates.point.y);
  for (int i = 0; i < MAP_OBJECTS; i++) {
    struct map_object *marker = &map_objects[i];
    if (marker->handle == 0 || marker->view != view || marker->click == NULL || !marker->at.valid) {
      continue;
    }
    map_point(NATIVE(map_view, view), marker->at, &x, &y);
    event.marker = marker->handle;
    if (hypot(x - event.coordinates.point.x, y - event.coordinates.point.y) <= MARKER_PIXELS
        && (*env)->CallStaticBooleanMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "SwigDirector_MarkerClickListener_onMarkerClick",
            "(Lcom/obsatro/welnenix/map/MarkerClickListener;J)Z"), marker->click, HANDLE(&event))) {
      return 1;
    }
  }
  return 0;
}

/*
 * A tap within a few pixels of a marker, of a route's stop or line or of the position marker reaches that object's click
 * listener first, then, unless that listener consumes it, the map's click listener, as the engine
 * reports a tap on a map object before the tap on the map.
 */
JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Interaction_1tap(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  double x, y;
  if (marker_tap(env, cls, a0, a2) || route_tap(env, a0, a2)) {
    return;
  }
  if (a0 && a2 && NATIVE(map_view, a0)->position_click != NULL && map_position_point(env, NATIVE(map_view, a0), &x, &y)
      && hypot(x - NATIVE(point, a2)->x, y - NATIVE(point, a2)->y) <= MARKER_PIXELS) {
    struct click_coordinates event;
    event.point = *NATIVE(point, a2);
    event.coordinate = map_world(NATIVE(map_view, a0), event.point.x, event.point.y);
    if ((*env)->CallStaticBooleanMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "SwigDirector_PositionMarkerClickListener_onPositionMarkerClick",
        "(Lcom/obsatro/welnenix/map/PositionMarkerClickListener;J)Z"), NATIVE(map_view, a0)->position_click, HANDLE(&event))) {
      return;
    }
  }
  map_click(env, cls, a0, a0 ? NATIVE(map_view, a0)->click : NULL, a2, "SwigDirector_MapClickListener_onMapClick", "MapClickListener");
}

/*
 * A double tap zooms in and a two-finger tap zooms out about the point, as a camera update's zoom
 * does (the scale halved or doubled, at once): the coordinate under the point stays under it.
 */
static void interaction_zoom(JNIEnv *env, jlong view, jlong point, double zoom) {
  struct map_view *map = NATIVE(map_view, view);
  if (map == NULL || point == 0) {
    return;
  }
  double x = NATIVE(point, point)->x, y = NATIVE(point, point)->y;
  camera_set(env, (*env)->FindClass(env, "com/obsatro/welnenix/map/camera/TomTomWelneNixMapCameraJNI"), view,
      map_world(map, (jint) lround(x + (map->width / 2.0 - x) * zoom), (jint) lround(y + (map->height / 2.0 - y) * zoom)),
      map->camera.scale * zoom, -1);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Interaction_1doubleTap(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  interaction_zoom(env, a0, a2, 0.5);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Interaction_1twoFingerTap(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  interaction_zoom(env, a0, a2, 2);
}

/*
 * A pan moves the camera with the finger: its begin gives the point the finger went down at, and the
 * coordinate there (map_world, as a tap picks it) is kept; each update gives the finger's offset from that
 * point and brings the coordinate under the finger, as Map_coordinateToPointCameraUpdate brings one to a
 * point. Its end (the finger's speed) ends the pan, with no fling.
 */
JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Interaction_1panBegin(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  if (a0 && a2) {
    NATIVE(map_view, a0)->pan.point = *NATIVE(point, a2);
    NATIVE(map_view, a0)->pan.coordinate = map_world(NATIVE(map_view, a0), NATIVE(point, a2)->x, NATIVE(point, a2)->y);
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Interaction_1panUpdate(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  struct map_view *map = NATIVE(map_view, a0);
  double x, y;
  if (map == NULL || a2 == 0 || !map->pan.coordinate.valid) {
    return;
  }
  map_point(map, map->pan.coordinate, &x, &y);
  camera_set(env, (*env)->FindClass(env, "com/obsatro/welnenix/map/camera/TomTomWelneNixMapCameraJNI"), a0,
      map_world(map, (jint) lround(map->width / 2.0 + x - map->pan.point.x - NATIVE(point, a2)->x),
          (jint) lround(map->height / 2.0 + y - map->pan.point.y - NATIVE(point, a2)->y)), -1, -1);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Interaction_1panEnd(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  if (a0) {
    NATIVE(map_view, a0)->pan.coordinate.valid = 0;
  }
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Interaction_1longPress(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  map_click(env, cls, a0, a0 ? NATIVE(map_view, a0)->long_click : NULL, a2, "SwigDirector_MapLongClickListener_onMapLongClick", "MapLongClickListener");
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Interaction_1longPressRelease(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  map_click(env, cls, a0, a0 ? NATIVE(map_view, a0)->long_click_release : NULL, a2,
      "SwigDirector_MapLongClickReleaseListener_onMapLongClickRelease", "MapLongClickReleaseListener");
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapClickEvent_1clickCoordinates_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_PositionMarkerClickEvent_1clickCoordinates_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapLongClickEvent_1clickCoordinates_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_MapLongClickReleaseEvent_1clickCoordinates_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_ClickCoordinates_1coordinate_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? HANDLE(&NATIVE(click_coordinates, a0)->coordinate) : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_ClickCoordinates_1viewportPoint_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return a0 ? HANDLE(&NATIVE(click_coordinates, a0)->point) : 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Layer_1_1internal_1addMarkerPtr(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  struct map_object *layer = map_object(a0), *builder = map_object(a2);
  struct coordinate none = { 0, 0, 0 };
  return map_object_new(env, layer != NULL ? layer->view : 0, builder != NULL ? builder->at : none);
}

JNIEXPORT jobject JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Marker_1objPtr(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  jclass big = (*env)->FindClass(env, "java/math/BigInteger");
  return (*env)->CallStaticObjectMethod(env, big, (*env)->GetStaticMethodID(env, big, "valueOf", "(J)Ljava/math/BigInteger;"), a0);
}

/* A line added to a layer is a new map object too, until it is removed. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Layer_1_1internal_1addLinePtr(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  struct map_object *layer = map_object(a0);
  struct coordinate none = { 0, 0, 0 };
  return map_object_new(env, layer != NULL ? layer->view : 0, none);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Layer_1removeLine(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  map_object_drop(env, map_object(a2));
}

JNIEXPORT jobject JNICALL Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Line_1objPtr(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return Java_com_obsatro_welnenix_map_TomTomWelneNixMapJNI_Marker_1objPtr(env, cls, a0, a1);
}

#include "natives.c"
