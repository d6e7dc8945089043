/* Stand-in for the app's missing native library: SkipPage.Bubble() and
 * SelectEffectActivity.Filter()/Effect(). Returns the addresses of the content-server stand-in
 * (stubs/server/ContentServer.java) under the base URL in the environment variable CONTENT_SERVER
 * (default http://127.0.0.1:8089), and the Authorization value that server checks. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring address(JNIEnv *env, const char *path) {
    const char *base = getenv("CONTENT_SERVER");
    char url[1024];
    snprintf(url, sizeof url, "%s%s", base != NULL ? base : "http://127.0.0.1:8089", path);
    return (*env)->NewStringUTF(env, url);
}

/* the service list (ContentServer.SERVICES) */
JNIEXPORT jstring JNICALL Java_com_beldelix_weddingeffects_Activity_SkipPage_Bubble(JNIEnv *env, jobject page) {
    return address(env, "/services");
}

/* the effect list (ContentServer.EFFECT_LIST) */
JNIEXPORT jstring JNICALL Java_com_beldelix_weddingeffects_Activity_SelectEffectActivity_Filter(JNIEnv *env, jobject activity) {
    return address(env, "/effect-list");
}

/* the Authorization header of the effect-list request (ContentServer.KEY) */
JNIEXPORT jstring JNICALL Java_com_beldelix_weddingeffects_Activity_SelectEffectActivity_Effect(JNIEnv *env, jobject activity) {
    return (*env)->NewStringUTF(env, "stand-in-key");
}
