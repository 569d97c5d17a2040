/*
 * Tests the exit alert opened by openAndroidExitAlert and holds the two helpers the other tests
 * import. endsProcess installs a SecurityManager whose checkExit throws a private exception, so a
 * System.exit inside the action unwinds back as true instead of stopping the JVM. The static
 * appGame.mSDKLogin decides whether confirming also calls nativeLogout, so the test that sets it
 * restores it.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Exit: the engine opens the SDK's exit dialog. */
public class ExitTest extends GameTestBase {

    /**
     * A type of its own, so only the trapped exit is caught and any other SecurityException still
     * fails the test.
     */
    private static class ExitTrapped extends SecurityException {
    }

    /** Runs the action with System.exit trapped; true when it tried to end the process. */
    @SuppressWarnings("removal")
    static boolean endsProcess(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }
        });
        try {
            action.run();
            return false;
        } catch (ExitTrapped e) {
            return true;
        } finally {
            // Restored even when the action throws something else, so later tests run under the
            // earlier manager.
            System.setSecurityManager(before);
        }
    }

    /** Clicks a button of the latest dialog and runs what the click posts. */
    static Runnable click(int button) {
        // Returned unrun so endsProcess can run the click inside its trap; the idle runs what the
        // click posted, which is where any exit happens.
        return () -> {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
        };
    }

    @Test
    public void cancelKeepsTheGame() {
        // Without an SDK login, cancelling only closes the alert and makes no logout call.
        appGame.mSDKLogin = false;
        GL2JNILib.openAndroidExitAlert();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(endsProcess(click(DialogInterface.BUTTON_NEGATIVE)));
        assertFalse(exit.isShowing() || game.isFinishing());
        assertFalse(engineOutput().contains("nativeLogout("));
    }

    @Test
    public void confirmTellsTheEngineOfTheLogoutAndEndsTheProcess() {
        appGame.mSDKLogin = true;
        try {
            GL2JNILib.openAndroidExitAlert();
            idle();
            assertTrue(endsProcess(click(DialogInterface.BUTTON_POSITIVE)));
            assertTrue(engineOutput().contains("nativeLogout()"));
        } finally {
            // The flag is static, so it is reset for the tests that follow.
            appGame.mSDKLogin = false;
        }
    }
}
