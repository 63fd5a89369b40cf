/*
 * The engine's trip API (NavCL TripApi) and the objects that it takes and gives (coordinates,
 * places, trip builders, cost models, trips, route plans, routes, route legs and their lists, and the
 * map's properties of a route's line): each function
 * here hands its call on to the static method of the same name (the part of its own name after
 * "JNI_") in the Java stand-in stubs/com/obsatro/welnenix/WelneNixTrips, with the handles and values
 * that the app passes, and for the listeners the app's listener objects; the lists all go to its
 * List_ methods. scripts/native.sh builds it with the other .c files here; scripts/native-gen.py
 * leaves these functions to this file.
 */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

#define STRING "Ljava/lang/String;"
/* The stand-in's method of the same name. */
#define JAVA_NAME (strstr(__func__, "JNI_") + 4)

static jmethodID trips_method(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
  *cls = (*env)->FindClass(env, "com/obsatro/welnenix/WelneNixTrips");
  return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

#define TRIPS_CALL(type, kind) \
  static type trips_##kind(JNIEnv *env, const char *name, const char *sig, ...) { \
    jclass cls; \
    jmethodID method = trips_method(env, &cls, name, sig); \
    va_list args; \
    va_start(args, sig); \
    type result = (*env)->CallStatic##kind##MethodV(env, cls, method, args); \
    va_end(args); \
    return result; \
  }
TRIPS_CALL(jlong, Long)
TRIPS_CALL(jint, Int)
TRIPS_CALL(jboolean, Boolean)
TRIPS_CALL(jdouble, Double)
TRIPS_CALL(jobject, Object)

