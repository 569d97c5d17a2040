package com.talnora.interfaces.feature.share.util;

import android.app.Activity;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * WhatsApp share: a send intent to the WhatsApp app with the text, the link and the image.
 */
public class EfunWhatsAppShare {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    public static EfunShareEntity getWhatsAppShareEntity(String link, String content, String imagePath, EfunShareCallback callback) {
        return EfunLineShare.buildEntity(EfunShareEntity.SHARE_TYPE_WHATSAPP, link, content, imagePath, callback);
    }

    public static void share(Activity activity, EfunShareEntity entity) {
        EfunLineShare.send(activity, WHATSAPP_PACKAGE, entity);
    }
}
