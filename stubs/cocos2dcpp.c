/* Stand-in for the game's native library cocos2dcpp: each native method logs its call, tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *format, int value) {
	char message[96];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	snprintf(message, sizeof message, format, value);
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_calvirix_humans_vs_zombies_humansvszombies_nativeRewardUserForDownloadingOurOtherApplication(JNIEnv *env, jclass cls) {
	logCall(env, "nativeRewardUserForDownloadingOurOtherApplication()", 0);
}

JNIEXPORT void JNICALL Java_com_calvirix_humans_vs_zombies_humansvszombies_nativeSetAdmobShownVarFalse(JNIEnv *env, jclass cls, jint num) {
	logCall(env, "nativeSetAdmobShownVarFalse(%d)", num);
}

JNIEXPORT void JNICALL Java_com_common_InAppManager_nativeItemPurchased(JNIEnv *env, jclass cls, jint itemId) {
	logCall(env, "nativeItemPurchased(%d)", itemId);
}
