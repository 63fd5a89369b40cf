/*
 * Plain stand-in for the native libraries that the Java code loads and that cannot be had here:
 * the navigation engine's libraries, the shared C++ runtime (c++_shared), the icon assets' library, the
 * positioning libraries (Position, nmea_parser, Player), the TTS vendor's synth proxy and the
 * crash reporter's native part. It is not the engine and does no work: scripts/native.sh builds
 * this one library and installs it under each of those names. Only the engine's run, stop and
 * is-running calls hand on, to the engine's Java stand-in (stubs/com/obsatro/welnenix/WelneNixRunner).
 *
 * Every other native method of the code's classes answers neutrally: a fresh non-zero handle from a
 * constructor-like method returning long, nothing from a void method, an empty string for a
 * String, null for other objects, zero or false else. The functions are generated from the Java
 * sources by scripts/native-gen.py into the included file.
 */
#include <jni.h>
#include <stddef.h>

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

#include "natives.c"
