/*
 * Checks the splash screen's progress texts and bar as the engine sends progress JSON of types 1
 * to 8, and checks that displaySplash(0) removes those views for good. progress builds the JSON
 * from a type and a now/total fragment, then runs queued work. texts joins five text views with
 * "|" in a fixed order, so a single assertion shows which of them each type fills and which it
 * leaves empty. convertFileSize is also called directly to pin its unit and decimal rules.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

/** Splash progress: OpenXUI(AXT_PROGRESS_BAR) from the engine, displaySplash(0). */
public class SplashProgressTest extends GameTestBase {

    private void progress(int type, String nowTotal) {
        // nowTotal must begin with a comma, as every caller's does, or the JSON is invalid.
        GL2JNILib.OpenXUI(appGame.AXT_PROGRESS_BAR, "{\"type\":" + type + nowTotal + "}");
        idle();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return game.findViewById(id).getVisibility();
    }

    /** The five texts: left up, center up, right up, center bottom, right down. */
    private String texts() {
        return String.join("|", text(R.id.text_res_left_up), text(R.id.text_init_desc), text(R.id.text_res_right_up),
                text(R.id.text_res_center_bottom), text(R.id.text_res_right_down));
    }

    @Test
    public void progressShowsUntilTheSplashIsRemovedForGood() {
        progress(1, ",\"now\":512,\"total\":2048");
        // Type 1 with 512 of 2048 bytes prints the sizes as "512 B/2.0 KB". The bar's secondary
        // progress is 512 * 100 / 2048 = 25.
        assertEquals(game.getString(R.string.res_zip_decompress_title) + "|" + game.getString(R.string.app_game_init)
                + "|512 B/2.0 KB|" + game.getString(R.string.res_zip_decompress_desc) + "|", texts());
        ProgressBar bar = game.findViewById(R.id.buildRes_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(25, bar.getSecondaryProgress());

        // With total 10 and no now, type 3 leaves the left-up text from type 1 in place. The
        // zero-total type 3 call in the next test replaces it instead.
        progress(3, ",\"total\":10");
        assertEquals(game.getString(R.string.res_zip_decompress_title), text(R.id.text_res_left_up));

        // displaySplash(1) keeps the bar showing. Only displaySplash(0) takes the views out of the
        // layout, after which findViewById returns null and later progress calls cannot bring them
        // back.
        GL2JNILib.displaySplash(1);
        idle();
        assertEquals(View.VISIBLE, shown(R.id.buildRes_progress));
        GL2JNILib.displaySplash(0);
        idle();
        assertNull(game.findViewById(R.id.buildRes_progress));
        progress(6, ",\"now\":1,\"total\":1");
        assertNull(game.findViewById(R.id.text_res_center_bottom));
    }

    @Test
    public void eachTypeSetsItsTextsAndTheBarFollowsTheTotal() {
        progress(2, ",\"now\":0,\"total\":0");
        assertEquals(game.getString(R.string.app_game_init) + "|||" + game.getString(R.string.app_game_hello) + "|", texts());
        assertEquals(View.GONE, shown(R.id.buildRes_progress));
        progress(3, ",\"now\":0,\"total\":0");
        assertEquals(game.getString(R.string.res_check_update) + "||||", texts());

        // Type 4 shows the bar background only once now equals total. 0/0 and 1024/3072 keep it
        // gone, while 3072/3072 shows it and also fills the center init text.
        progress(4, ",\"now\":0,\"total\":0");
        assertEquals("||||", texts());
        assertEquals(View.GONE, shown(R.id.progressbg));
        progress(4, ",\"now\":1024,\"total\":3072");
        assertEquals("||||" + game.getString(R.string.res_download_mp3) + " 1.0 KB/3.0 KB", texts());
        assertEquals(View.GONE, shown(R.id.buildRes_progress));
        assertEquals(View.GONE, shown(R.id.progressbg));
        progress(4, ",\"now\":3072,\"total\":3072");
        assertEquals("|" + game.getString(R.string.app_game_init) + "|||"
                + game.getString(R.string.res_download_mp3) + " 3.0 KB/3.0 KB", texts());
        assertEquals(View.VISIBLE, shown(R.id.progressbg));

        // Type 5 at 5000/5000 fills the received-bytes format with 0, not with the byte count.
        progress(5, ",\"now\":5000,\"total\":5000");
        assertEquals(String.format(game.getString(R.string.res_download_BytesReceived), 0) + "|||"
                + game.getString(R.string.res_download_end) + "|", texts());
        progress(6, ",\"now\":1,\"total\":1");
        assertEquals("|||" + game.getString(R.string.app_game_hello) + "|", texts());
        progress(7, ",\"now\":0,\"total\":0");
        assertEquals("|||" + game.getString(R.string.invalid_space_size) + "|", texts());
        // Type 8 fills the right-up size text only when total is above 0. 1536/2048 gives "1.5
        // KB/2.0 KB" and a secondary progress of 1536 * 100 / 2048 = 75.
        progress(8, ",\"now\":1536,\"total\":0");
        assertEquals(game.getString(R.string.res_download_process) + "||||", texts());
        progress(8, ",\"now\":1536,\"total\":2048");
        assertEquals(game.getString(R.string.res_download_process) + "||1.5 KB/2.0 KB||", texts());
        assertEquals(75, ((ProgressBar) game.findViewById(R.id.buildRes_progress)).getSecondaryProgress());
    }

    @Test
    public void fileSizesUseBinaryUnitsAndDropTheDecimalAboveHundred() {
        // Each unit step is 1024. 1536 is 1.5 KB, and 102400 is exactly 100 KB and keeps one
        // decimal, while 103424 is 101 KB and drops it. 157286400 is 150 MB, and 3L << 30 is 3 GB.
        String[] expected = {"500 B", "1.5 KB", "100.0 KB", "101 KB", "1.0 MB", "150 MB", "3.0 GB"};
        long[] sizes = {500, 1536, 102400, 103424, 1048576, 157286400, 3L << 30};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(expected[i], game.convertFileSize(sizes[i]));
        }
    }
}
