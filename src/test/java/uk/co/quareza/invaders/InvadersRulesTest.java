/*
 * Checks rules that play rests on, from saved-state parsing, lists, maps and particle pooling to
 * touch mapping, collision edges, kerning, missing assets, buttons, randomness and image
 * placement; several tests read bb_graphics.g_device.m_frame, the stub renderer's list of draws
 * since its last BeginRender.
 */
package uk.co.quareza.invaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that play rests on, class by class.
 */
@RunWith(RobolectricTestRunner.class)
public class InvadersRulesTest {
    GameDriver g = new GameDriver();

    @Test
    public void stateLoadUnescapesDropsStrayEqualsAndKeepsTheLastPair() {
        // Once Java's escapes are removed, the text is a=1=2,b\,c=x\\y\=,last=z. A backslash makes
        // the next comma, backslash or equals plain data, which gives key b,c with value x\y=. The
        // extra equals in a=1=2 is dropped, leaving 12.
        bb_app.g_SaveState("a=1=2,b\\,c=x\\\\y\\=,last=z");
        c_SimpleState state = new c_SimpleState().m_SimpleState_new();
        state.p_Load();
        assertEquals("12", state.p_Get("a"));
        assertEquals("x\\y=", state.p_Get("b,c"));
        assertEquals("z", state.p_Get("last"));
    }

    @Test
    public void listsSurviveRemovalWhileIterating() {
        c_List12 list = new c_List12().m_List_new();
        c_Pts[] items = {new c_Pts(), new c_Pts(), new c_Pts()};
        for (c_Pts item : items) {
            list.p_AddLast12(item);
        }
        StringBuilder visited = new StringBuilder();
        // Items 0 and 1 are removed just after being returned; the visit order 012 shows that no
        // later item is skipped.
        for (c_Enumerator11 it = list.p_ObjectEnumerator(); it.p_HasNext(); ) {
            c_Pts item = it.p_NextObject();
            visited.append(java.util.Arrays.asList(items).indexOf(item));
            if (item != items[2]) {
                list.p_RemoveFirst7(item);
            }
        }
        assertEquals("012", visited.toString());
        c_Enumerator11 left = list.p_ObjectEnumerator();
        assertSame(items[2], left.p_NextObject());
        assertFalse(left.p_HasNext());
    }

    @Test
    public void mapsKeepKeysInOrderAndAnswerAMissingKey() {
        c_StringMap map = new c_StringMap().m_StringMap_new();
        // Keys come back in character-code order, B (66) before a (97) and b (98), and the second
        // a replaces the first, leaving three keys.
        for (String key : new String[]{"b", "a", "B", "a"}) {
            map.p_Set2(key, key + "!");
        }
        StringBuilder keys = new StringBuilder();
        for (c_KeyEnumerator it = map.p_Keys().p_ObjectEnumerator(); it.p_HasNext(); ) {
            keys.append(it.p_NextObject());
        }
        assertEquals("Bab", keys.toString());
        assertEquals(3, map.p_Count());
        // A missing key gives an empty string in this string map but null in the image map.
        assertEquals("", map.p_Get("c"));
        assertNull(c_TexturePage.m_imageList.p_Get("c"));
    }

    @Test
    public void particlesBounceFadeAndReuseThePool() {
        c_Particles particles = new c_Particles().m_Particles_new();
        particles.p_AddParticle(0, 479, 0, 6, 2, -0.1F);
        particles.p_Update2();
        c_Particle bouncing = particles.m_particles.p_ObjectEnumerator().p_NextObject();
        // One update takes y from 479 to 485 and bounces it: vertical velocity turns to -4.1 and
        // alpha falls from 1 to 0.9.
        assertEquals(485, bouncing.m_y, 0.001F);
        assertEquals(-4.1F, bouncing.m_velocityY, 0.001F);
        assertEquals(0.9F, bouncing.m_alpha, 0.001F);
        particles.p_AddParticle(0, 480.5F, 0, 1.2F, 0, 0);
        c_Particle slow = particles.m_particles.p_ObjectEnumerator().p_NextObject();
        particles.p_Update2();
        for (int i = 0; i < 9; i++) {
            particles.p_Update2();
        }
        assertFalse(particles.m_particles.p_ObjectEnumerator().p_HasNext());
        particles.p_AddParticle(1, 1, 0, 0, 0, 0);
        c_Particle reused = particles.m_particles.p_ObjectEnumerator().p_NextObject();
        // Both particles have faded and left the list; the pool returns bouncing first, then slow,
        // and a reused particle restarts at alpha 1 and rotation 0.
        assertSame(bouncing, reused);
        assertEquals(1.0F, reused.m_alpha, 0.0F);
        assertEquals(0.0F, reused.m_rotation, 0.0F);
        assertSame(slow, particles.m_particlePool.p_Allocate());
    }

    @Test
    public void virtualDisplayKeepsItsBordersWhenZoomedAndClampsTouches() {
        g.touch(MotionEvent.ACTION_DOWN, 319, 469);
        assertEquals(638, bb_autofit.g_VTouchX(0, true), 0.001F);
        assertEquals(479, bb_autofit.g_VTouchY(0, true), 0.001F);
        // Y maps as (469 - 115) * 2 = 708, which is cut to 479 when clamped; x 319 doubles to 638.
        assertEquals(708, bb_autofit.g_VTouchY(0, false), 0.001F);
        g.touch(MotionEvent.ACTION_MOVE, 0, 0);
        assertEquals(0, bb_autofit.g_VTouchY(0, true), 0.001F);
        // (0 - 115) * 2 = -230 unclamped, and 0 when clamped.
        assertEquals(-230, bb_autofit.g_VTouchY(0, false), 0.001F);
        c_VirtualDisplay.m_Display.m_vzoom = 2;
        g.frames(1);
        // At zoom 2 the scissor still covers 320 by 240 device pixels from y 115, the area the
        // mapping above implies.
        assertEquals("[0.0, 115.0, 320.0, 240.0]", java.util.Arrays.toString(bb_graphics.g_device.m_scissor));
    }

