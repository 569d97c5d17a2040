/*
 * Checks that touches and the back key given to the game activity reach the engine as press, move
 * and release calls. event builds a finger MotionEvent in which pointer i has id i, and pointer
 * puts a pointer index into an action code. touches keeps only the engine's touch lines, with
 * their prefix cut off. All assertions compare that output in order.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

/** Input forwarding: touches and back reach the engine. */
public class TouchInputTest extends GameTestBase {

    /** An event whose pointers have ids 0.. and sit at (100 + 100 * id, 50 + 10 * id). */
    private static MotionEvent event(int action, int pointers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 100 * i;
            coords[i].y = 50 + 10 * i;
        }
        // The other positional arguments are down and event time 0, meta and button state 0, x and
        // y precision 1, and device id, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, 0, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int pointer(int action, int index) {
        // ACTION_POINTER_UP (6) for index 1 gives 6 | (1 << 8) = 262: the low byte stays the
        // action, and the bits above it hold the pointer index.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private String touches() {
        // In multiline mode, every line that does not start with the engine touch prefix is
        // removed together with its newline; the prefix is then cut from the lines that remain.
        return engineOutput().replaceAll("(?m)^(?!\\[engine\\] touch).*\\n", "").replace("[engine] touch", "");
    }

    @Test
    public void twoFingersAndBackReachTheEngine() {
        game.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1));
        game.dispatchTouchEvent(event(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 2));
        game.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 3));
        game.dispatchTouchEvent(event(pointer(MotionEvent.ACTION_POINTER_UP, 1), 2));
        game.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1));
        // A move reports every pointer, while pointer down and pointer up report only the indexed
        // pointer; index 1 sits at (200, 60) with id 1.
        assertEquals("Pressed(100, 50, 0)\nPressed(200, 60, 1)\nMoved(100, 50, 0)\nMoved(200, 60, 1)\n"
                + "Released(200, 60, 1)\nReleased(100, 50, 0)\n", touches());

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // One down and one up of back give exactly one nativePressBack, and the activity stays
        // open. The -1 limit keeps trailing empty parts, so a match at the very end is still
        // counted.
        assertEquals(1, engineOutput().split("nativePressBack\\(\\)", -1).length - 1);
        assertFalse(game.isFinishing());
    }

    @Test
    public void eachActionCodeMapsToPressMoveReleaseOrNothing() {
        game.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 2));
        game.onTouchEvent(event(MotionEvent.ACTION_OUTSIDE, 1));
        game.onTouchEvent(event(MotionEvent.ACTION_HOVER_MOVE, 1));
        game.onTouchEvent(event(MotionEvent.ACTION_SCROLL, 1));
        game.onTouchEvent(event(MotionEvent.ACTION_HOVER_ENTER, 1));
        game.onTouchEvent(event(pointer(MotionEvent.ACTION_POINTER_UP, 0), 2));
        // Cancel releases both pointers, outside, hover and scroll produce nothing, and pointer up
        // at index 0 releases only pointer 0.
        assertEquals("Released(100, 50, 0)\nReleased(200, 60, 1)\nReleased(100, 50, 0)\n", touches());
    }
}
