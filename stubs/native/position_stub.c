/*
 * Plain stand-in for the positioning library's native part (Position): the fixes that the
 * positioning service's adapter sends (Position.SendLocation) go to the navigation engine's
 * stand-in, whose Java side (stubs/com/obsatro/welnenix/WelneNixPosition) keeps the latest one, and
 * to the maps that follow the position.
 * scripts/native.sh builds it into the one stand-in library with engine_stub.c; the other
 * positioning functions answer neutrally there.
 */
#include <jni.h>

/* The maps that follow the position (engine_stub.c). */
void map_follow(JNIEnv *env, double lat, double lon, float heading);

JNIEXPORT void JNICALL Java_com_obsatro_positioning_Position_SendLocation(JNIEnv *env, jobject self, jdouble timestamp,
    jint channel, jdouble longitude, jdouble latitude, jdouble altitude, jfloat bearing, jfloat speed, jfloat accuracy,
    jdouble time, jint quality, jint status, jdouble distance, jint lanes_visible, jint lane_used, jint satellites) {
  jclass position = (*env)->FindClass(env, "com/obsatro/welnenix/WelneNixPosition");
  jmethodID fix = position ? (*env)->GetStaticMethodID(env, position, "fix", "(DDFF)V") : NULL;
  if (fix == NULL) {
    (*env)->ExceptionClear(env);
    return;
  }
  (*env)->CallStaticVoidMethod(env, position, fix, latitude, longitude, bearing, speed);
  map_follow(env, latitude, longitude, bearing);
}
