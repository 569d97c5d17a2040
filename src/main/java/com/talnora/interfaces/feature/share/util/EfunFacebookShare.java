/*
 * The entity helper stores the bitmaps and callback under the Facebook share type; share reads
 * them back and passes the bitmaps to a new EfunFacebookProxy. The proxy's success bundle reaches
 * onShareSuccess unchanged, while an error string is wrapped in a bundle for onShareFail.
 */
package com.talnora.interfaces.feature.share.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Facebook share of local pictures: builds the share entity and shares it through the Facebook
 * proxy, whose answer goes to the entity's callback.
 */
public class EfunFacebookShare {

    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] localPicBitmaps, EfunShareCallback callback) {
        EfunShareEntity entity = new EfunShareEntity();
        entity.setShareType(EfunShareEntity.SHARE_TYPE_FACEBOOK);
        entity.setShareLocalBitmaps(localPicBitmaps);
        entity.setShareCallback(callback);
        return entity;
    }

    public static void share(Activity activity, EfunShareEntity entity) {
        // Read once, before the proxy call, so both anonymous handlers can capture it; a null
        // callback means the outcome is dropped.
        final EfunShareCallback callback = entity.getShareCallback();
        new EfunFacebookProxy(activity).fbShareLocalPhotos(activity, entity.getShareLocalBitmaps(),
                new EfunFacebookProxy.EfunFbShareCallBack() {
                    @Override
                    public void onSuccess(Bundle result) {
                        if (callback != null) {
                            callback.onShareSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (callback != null) {
                            // The failure bundle holds only the error text under "message", the
                            // same key the Line and WhatsApp sends use for failures.
                            Bundle result = new Bundle();
                            result.putString("message", message);
                            callback.onShareFail(result);
                        }
                    }
                });
    }
}