    @Test
    public void rectsThatOnlyTouchDoNotCollide() {
        // Rects that share only the edge at 10 do not collide; a one-pixel overlap at 9, 9 does.
        assertFalse(bb_collision.g_RectCollision(0, 0, 10, 10, 10, 0, 10, 10));
        assertFalse(bb_collision.g_RectCollision(0, 0, 10, 10, 0, 10, 10, 10));
        assertTrue(bb_collision.g_RectCollision(0, 0, 10, 10, 9, 9, 10, 10));
        // Points on the left and top edges count as inside; those at x or y 10 do not.
        assertTrue(bb_collision.g_PointInRect(0, 0, 0, 0, 10, 10));
        assertFalse(bb_collision.g_PointInRect(10, 5, 0, 0, 10, 10));
        assertFalse(bb_collision.g_PointInRect(5, 10, 0, 0, 10, 10));
    }

    @Test
    public void drawTextMovesEachGlyphByTheKerningOfItsPair() {
        c_AngelFont font = g.app.m_font;
        bb_graphics.g_SetMatrix2(new float[]{1, 0, 0, 1, 0, 0});
        bb_graphics.g_device.BeginRender();
        font.p_DrawText("LT", 0, 0);
        font.p_DrawText("T", 0, 0);
        float kerned = bb_graphics.g_device.m_frame.get(1).matrix[4];
        float alone = bb_graphics.g_device.m_frame.get(2).matrix[4];
        // Because BeginRender emptied m_frame, index 1 is the T of LT and index 2 the lone T.
        // Their x differs by L's advance plus an L-T kerning of -3.
        assertEquals(font.m_chars['L'].m_xAdvance - 3, kerned - alone, 0.001F);
    }

    @Test
    public void texturePagesAndAssetsThatAreMissingGiveNothing() {
        // An atlas that is empty or missing gives an unloaded page that finds nothing, and missing
        // images and sounds load as null.
        c_TexturePage empty = new c_TexturePage().m_TexturePage_new("empty_atlas.xml");
        assertFalse(empty.p_IsLoaded());
        assertNull(empty.p_FindImage("player", 0));
        assertNull(g.app.m_gameTexturePage.p_FindImage("no_such_image", 0));
        assertFalse(new c_TexturePage().m_TexturePage_new("missing.xml").p_IsLoaded());
        assertNull(bb_graphics.g_LoadImage("missing.png", 1, 0));
        assertNull(bb_audio.g_LoadSound("missing.wav"));
    }

    @Test
    public void aHeldFingerPressesOnlyOneButton() {
        g.touch(MotionEvent.ACTION_DOWN, g.deviceX(320), g.deviceY(280));
        g.frames(2);
        assertEquals(c_InvadersApp.MODE_OPTIONS, g.app.m_mode);
        // Sliding the held finger onto the button at 230 does not press it; only a fresh tap after
        // lifting changes the touch mode.
        g.touch(MotionEvent.ACTION_MOVE, g.deviceX(320), g.deviceY(230));
        g.frames(2);
        assertEquals(c_InvadersApp.TOUCH_OVERLAY, g.app.m_touchControls);
        g.touch(MotionEvent.ACTION_UP, g.deviceX(320), g.deviceY(230));
        g.tap(320, 230);
        assertEquals(c_InvadersApp.TOUCH_MULTITOUCH, g.app.m_touchControls);
    }

    @Test
    public void aSeedReplaysItsSequenceWithinTheRange() {
        bb_random.g_Seed = 7;
        float first = bb_random.g_Rnd2(2, 5);
        float second = bb_random.g_Rnd2(2, 5);
        // Resetting g_Seed to 7 replays the same two values, and the first lies in [2, 5).
        bb_random.g_Seed = 7;
        assertEquals(first, bb_random.g_Rnd2(2, 5), 0.0F);
        assertEquals(second, bb_random.g_Rnd2(2, 5), 0.0F);
        assertTrue(first >= 2 && first < 5 && first != second);
    }

    @Test
    public void imagesRotateAndScaleAboutTheirHandleAndOverlayButtonsUseDevicePixels() {
        bb_graphics.g_SetMatrix2(new float[]{1, 0, 0, 1, 0, 0});
        bb_graphics.g_device.BeginRender();
        // Turned by 90 with an x scale of -1, the image lands at 96, 44.5 rather than 100, 50,
        // because its handle offset turns with it.
        bb_graphics.g_DrawImage2(g.app.m_invLegImage, 100, 50, 90, -1, 1, 0);
        float[] matrix = bb_graphics.g_device.m_frame.get(0).matrix;
        assertEquals(96, matrix[4], 0.001F);
        assertEquals(44.5F, matrix[5], 0.001F);
        g.start();
        // The overlay fire button sits 64 device pixels in from the view's right and bottom edges
        // and is drawn at alpha 0.35.
        gxtkGraphics.Drawn fire = g.drawn(g.app.m_buttonFireImage).get(0);
        assertEquals(g.view.getWidth() - 64, fire.matrix[4], 0.001F);
        assertEquals(g.view.getHeight() - 64, fire.matrix[5], 0.001F);
        assertEquals(0.35F, fire.alpha, 0.0F);
    }
}
