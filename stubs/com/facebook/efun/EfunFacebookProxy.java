// Stand-in for the Facebook login, share and event wrapper. It signs in one local identity taken
// from the settings efunFbLocalUserId / efunFbLocalUserName (res/values/settings.xml), keeps its
// access token while signed in, and answers login, profile, business id, invite and share through
// the callbacks on the main thread. Events are only logged (tag "stub.tracker").
package com.facebook.efun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.internal.ImageRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

import java.util.UUID;

public class EfunFacebookProxy {

    private static final String TAG = "stub.facebook";

    private final Context context;

    public EfunFacebookProxy(Context context) {
        this.context = context;
    }

    public interface EfunFbLoginCallBack {
        void onSuccess(User user);

        void onError(String message);

        void onCancel();
    }

    public interface EfunFbBusinessIdCallBack {
        void onSuccess(String businessId);

        void onError();
    }

    public interface EfunFbInviteCallBack {
        void onResult(Bundle result);
    }

    public interface EfunFbShareCallBack {
        void onSuccess(Bundle result);

        void onError(String message);
    }

    /** A Facebook user as the profile request gives it. */
    public static class User {
        private final String userId;
        private final String name;
        private final String gender;
        private final Uri pictureUri;

        public User(String userId, String name, String gender, Uri pictureUri) {
            this.userId = userId;
            this.name = name;
            this.gender = gender;
            this.pictureUri = pictureUri;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public Uri getPictureUri() {
            return pictureUri;
        }

        @Override
        public String toString() {
            return "User{userId=" + userId + ", name=" + name + ", gender=" + gender + ", pictureUri=" + pictureUri + "}";
        }
    }

    /** Signs the local identity in; without one in the settings the login fails. */
    public void fbLogin(Activity activity, final EfunFbLoginCallBack callBack) {
        final String userId = EfunResourceUtil.findStringByName(activity, "efunFbLocalUserId");
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userId)) {
                    callBack.onError("no local Facebook identity (efunFbLocalUserId)");
                    return;
                }
                AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), userId));
                Log.i(TAG, "login " + userId);
                callBack.onSuccess(user(userId));
            }
        });
    }

    /** The profile of the signed-in identity; an error while signed out. */
    public void getMyProfile(Activity activity, final EfunFbLoginCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (token == null) {
                    callBack.onError("not signed in");
                } else {
                    callBack.onSuccess(user(token.getUserId()));
                }
            }
        });
    }

    /** The id of the signed-in person across this maker's apps: game code and user id. */
    public void requestBusinessId(Activity activity, final EfunFbBusinessIdCallBack callBack) {
        final String gameCode = EfunResConfiguration.getGameCode(activity);
        post(new Runnable() {
            @Override
            public void run() {
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (token == null) {
                    callBack.onError();
                } else {
                    callBack.onSuccess(gameCode + ":" + token.getUserId());
                }
            }
        });
    }

    public void fbLogout(Activity activity) {
        Log.i(TAG, "logout");
        AccessToken.setCurrentAccessToken(null);
    }

    /** The stand-in opens no login screen, so no result is waited for. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void trackingEvent(Activity activity, String event) {
        Log.i("stub.tracker", "facebook event " + event);
    }

    /** Records the invitation and answers with its parameters and "invite" = "sent". */
    public void fbInvite(Activity activity, Bundle params, final EfunFbInviteCallBack callBack) {
        final Bundle result = params == null ? new Bundle() : new Bundle(params);
        Log.i(TAG, "invite " + result);
        result.putString("invite", "sent");
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(result);
            }
        });
    }

    /** Shares the photos; fails when there is none or one could not be decoded (null). */
    public void fbShareLocalPhotos(Activity activity, final Bitmap[] photos, final EfunFbShareCallBack callBack) {
        int count = photos == null ? 0 : photos.length;
        for (int i = 0; i < count; i++) {
            if (photos[i] == null) {
                count = 0;
            }
        }
        final int shared = count;
        Log.i(TAG, "share " + shared + " photo(s)");
        post(new Runnable() {
            @Override
            public void run() {
                if (shared == 0) {
                    callBack.onError("no photo to share");
                } else {
                    Bundle result = new Bundle();
                    result.putInt("photos", shared);
                    callBack.onSuccess(result);
                }
            }
        });
    }

    private User user(String userId) {
        return new User(userId, EfunResourceUtil.findStringByName(context, "efunFbLocalUserName"), "",
                ImageRequest.getProfilePictureUri(userId, 100, 100));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
