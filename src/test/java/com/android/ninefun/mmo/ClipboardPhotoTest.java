/*
 * Checks two engine calls. CopyToClipboard puts text on the clipboard, and SavePhoto copies a file
 * into Pictures/Screenshots under a name built from the time, then broadcasts a media scan for the
 * copy. Both return 0 on success; a missing source file returns -1 and sends no broadcast.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Clipboard and photos. */
public class ClipboardPhotoTest extends GameTestBase {

    @Test
    public void copyPutsTextOnTheClipboardAndSavePhotoCopiesIntoScreenshots() throws IOException {
        assertEquals(0, GL2JNILib.CopyToClipboard("invite code 7F3K"));
        idle();
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 7F3K", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // A 3000-byte file with its first and last bytes set lets the byte comparison catch a
        // shortened or shifted copy.
        byte[] png = new byte[3000];
        png[0] = (byte) 0x89;
        png[2999] = 7;
        File shot = new File(game.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), png);

        assertEquals(0, GL2JNILib.SavePhoto(shot.getPath()));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the media scan, and its data path is where the copy was saved.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Screenshots"), saved.getParentFile());
        // The name must be Screenshot_ followed by a four-digit field and five two-digit fields
        // joined by dashes, ending in .png.
        assertTrue(saved.getName(), saved.getName().matches("Screenshot_\\d{4}(-\\d\\d){5}\\.png"));
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));

        assertEquals(-1, GL2JNILib.SavePhoto(new File(game.getCacheDir(), "gone.png").getPath()));
        // The broadcast count is unchanged, so the failed save sent nothing.
        assertEquals(sent.size(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