static void trips_Void(JNIEnv *env, const char *name, const char *sig, ...) {
  jclass cls;
  jmethodID method = trips_method(env, &cls, name, sig);
  va_list args;
  va_start(args, sig);
  (*env)->CallStaticVoidMethodV(env, cls, method, args);
  va_end(args);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_new_1Coordinates_1_1SWIG_10(JNIEnv *env, jclass cls, jdouble a0, jdouble a1) {
  return trips_Long(env, JAVA_NAME, "(DD)J", a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_new_1Coordinates_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jdouble JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Coordinates_1getLatitude(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Double(env, JAVA_NAME, "(J)" "D", a0);
}

JNIEXPORT jdouble JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Coordinates_1getLongitude(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Double(env, JAVA_NAME, "(J)" "D", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Place_1getLocation(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Location_1getCoordinate(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_PlaceBuilder_1setLocationCoordinate(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_PlaceBuilder_1build(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripBuilder_1setDeparture_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripBuilder_1setDestination_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripBuilder_1addWaypoint_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripBuilder_1setDeparture_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripBuilder_1setDestination_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripBuilder_1addWaypoint_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripBuilder_1addCostModel(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripBuilder_1addMetaData(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {
  return trips_Long(env, JAVA_NAME, "(J" STRING STRING ")J", a0, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_new_1UpdateTripBuilder_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_UpdateTripBuilder_1addCostModel(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1addTripPlanningListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(JLcom/obsatro/welnenix/navigation/TripPlanningListener;)V", a0, a3);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1addTripEventListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(JLcom/obsatro/welnenix/navigation/TripEventListener;)V", a0, a3);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1addTripProgressListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(JLcom/obsatro/welnenix/navigation/TripProgressListener;)V", a0, a3);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1removeTripPlanningListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(JLcom/obsatro/welnenix/navigation/TripPlanningListener;)V", a0, a3);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1removeTripEventListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(JLcom/obsatro/welnenix/navigation/TripEventListener;)V", a0, a3);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1removeTripProgressListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(JLcom/obsatro/welnenix/navigation/TripProgressListener;)V", a0, a3);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1createTrip(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(J)J", a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1updateTrip(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(J)J", a2);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1activateRoute(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(J)V", a2);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1deactivateRoute(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(J)V", a2);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1deleteTrip(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(J)V", a2);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1deleteRoutePlan(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(J)V", a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripApiNative_1getTrips(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "()J");
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripList_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripList_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0) == 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_TripList_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return trips_Long(env, "List_1doGet", "(JI)J", a0, a2);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlanList_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlanList_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0) == 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlanList_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return trips_Long(env, "List_1doGet", "(JI)J", a0, a2);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteList_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteList_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0) == 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteList_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return trips_Long(env, "List_1doGet", "(JI)J", a0, a2);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLegList_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLegList_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0) == 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLegList_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return trips_Long(env, "List_1doGet", "(JI)J", a0, a2);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Trip_1getUuid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, JAVA_NAME, "(J)" STRING, a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Trip_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Boolean(env, JAVA_NAME, "(J)" "Z", a0);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Trip_1getTripMetaData(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return (jstring) trips_Object(env, JAVA_NAME, "(J" STRING ")" STRING, a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Trip_1getRoutePlans(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Trip_1getRoutes(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlan_1getUuid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, JAVA_NAME, "(J)" STRING, a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlan_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Boolean(env, JAVA_NAME, "(J)" "Z", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlan_1getCostModel(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlan_1getRoutes(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getUuid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, JAVA_NAME, "(J)" STRING, a0);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getRoutePlanUuid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, JAVA_NAME, "(J)" STRING, a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Boolean(env, JAVA_NAME, "(J)" "Z", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1isActive(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Boolean(env, JAVA_NAME, "(J)" "Z", a0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getStatus(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, JAVA_NAME, "(J)" "I", a0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getPlanningReason(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, JAVA_NAME, "(J)" "I", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getLegacyHandle(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getLengthInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getRemainingTravelDistanceInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getRemainingTravelTimeInSeconds(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getEstimatedTimeOfArrival(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_Route_1getRouteLegs(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLeg_1getStartOffsetInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLeg_1getEndOffsetInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLeg_1getLengthInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLeg_1getRemainingTravelDistanceInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLeg_1getRemainingTravelTimeInSeconds(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RouteLeg_1getEstimatedTimeOfArrival(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)" "J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_PlaceBuilder_1setLocationNavigableCoordinates(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Location_1getNavigableCoordinates(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlan_1getDeparture(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlan_1getDestination(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_RoutePlan_1getWaypoints(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)J", a0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_PlaceList_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_PlaceList_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0) == 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_PlaceList_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return trips_Long(env, "List_1doGet", "(JI)J", a0, a2);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_CoordinatesList_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_CoordinatesList_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, "List_1doSize", "(J)I", a0) == 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_CoordinatesList_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return trips_Long(env, "List_1doGet", "(JI)J", a0, a2);
}

/* An address: the builder's setters and the address's getters go to one method each, with the field's name. */

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setBuildingName(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setCity(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setCityBlock(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setCityDistrict(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setCountry(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setCountryCode(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setFormattedAddress(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setHouseNumber(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setJsonAttributes(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setLocality(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setPostalCode(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setState(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setStateCode(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1setStreetName(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, "AddressBuilder_1set", "(J" STRING STRING ")J", a0, (*env)->NewStringUTF(env, strstr(__func__, "_1set") + 5), a2);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getBuildingName(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getCity(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getCityBlock(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getCityDistrict(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getCountry(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getCountryCode(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getFormattedAddress(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getHouseNumber(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getJsonAttributes(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getLocality(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getPostalCode(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getState(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getStateCode(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Address_1getStreetName(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, "Address_1get", "(J" STRING ")" STRING, a0, (*env)->NewStringUTF(env, strstr(__func__, "_1get") + 5));
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_AddressBuilder_1build(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_PlaceBuilder_1setAddress(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  return trips_Long(env, JAVA_NAME, "(JJ)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_interop_TomTomWelneNixNavCLApiInteropJNI_PlaceBuilder_1setName(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {
  return trips_Long(env, JAVA_NAME, "(J" STRING ")J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Place_1getAddress(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)J", a0);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_common_TomTomWelneNixCommonJNI_Place_1getName(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jstring) trips_Object(env, JAVA_NAME, "(J)" STRING, a0);
}

/* The map's route line by the route's legacy handle: its properties, while the trip stand-in holds the route. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_extension_mlg_TomTomWelneNixMapExtensionMlgJNI_MlgExtension_1getRouteProperties(JNIEnv *env, jclass cls, jlong a0, jobject a1, jobject a2) {
  jlong route = a2 ? (*env)->CallLongMethod(env, a2, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, a2), "longValue", "()J")) : 0;
  return trips_Long(env, JAVA_NAME, "(J)J", route);
}

/*
 * The route extension's properties of a route, by the route's legacy handle as for the route line;
 * the click listener that the app gives them; and the click event on one of the route's stops that a
 * tap gives (engine_stub.c, Interaction_tap), read from the trip stand-in.
 */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_extension_routes_TomTomWelneNixMapExtensionRoutesJNI_RouteExtension_1doGetRouteProperties(JNIEnv *env, jclass cls, jlong a0, jobject a1, jobject a2) {
  jlong route = a2 ? (*env)->CallLongMethod(env, a2, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, a2), "longValue", "()J")) : 0;
  return trips_Long(env, "MlgExtension_1getRouteProperties", "(J)J", route);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_map_extension_routes_TomTomWelneNixMapExtensionRoutesJNI_RoutePropertiesController_1setClickListener(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {
  trips_Void(env, JAVA_NAME, "(JLcom/obsatro/welnenix/map/extension/routes/RouteExtensionRouteClickListener;)V", a0, a3);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_extension_routes_TomTomWelneNixMapExtensionRoutesJNI_RouteExtensionRouteClickEvent_1clickCoordinates_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)J", a0);
}

JNIEXPORT jobject JNICALL Java_com_obsatro_welnenix_map_extension_routes_TomTomWelneNixMapExtensionRoutesJNI_RouteExtensionRouteClickEvent_1routeId_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Object(env, JAVA_NAME, "(J)Ljava/math/BigInteger;", a0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_map_extension_routes_TomTomWelneNixMapExtensionRoutesJNI_RouteExtensionRouteClickEvent_1routeObjectClicked_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, JAVA_NAME, "(J)I", a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_map_extension_routes_TomTomWelneNixMapExtensionRoutesJNI_RouteExtensionRouteClickEvent_1waypointIndex_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Long(env, JAVA_NAME, "(J)J", a0);
}

/* A cost model builder's planning and vehicle type, which the route plan's cost model (the builder's handle) gives back. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_CostModelBuilder_1setPlanningType(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return trips_Long(env, JAVA_NAME, "(JI)J", a0, a2);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_CostModelBuilder_1setVehicleType(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return trips_Long(env, JAVA_NAME, "(JI)J", a0, a2);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_CostModel_1getPlanningType(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, JAVA_NAME, "(J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navigation_TomTomWelneNixNavigationJNI_CostModel_1getVehicleType(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return trips_Int(env, JAVA_NAME, "(J)I", a0);
}
