/*
 * Checks how the engine's SharePhoto call picks a share target from its type and reports the
 * outcome in a toast. photo writes a real 8x8 PNG to the cache directory, and share sends the
 * request and then runs queued work. One test registers a chat app's send activity with the
 * package manager so that type 6 can start it. The tests read the results from the next started
 * activity, the toast text and count, and log tags.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Share photo: the engine's screenshot goes to Facebook, Line or WhatsApp by the share type. */
public class SharePhotoTest extends GameTestBase {

    private String photo() throws IOException {
        File file = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real encoded file is written, since the test below shows that a path with no file
            // behind it ends in a failure toast.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void share(int type, String path) {
        // Only the type and the path vary. The second text and the link, joined by a newline,
        // become the shared text the chat app receives.
        GL2JNILib.SharePhoto(type, path, "Title", "My castle", "text", "http://127.0.0.1/g");
        idle();
    }

    @Test
    public void lineGetsTheTextLinkAndImage() throws Exception {
        ComponentName line = new ComponentName("jp.naver.line.android", "jp.naver.line.android.Share");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(line);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(line, send);

        share(6, photo());
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals("jp.naver.line.android", sent.getPackage());
        assertEquals("My castle\nhttp://127.0.0.1/g", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/shot.png"));
        assertEquals("share success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTypesPickTheAppAndTheToastTellsTheOutcome() throws Exception {
        // Type 7 starts no activity here because no app is registered for it, and it reports
        // failure.
        share(7, photo());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("share failure", ShadowToast.getTextOfLatestToast());

        share(5, photo());
        assertTrue(ShadowLog.getLogsForTag("stub.facebook").toString().contains("share 1 photo(s)"));
        assertEquals("share success", ShadowToast.getTextOfLatestToast());
        // Two toasts so far, one per share call.
        assertEquals(2, ShadowToast.shownToastCount());

        share(5, new File(game.getCacheDir(), "none.png").getPath());
        assertEquals("share failure", ShadowToast.getTextOfLatestToast());
        share(3, photo());
        // Type 3 adds no toast, so four calls give three toasts. Two of the calls log "nothing to
        // share", and the facebook log tag still has only the one real share.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(2, ShadowLog.getLogsForTag("EfunSDK").stream().filter(l -> l.msg.equals("nothing to share")).count());
        assertEquals(1, ShadowLog.getLogsForTag("stub.facebook").size());
    }
}
