/*
 * Stand-in for the game engine (libgl2jni-lib.so), which is native code not shipped here.
 * Each native method that com.android.ninefun.mmo.GL2JNILib declares is implemented below:
 * it prints one line to stderr with its name and arguments (byte arrays as text) and does
 * nothing else. All of them are void in Java, so none returns a value.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

/* With GL2JNI_LOG set (the tests set it), stderr goes to that file, so a test can read the lines. */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    const char *log = getenv("GL2JNI_LOG");
    if (log != NULL && *log != '\0') {
        freopen(log, "a", stderr);
    }
    return JNI_VERSION_1_6;
}

#define FN(name) JNIEXPORT void JNICALL Java_com_android_ninefun_mmo_GL2JNILib_##name

static void put_bytes(JNIEnv *env, jbyteArray arr)
{
    if (arr == NULL) {
        fputs("null", stderr);
        return;
    }
    jsize n = (*env)->GetArrayLength(env, arr);
    jbyte *b = (*env)->GetByteArrayElements(env, arr, NULL);
    fputc('"', stderr);
    if (b != NULL) {
        fwrite(b, 1, (size_t) n, stderr);
        (*env)->ReleaseByteArrayElements(env, arr, b, JNI_ABORT);
    }
    fputc('"', stderr);
}

static void done(void)
{
    fputs(")\n", stderr);
    fflush(stderr);
}

FN(onShareResult)(JNIEnv *env, jclass c, jint result, jbyteArray reserve)
{
    fprintf(stderr, "[engine] onShareResult(%d, ", (int) result);
    put_bytes(env, reserve);
    done();
}

FN(resume)(JNIEnv *env, jclass c) { fputs("[engine] resume(", stderr); done(); }

FN(pause)(JNIEnv *env, jclass c) { fputs("[engine] pause(", stderr); done(); }

FN(init)(JNIEnv *env, jclass c, jint width, jint height)
{
    fprintf(stderr, "[engine] init(%d, %d", (int) width, (int) height);
    done();
}

FN(step)(JNIEnv *env, jclass c) { fputs("[engine] step(", stderr); done(); }

FN(touchPressed)(JNIEnv *env, jclass c, jint x, jint y, jint id)
{
    fprintf(stderr, "[engine] touchPressed(%d, %d, %d", (int) x, (int) y, (int) id);
    done();
}

FN(touchMoved)(JNIEnv *env, jclass c, jint x, jint y, jint id)
{
    fprintf(stderr, "[engine] touchMoved(%d, %d, %d", (int) x, (int) y, (int) id);
    done();
}

FN(touchReleased)(JNIEnv *env, jclass c, jint x, jint y, jint id)
{
    fprintf(stderr, "[engine] touchReleased(%d, %d, %d", (int) x, (int) y, (int) id);
    done();
}

FN(onKeyboardFinish)(JNIEnv *env, jclass c) { fputs("[engine] onKeyboardFinish(", stderr); done(); }

FN(nativeUpdateRes)(JNIEnv *env, jclass c) { fputs("[engine] nativeUpdateRes(", stderr); done(); }

FN(nativePressBack)(JNIEnv *env, jclass c) { fputs("[engine] nativePressBack(", stderr); done(); }

FN(updateShowUserCenter)(JNIEnv *env, jclass c, jboolean show)
{
    fprintf(stderr, "[engine] updateShowUserCenter(%s", show ? "true" : "false");
    done();
}

FN(nativeLogout)(JNIEnv *env, jclass c) { fputs("[engine] nativeLogout(", stderr); done(); }

FN(nativeAndroidWarningClick)(JNIEnv *env, jclass c)
{
    fputs("[engine] nativeAndroidWarningClick(", stderr);
    done();
}

FN(nativeOpenFlashDlg)(JNIEnv *env, jclass c, jint resId)
{
    fprintf(stderr, "[engine] nativeOpenFlashDlg(%d", (int) resId);
    done();
}

FN(nativeShowLoginUI)(JNIEnv *env, jclass c, jboolean flag)
{
    fprintf(stderr, "[engine] nativeShowLoginUI(%s", flag ? "true" : "false");
    done();
}

FN(nativeDo3rdLogin)(JNIEnv *env, jclass c, jbyteArray type, jbyteArray name, jbyteArray info)
{
    fputs("[engine] nativeDo3rdLogin(", stderr);
    put_bytes(env, type);
    fputs(", ", stderr);
    put_bytes(env, name);
    fputs(", ", stderr);
    put_bytes(env, info);
    done();
}

FN(nativeDoAccountBindResp)(JNIEnv *env, jclass c, jbyteArray guid, jbyteArray sn)
{
    fputs("[engine] nativeDoAccountBindResp(", stderr);
    put_bytes(env, guid);
    fputs(", ", stderr);
    put_bytes(env, sn);
    done();
}

FN(nativeChannelText)(JNIEnv *env, jclass c, jbyteArray text)
{
    fputs("[engine] nativeChannelText(", stderr);
    put_bytes(env, text);
    done();
}

FN(nativeDoReqGuestToken)(JNIEnv *env, jclass c)
{
    fputs("[engine] nativeDoReqGuestToken(", stderr);
    done();
}

FN(nativeOnShareGamePhotoKR)(JNIEnv *env, jclass c)
{
    fputs("[engine] nativeOnShareGamePhotoKR(", stderr);
    done();
}
