/*
 * Stand-in for the native game library (libgame.so; the C++ game is not in this repo). It holds
 * the native methods of com.lanvito.Util, and each only logs its name and its sku through
 * android.util.Log under the tag "game", so that a run can see that the game was told.
 */
#include <jni.h>

static void logCall(JNIEnv *env, const char *call, jstring sku) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "game");
	jstring message = (*env)->NewStringUTF(env, call);
	if (sku != NULL) {
		jclass string = (*env)->FindClass(env, "java/lang/String");
		jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
		message = (*env)->CallObjectMethod(env, message, concat, sku);
	}
	(*env)->CallStaticIntMethod(env, log, info, tag, message);
}

JNIEXPORT void JNICALL Java_com_lanvito_Util_onGift(JNIEnv *env, jobject util) {
	logCall(env, "onGift", NULL);
}

JNIEXPORT void JNICALL Java_com_lanvito_Util_setFreeApp(JNIEnv *env, jobject util) {
	logCall(env, "setFreeApp", NULL);
}

JNIEXPORT void JNICALL Java_com_lanvito_Util_onPurchase(JNIEnv *env, jobject util, jstring sku) {
	logCall(env, "onPurchase ", sku);
}

JNIEXPORT void JNICALL Java_com_lanvito_Util_onPurchaseFailed(JNIEnv *env, jobject util, jstring sku) {
	logCall(env, "onPurchaseFailed ", sku);
}
