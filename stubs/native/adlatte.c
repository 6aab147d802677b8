/*
 * Stand-in for the ad SDK's native library adlatte.sdk.0.5, which gives
 * kr.co.ixmenex.api.AESUtil.getEncKey(int). The key for an id is a setting: the Java system
 * property "adlatte.sdk.key.<id>" (null when unset).
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_kr_co_ixmenex_api_AESUtil_getEncKey(JNIEnv *env, jclass cls, jint keyId)
{
	char name[32];
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");

	snprintf(name, sizeof name, "adlatte.sdk.key.%d", (int)keyId);
	return (jstring)(*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, name));
}
