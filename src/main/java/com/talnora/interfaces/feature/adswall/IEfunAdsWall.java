package com.talnora.interfaces.feature.adswall;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

/**
 * The ads wall feature: opens the wall described by the entity over the activity.
 */
public interface IEfunAdsWall {

    void openAdsWall(Activity activity, EfunAdsWallEntity entity);
}
