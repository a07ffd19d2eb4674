/*
 * Plays the game headless. It taps Start and holds a finger on the bottom-right overlay button. It
 * then runs eight blocks of 60 frames, printing the mode, scores, lives, invaders and draw count
 * after each block.
 */
package uk.co.quareza.invaders;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches the game, taps Start, holds the overlay fire button and prints,
 * each second, what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayInvaders {
    /**
     * m_mode indexes this array directly, so its order must match the app's mode numbers.
     */
    static final String[] MODES = {"title", "game", "game over", "level up", "lose life", "options", "quit"};

    @Test
    public void play() {
        GameDriver g = new GameDriver();
        second(g, 0);
        g.tap(320, 380);
        // Device pixels at the button's centre, pressed and never released, so the button stays
        // held.
        g.touch(MotionEvent.ACTION_DOWN, g.view.getWidth() - g.app.m_buttonWidth / 2, g.view.getHeight() - g.app.m_buttonHeight / 2);
        for (int second = 1; second <= 8; second++) {
            g.frames(60);
            second(g, second);
        }
    }

    static void second(GameDriver g, int second) {
        System.out.printf("%ds: %s, score %d, hi-score %d, lives %d, invaders %d, %d things drawn%n", second, MODES[g.app.m_mode],
            g.app.m_score, g.app.m_hiscore, g.app.m_lives, g.app.m_invaders.p_Count(), bb_graphics.g_device.m_frame.size());
    }
}
