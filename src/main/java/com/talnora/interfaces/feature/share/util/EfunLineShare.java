package com.talnora.interfaces.feature.share.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import java.io.File;

/**
 * Line share: a send intent to the Line app with the text, the link and the image. Also holds
 * the entity and the send intent that the WhatsApp share uses.
 */
public class EfunLineShare {

    private static final String LINE_PACKAGE = "jp.naver.line.android";

    public static EfunShareEntity getLineShareEntity(String link, String content, String imagePath, EfunShareCallback callback) {
        return buildEntity(EfunShareEntity.SHARE_TYPE_LINE, link, content, imagePath, callback);
    }

    public static void share(Activity activity, EfunShareEntity entity) {
        send(activity, LINE_PACKAGE, entity);
    }

    static EfunShareEntity buildEntity(int shareType, String link, String content, String imagePath, EfunShareCallback callback) {
        EfunShareEntity entity = new EfunShareEntity();
        entity.setShareType(shareType);
        entity.setShareLinkUrl(link);
        entity.setShareContent(content);
        entity.setShareImagePath(imagePath);
        entity.setShareCallback(callback);
        return entity;
    }

    /**
     * Starts ACTION_SEND for the app's package: the content and the link as text, the image (when
     * the file is there) through the app's file provider. The callback hears success once the app
     * is started, failure when the app is not installed or the image can't be handed over.
     */
    static void send(Activity activity, String packageName, EfunShareEntity entity) {
        EfunShareCallback callback = entity.getShareCallback();
        Bundle result = new Bundle();
        result.putString("package", packageName);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(packageName);
            intent.setType("text/plain");
            String text = entity.getShareContent() == null ? "" : entity.getShareContent();
            if (!TextUtils.isEmpty(entity.getShareLinkUrl())) {
                text = TextUtils.isEmpty(text) ? entity.getShareLinkUrl() : text + "\n" + entity.getShareLinkUrl();
            }
            intent.putExtra(Intent.EXTRA_TEXT, text);
            String path = entity.getShareImagePath();
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                Uri image = FileProvider.getUriForFile(activity, activity.getPackageName() + ".shareprovider", new File(path));
                intent.putExtra(Intent.EXTRA_STREAM, image);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new ActivityNotFoundException(packageName + " is not installed");
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            result.putString("message", e.getMessage());
            if (callback != null) {
                callback.onShareFail(result);
            }
            return;
        }
        if (callback != null) {
            callback.onShareSuccess(result);
        }
    }
}
