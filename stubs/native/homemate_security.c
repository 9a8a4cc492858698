/*
 * Stand-in for the native library HomeMate_Security that SecurityAes loads (the vendor's .so is not in the tree).
 * Each JNI entry point of SecurityAes hands its call to the Java class
 * syledex.zenlavex.com.securitylibrary.SecurityStandIn (stubs/), which does the AES work with javax.crypto.
 * Built by build/native.sh during the Maven build.
 */
#include <jni.h>
#include <stdarg.h>

#define STAND_IN "syledex/zenlavex/com/securitylibrary/SecurityStandIn"
#define JNI_NAME(name) Java_syledex_zenlavex_com_securitylibrary_SecurityAes_##name

static jmethodID method(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, STAND_IN);
    if (*cls == NULL) {
        return NULL;
    }
    return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

static jobject call_object(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls;
    jmethodID id = method(env, &cls, name, sig);
    if (id == NULL) {
        return NULL;
    }
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallStaticObjectMethodV(env, cls, id, args);
    va_end(args);
    return result;
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(a)(JNIEnv *env, jclass cls) {
    return (jbyteArray) call_object(env, "clientKeyStorePassword", "()[B");
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(b)(JNIEnv *env, jclass cls) {
    return (jbyteArray) call_object(env, "trustKeyStorePassword", "()[B");
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(createSecurityKey)(JNIEnv *env, jclass cls, jbyteArray data) {
    return (jbyteArray) call_object(env, "createSecurityKey", "([B)[B", data);
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(encryptByte)(JNIEnv *env, jclass cls, jbyteArray data, jint length,
        jboolean isPk, jstring password) {
    return (jbyteArray) call_object(env, "encrypt", "([BIZLjava/lang/String;)[B", data, length, isPk, password);
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(decryptByte)(JNIEnv *env, jclass cls, jbyteArray data, jint length,
        jboolean isPk, jstring password) {
    return (jbyteArray) call_object(env, "decrypt", "([BIZLjava/lang/String;)[B", data, length, isPk, password);
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(encryptByteKey)(JNIEnv *env, jclass cls, jbyteArray data, jint length,
        jbyteArray key) {
    return (jbyteArray) call_object(env, "encryptWithKey", "([BI[B)[B", data, length, key);
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(decryptByteKey)(JNIEnv *env, jclass cls, jbyteArray data, jint length,
        jbyteArray key) {
    return (jbyteArray) call_object(env, "decryptWithKey", "([BI[B)[B", data, length, key);
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(encryptLogByte)(JNIEnv *env, jclass cls, jbyteArray data, jint length) {
    return (jbyteArray) call_object(env, "encryptLog", "([BI)[B", data, length);
}

JNIEXPORT jbyteArray JNICALL JNI_NAME(decryptLogByte)(JNIEnv *env, jclass cls, jbyteArray data, jint length) {
    return (jbyteArray) call_object(env, "decryptLog", "([BI)[B", data, length);
}
