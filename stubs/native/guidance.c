/*
 * The engine's guidance API: each function here hands on to the Java stand-in
 * stubs/com/obsatro/welnenix/WelneNixGuidance, with the handles and values that the app passes:
 * the guidance requests and windows that the app opens (the window's listener is the app's
 * listener object), and what it reads back of a window's guidance, each object a handle there:
 * its instructions, their route segments (offsets), message hints, roads, turns and itinerary
 * points, and the
 * audio message triggers. scripts/native.sh builds it into the stand-in library with the other .c
 * files here; scripts/native-gen.py leaves these functions to this file, and every other function
 * of guidance answers neutrally.
 */
#include <jni.h>

static jclass guidance_class(JNIEnv *env) {
  return (*env)->FindClass(env, "com/obsatro/welnenix/WelneNixGuidance");
}

/* The number or handle that the member answers for the object behind the handle. */
static jlong guidance_value(JNIEnv *env, const char *member, jlong handle, jint index) {
  jclass cls = guidance_class(env);
  jmethodID method = (*env)->GetStaticMethodID(env, cls, "value", "(Ljava/lang/String;JI)J");
  return (*env)->CallStaticLongMethod(env, cls, method, (*env)->NewStringUTF(env, member), handle, index);
}

static jstring guidance_text(JNIEnv *env, const char *member, jlong handle) {
  jclass cls = guidance_class(env);
  jmethodID method = (*env)->GetStaticMethodID(env, cls, "text", "(Ljava/lang/String;J)Ljava/lang/String;");
  return (jstring) (*env)->CallStaticObjectMethod(env, cls, method, (*env)->NewStringUTF(env, member), handle);
}

static void guidance_set(JNIEnv *env, jlong request, jint field, jlong value) {
  jclass cls = guidance_class(env);
  (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "setRequest", "(JIJ)V"), request, field, value);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_new_1GuidanceRequest_1_1SWIG_10(JNIEnv *env, jclass cls) {
  jclass guidance = guidance_class(env);
  return (*env)->CallStaticLongMethod(env, guidance, (*env)->GetStaticMethodID(env, guidance, "newRequest", "()J"));
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_GuidanceRequest_1setRouteHandle_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2) {
  guidance_set(env, a0, 0, a2);
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_GuidanceRequest_1setStartRouteOffsetInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  guidance_set(env, a0, 1, a2);
  return a0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_GuidanceRequest_1setEndRouteOffsetInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  guidance_set(env, a0, 2, a2);
  return a0;
}

/* A window on the request's route; its listener (the director object) hears the guidance. */
JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_GuidanceApiNative_1createGuidanceWindow(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5) {
  jclass guidance = guidance_class(env);
  return (*env)->CallStaticLongMethod(env, guidance,
      (*env)->GetStaticMethodID(env, guidance, "createWindow", "(JLjava/lang/Object;)J"), a2, a5);
}

JNIEXPORT void JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_GuidanceWindowNative_1close(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  jclass guidance = guidance_class(env);
  (*env)->CallStaticVoidMethod(env, guidance, (*env)->GetStaticMethodID(env, guidance, "closeWindow", "(J)V"), a0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Guidance_1getInstructions(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_value(env, "Guidance_getInstructions", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_InstructionList_1doSize(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "InstructionList_doSize", a0, 0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_InstructionList_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_value(env, "InstructionList_doSize", a0, 0) == 0;
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_InstructionList_1doGet(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return guidance_value(env, "InstructionList_doGet", a0, a2);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jboolean) guidance_value(env, "Instruction_isValid", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1getType(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "Instruction_getType", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1getDrivingSide(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "Instruction_getDrivingSide", a0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1getRouteSegment(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_value(env, "Instruction_getRouteSegment", a0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1getRoad(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_value(env, "Instruction_getRoad", a0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1getTurn(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_value(env, "Instruction_getTurn", a0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1getItineraryPoint(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_value(env, "Instruction_getItineraryPoint", a0, 0);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1getUuid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_text(env, "Instruction_getUuid", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Turn_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jboolean) guidance_value(env, "Turn_isValid", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Turn_1getDirection(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "Turn_getDirection", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Turn_1getAngleInDegrees(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "Turn_getAngleInDegrees", a0, 0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_ItineraryPoint_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jboolean) guidance_value(env, "ItineraryPoint_isValid", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_ItineraryPoint_1getType(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "ItineraryPoint_getType", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_AudioMessageTrigger_1getStage(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "AudioMessageTrigger_getStage", a0, 0);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_AudioMessageTrigger_1getGuidanceItemUuid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_text(env, "AudioMessageTrigger_getGuidanceItemUuid", a0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_navcl_api_guidance_TomTomWelneNixNavCLApiGuidanceJNI_RouteSegment_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jboolean) guidance_value(env, "RouteSegment_isValid", a0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_navcl_api_guidance_TomTomWelneNixNavCLApiGuidanceJNI_RouteSegment_1getEntry(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_value(env, "RouteSegment_getEntry", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navcl_api_guidance_TomTomWelneNixNavCLApiGuidanceJNI_RouteSegment_1getEntryOffsetInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "RouteSegment_getEntryOffsetInCm", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navcl_api_guidance_TomTomWelneNixNavCLApiGuidanceJNI_RouteSegment_1getExitOffsetInCm(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "RouteSegment_getExitOffsetInCm", a0, 0);
}

JNIEXPORT jstring JNICALL Java_com_obsatro_welnenix_navcl_api_guidance_TomTomWelneNixNavCLApiGuidanceJNI_RouteSegment_1getUuid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_text(env, "RouteSegment_getUuid", a0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_navcl_api_guidance_TomTomWelneNixNavCLApiGuidanceJNI_RoadInformation_1getType(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "RoadInformation_getType", a0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_Instruction_1getMessageHintGroup(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return guidance_value(env, "Instruction_getMessageHintGroup", a0, 0);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_MessageHintGroup_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jboolean) guidance_value(env, "MessageHintGroup_isValid", a0, 0);
}

JNIEXPORT jlong JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_MessageHintGroup_1getMessageHint(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {
  return guidance_value(env, "MessageHintGroup_getMessageHint", a0, a2);
}

JNIEXPORT jboolean JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_MessageHint_1isValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jboolean) guidance_value(env, "MessageHint_isValid", a0, 0);
}

JNIEXPORT jint JNICALL Java_com_obsatro_welnenix_guidance_TomTomWelneNixGuidanceJNI_MessageHint_1getCode(JNIEnv *env, jclass cls, jlong a0, jobject a1) {
  return (jint) guidance_value(env, "MessageHint_getCode", a0, 0);
}
