/*
 * Opens the ads wall for a user logged in on this device and checks what it shows and that closing
 * it runs the entity's callback. Opening it writes false to isSystemNotice in the web-show
 * preferences; the read uses true as its default, so a key that was never written fails the check.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.talnora.interfaces.feature.adswall.impl.EfunAdsWallKR;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Ads wall: opened for the logged-in user with the entity's ratios, told when it closes. */
public class AdsWallTest extends LoginUiTestBase {

    @Test
    public void adsWallOpensForTheStoredUserAndTellsItsClose() {
        String userId = loginOnThisDevice();
        List<String> closed = new ArrayList<>();
        // The entity carries false, 0.5 and 0.75 plus a close callback; the shown text reports
        // false as before login and 0.75 as the width ratio.
        new EfunAdsWallKR().openAdsWall(game, new EfunAdsWallEntity(false, 0.5f, 0.75f, () -> closed.add("closed")));

        assertFalse(game.getSharedPreferences("Efun.web.show", 0).getBoolean("isSystemNotice", true));
        Dialog wall = ShadowDialog.getLatestDialog();
        String shown = find(content(wall), TextView.class).getText().toString();
        assertTrue(shown, shown.startsWith("Ads wall (stand-in)\nuser: " + userId + " timestamp: "));
        assertTrue(shown, shown.contains("before login: false, width ratio: 0.75\nunauthorized (violation): false"));
        // Clicking the first Button found in the wall and idling runs the callback once, giving
        // exactly one entry.
        find(content(wall), Button.class).performClick();
        idle();
        assertEquals(List.of("closed"), closed);
    }
}
