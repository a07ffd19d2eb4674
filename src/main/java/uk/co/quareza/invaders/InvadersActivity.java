/*
 * Runs the game on Android. onCreate fills the engine's static globals (activity, view, start
 * time, input, graphics and audio devices), builds the app object and calls its create hook.
 * onResume starts a tick that reposts itself on the main looper, and onPause stops it. Each tick
 * runs the app's update, clears the touch hits, resets the matrix, colour, alpha and scissor,
 * begins a render and runs the app's render. Between ticks the game view records touches by
 * pointer id, and bb_input reads them.
 */
package uk.co.quareza.invaders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * The start: makes the engine's globals and the game, then ticks it on the main looper at the
 * update rate, each tick an update and then a frame.
 */
public class InvadersActivity extends Activity {
    /**
     * The game's surface: its size is the device size and its touches, by pointer id, the input.
     */
    static class GameView extends View {
        /**
         * Indexed by pointer id, which must stay below 32. Down is 1 while the finger is held. Hit
         * counts presses until the next tick clears it.
         */
        int[] m_touchDown = new int[32];
        int[] m_touchHit = new int[32];
        float[] m_touchX = new float[32];
        float[] m_touchY = new float[32];

        GameView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Positions are refreshed for every pointer in the event, not only the one the action
            // is about, so a move updates all fingers.
            for (int i = 0; i < event.getPointerCount(); i++) {
                m_touchX[event.getPointerId(i)] = event.getX(i);
                m_touchY[event.getPointerId(i)] = event.getY(i);
            }
            // For a move the action index is 0, and none of the branches below matches.
            int id = event.getPointerId(event.getActionIndex());
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                m_touchDown[id] = 1;
                // Presses are added up rather than set, so two taps before one update give 2.
                m_touchHit[id] += 1;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                m_touchDown[id] = 0;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancel releases every finger, but the hit counts are kept.
                Arrays.fill(m_touchDown, 0);
            }
            // Returning true takes the whole gesture, so this view keeps getting its later move
            // and up events.
            return true;
        }
    }

    GameView m_view;
    Handler m_handler = new Handler(Looper.getMainLooper());
    Runnable m_tick = this::p_Tick;
    boolean m_running = false;
    double m_nextTick = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_view = new GameView(this);
        setContentView(m_view);
        // These are set before the app is built, so anything the app runs can reach the activity,
        // view and devices through the globals.
        bb_app.g_activity = this;
        bb_app.g_view = m_view;
        bb_app.g_startTime = SystemClock.uptimeMillis();
        bb_input.g_device = m_view;
        bb_graphics.g_device = new gxtkGraphics();
        bb_audio.g_device = new gxtkAudio();
        new c_InvadersApp().m_InvadersApp_new();
        // This call relies on the constructor above having set bb_app.g__app.
        bb_app.g__app.p_OnCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bb_app.g__app.p_OnResume();
        m_running = true;
        // The schedule restarts from now, so time spent paused does not bring a burst of catch-up
        // ticks.
        m_nextTick = SystemClock.uptimeMillis();
        m_handler.postAtTime(m_tick, (long) m_nextTick);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bb_app.g__app.p_OnSuspend();
        m_running = false;
        // With m_running false and the pending tick removed, nothing runs until onResume posts
        // again.
        m_handler.removeCallbacks(m_tick);
    }

    /**
     * Back goes to the game, which decides whether the app closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bb_app.g__app.p_OnBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void p_Tick() {
        bb_app.g__app.p_OnUpdate();
        // Hits are cleared right after the update, so each update sees only the presses made since
        // the previous one.
        Arrays.fill(m_view.m_touchHit, 0);
        // The drawing state is reset every frame, so render starts from the identity matrix,
        // opaque white and a full-device scissor, whatever the last frame left.
        bb_graphics.g_SetMatrix2(new float[]{1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F});
        bb_graphics.g_SetColor(255.0F, 255.0F, 255.0F);
        bb_graphics.g_SetAlpha(1.0F);
        bb_graphics.g_SetScissor(0.0F, 0.0F, bb_app.g_DeviceWidth(), bb_app.g_DeviceHeight());
        bb_graphics.g_device.BeginRender();
        bb_app.g__app.p_OnRender();
        // isFinishing ends the loop once p_OnClose has called finish.
        if (m_running && !isFinishing()) {
            // The step is added to the last target time, not to now, so a late tick does not shift
            // the ones after it. At 60 Hz each step is 16.67 ms, and the fraction builds up in the
            // double. With g_updateRate still 0 the step is infinite, and the cast gives
            // Long.MAX_VALUE.
            m_nextTick += 1000.0 / bb_app.g_updateRate;
            m_handler.postAtTime(m_tick, (long) m_nextTick);
        }
    }
}
