// Stand-in for the Facebook SDK's image request helper: builds the profile picture address of a
// user (the address is only stored by the callers, nothing fetches it).
package com.facebook.internal;

import android.net.Uri;

public class ImageRequest {

    public static Uri getProfilePictureUri(String userId, int width, int height) {
        return new Uri.Builder().scheme("https").authority("graph.facebook.com")
                .appendPath(userId == null ? "" : userId).appendPath("picture")
                .appendQueryParameter("height", String.valueOf(Math.max(height, 0)))
                .appendQueryParameter("width", String.valueOf(Math.max(width, 0)))
                .build();
    }
}
