package uk.co.quareza.invaders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches the game, taps Start, holds the overlay fire button and prints,
 * each second, what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayInvaders {
    static final String[] MODES = {"title", "game", "game over", "level up", "lose life", "options", "quit"};

    @Test
    public void play() {
        InvadersActivity activity = Robolectric.buildActivity(InvadersActivity.class).setup().get();
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        c_InvadersApp app = (c_InvadersApp) bb_app.g__app;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        second(app, 0);
        c_VirtualDisplay display = c_VirtualDisplay.m_Display;
        float startX = (320 - 320) * display.m_multi + view.getWidth() / 2.0F;
        float startY = (380 - 240) * display.m_multi + view.getHeight() / 2.0F;
        touch(view, MotionEvent.ACTION_DOWN, startX, startY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(view, MotionEvent.ACTION_UP, startX, startY);
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() - app.m_buttonWidth / 2, view.getHeight() - app.m_buttonHeight / 2);
        for (int second = 1; second <= 8; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            second(app, second);
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void second(c_InvadersApp app, int second) {
        System.out.printf("%ds: %s, score %d, hi-score %d, lives %d, invaders %d, drawn %d%n", second, MODES[app.m_mode],
            app.m_score, app.m_hiscore, app.m_lives, app.m_invaders.p_Count(), bb_graphics.g_device.m_frame.size());
    }
}
