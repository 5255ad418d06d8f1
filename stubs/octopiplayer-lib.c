/*
 * Stand-in for the player's native engine, liboctopiplayer-lib. The real streaming engine and
 * renderer can't be had, so this library connects to no network and draws nothing. It keeps, per
 * player id, what OctopiPlayer hands to its natives and calls the SDK back on the calling thread:
 * states, stats JSON built from the values it was handed (no figure in it is network data), a
 * waveform sample from the volume and mute state, and a frame size for the renderer.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define MAX_PLAYERS 64
#define FRAME_WIDTH 1280
#define FRAME_HEIGHT 720

typedef struct {
    int used;
    jint id;
    jobject player;
    char key[128];
    jint mode;
    char streamId[128];
    char playbackId[128];
    jint bufferTime;
    char codecs[16][128];
    int codecCount;
    char codecName[128];
    jint color;
    jint volume;
    jboolean muted;
    jfloat rate;
    jlong seekTime;
    jint width;
    jint height;
    jint frameWidth;
    jint frameHeight;
    int playing;
} Player;

static Player players[MAX_PLAYERS];

static Player *find(jint id) {
    Player *empty = NULL;
    for (int n = 0; n < MAX_PLAYERS; n++) {
        if (players[n].used && players[n].id == id) return &players[n];
        if (!players[n].used && empty == NULL) empty = &players[n];
    }
    if (empty == NULL) empty = &players[(unsigned int) id % MAX_PLAYERS];
    memset(empty, 0, sizeof(Player));
    empty->used = 1;
    empty->id = id;
    empty->volume = 50;
    empty->rate = 1.0f;
    return empty;
}

static void copy(JNIEnv *env, jstring value, char *to, size_t size) {
    to[0] = 0;
    if (value == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(to, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void call(JNIEnv *env, jobject thiz, const char *name, const char *signature, ...) {
    if ((*env)->ExceptionCheck(env)) return;
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID method = (*env)->GetMethodID(env, cls, name, signature);
    va_list args;
    va_start(args, signature);
    (*env)->CallVoidMethodV(env, thiz, method, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, cls);
}

static void sendStats(JNIEnv *env, jobject thiz, Player *p, jint event) {
    char json[1024];
    const char *codec = p->codecName[0] ? p->codecName : (p->codecCount ? p->codecs[0] : "");
    snprintf(json, sizeof(json),
             "{\"durationTime\":%.3f,\"bytePerSecond\":0,\"latency\":%.3f,"
             "\"hasAudioStream\":true,\"hasVideoStream\":true,"
             "\"audioStreamCodec\":\"pcm\",\"audioStreamChannel\":2,\"audioStreamSampleRate\":48000,"
             "\"audioStreamDropFrames\":0,\"videoStreamCodec\":\"%s\","
             "\"videoStreamWidth\":%d,\"videoStreamHeight\":%d,"
             "\"videoStreamDisplayWidth\":%d,\"videoStreamDisplayHeight\":%d,"
             "\"videoStreamDropFrames\":0,\"videoStreamFramePerSecond\":%d}",
             p->seekTime / 1000.0, p->bufferTime / 1000.0, codec, p->frameWidth, p->frameHeight,
             p->width, p->height, (int) (30 * p->rate));
    jstring text = (*env)->NewStringUTF(env, json);
    call(env, thiz, "handleStats", "(Ljava/lang/String;I)V", text, event);
    (*env)->DeleteLocalRef(env, text);
}

static void sendWaveform(JNIEnv *env, jobject thiz, Player *p) {
    jshort sample = p->muted ? 0 : (jshort) (p->volume * 327);
    call(env, thiz, "dispatchAudioWaveform", "(S)V", sample);
}

static void update(JNIEnv *env, jobject thiz, Player *p) {
    if (!p->playing) return;
    sendStats(env, thiz, p, 2);
    sendWaveform(env, thiz, p);
}

#define PLAYER(name) Java_com_elmeza_sdk_octopiplayer_OctopiPlayer_##name
#define RENDERER(name) Java_com_elmeza_sdk_octopiplayer_OctopiPlayer_00024MyGLRenderer_##name

JNIEXPORT void JNICALL PLAYER(a)(JNIEnv *env, jobject thiz, jint id, jobject context) {
    Player *p = find(id);
    if (p->player != NULL) (*env)->DeleteGlobalRef(env, p->player);
    p->player = (*env)->NewGlobalRef(env, thiz);
    p->codecCount = 0;
}

JNIEXPORT void JNICALL PLAYER(b)(JNIEnv *env, jobject thiz, jint id) {
    Player *p = find(id);
    if (p->player != NULL) (*env)->DeleteGlobalRef(env, p->player);
    p->player = NULL;
    p->used = 0;
}

JNIEXPORT void JNICALL PLAYER(c)(JNIEnv *env, jobject thiz, jint id, jstring mimeType, jstring codecName,
                                 jint profile, jint level, jint minBitrate, jint maxBitrate) {
    Player *p = find(id);
    if (p->codecCount < 16) copy(env, codecName, p->codecs[p->codecCount++], 128);
}

JNIEXPORT void JNICALL PLAYER(d)(JNIEnv *env, jobject thiz, jint id, jstring key, jint mode,
                                 jstring streamId, jstring playbackId, jint bufferTime) {
    Player *p = find(id);
    copy(env, key, p->key, sizeof(p->key));
    p->mode = mode;
    copy(env, streamId, p->streamId, sizeof(p->streamId));
    copy(env, playbackId, p->playbackId, sizeof(p->playbackId));
    p->bufferTime = bufferTime;
}

JNIEXPORT void JNICALL PLAYER(e)(JNIEnv *env, jobject thiz, jint id, jboolean muted) {
    Player *p = find(id);
    p->muted = muted;
    update(env, thiz, p);
}

JNIEXPORT void JNICALL PLAYER(f)(JNIEnv *env, jobject thiz, jint id, jint volume) {
    Player *p = find(id);
    p->volume = volume;
    update(env, thiz, p);
}

JNIEXPORT void JNICALL PLAYER(g)(JNIEnv *env, jobject thiz, jint id, jboolean playing) {
    Player *p = find(id);
    if (playing) {
        p->playing = 1;
        call(env, thiz, "dispatchState", "(I)V", 2);
        call(env, thiz, "dispatchState", "(I)V", 1);
        p->frameWidth = FRAME_WIDTH;
        p->frameHeight = FRAME_HEIGHT;
        sendStats(env, thiz, p, 0);
        sendWaveform(env, thiz, p);
        call(env, thiz, "postMessage", "(II)V", p->frameWidth, p->frameHeight);
    } else {
        p->playing = 0;
        sendStats(env, thiz, p, 1);
        call(env, thiz, "dispatchState", "(I)V", 0);
    }
}

JNIEXPORT void JNICALL PLAYER(h)(JNIEnv *env, jobject thiz, jint id, jint color) {
    find(id)->color = color;
}

JNIEXPORT void JNICALL PLAYER(i)(JNIEnv *env, jobject thiz, jint id, jlong time) {
    Player *p = find(id);
    p->seekTime = time;
    update(env, thiz, p);
}

JNIEXPORT void JNICALL PLAYER(j)(JNIEnv *env, jobject thiz, jint id, jfloat rate) {
    Player *p = find(id);
    p->rate = rate;
    update(env, thiz, p);
}

JNIEXPORT void JNICALL PLAYER(k)(JNIEnv *env, jobject thiz, jint id, jstring codecName) {
    Player *p = find(id);
    copy(env, codecName, p->codecName, sizeof(p->codecName));
    update(env, thiz, p);
}

JNIEXPORT void JNICALL RENDERER(a)(JNIEnv *env, jobject thiz, jint id, jint width, jint height) {
    Player *p = find(id);
    p->width = width;
    p->height = height;
}

JNIEXPORT void JNICALL RENDERER(b)(JNIEnv *env, jobject thiz, jint id, jint width, jint height) {
    Player *p = find(id);
    p->frameWidth = width;
    p->frameHeight = height;
}

JNIEXPORT void JNICALL RENDERER(c)(JNIEnv *env, jobject thiz, jint id, jint width, jint height) {
    RENDERER(a)(env, thiz, id, width, height);
}
