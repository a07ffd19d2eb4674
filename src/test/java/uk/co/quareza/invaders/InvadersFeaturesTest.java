/*
 * Plays the game through GameDriver and checks each feature by reading app fields, the drawn
 * frame, audio channel states and saved preferences. Most cases call start first, then set state
 * directly, such as placing a bullet or removing invaders, and run frames to watch the result.
 * Timed modes are checked one frame before and after they end.
 */
package uk.co.quareza.invaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * One test for each thing the game does, played through the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class InvadersFeaturesTest {
    @Test
    public void launchShowsTheTitleWithItsAdAndTheSavedState() {
        // The state is written before the driver exists because the activity loads it during
        // setup, which is why hi-score 250 and multitouch are expected.
        RuntimeEnvironment.getApplication().getSharedPreferences("gxtkAppState", 0).edit().putString("state", "controls=multitouch,hi-score=250").commit();
        GameDriver g = new GameDriver();
        assertEquals(c_InvadersApp.MODE_TITLE, g.app.m_mode);
        assertEquals(250, g.app.m_hiscore);
        assertEquals(c_InvadersApp.TOUCH_MULTITOUCH, g.app.m_touchControls);
        assertTrue(BBAdmob.m_admob.m_shown);
        int points = 0;
        // Draws with no surface are counted; the title frame is expected to hold 480 of them.
        for (gxtkGraphics.Drawn drawn : bb_graphics.g_device.m_frame) {
            points += drawn.surface == null ? 1 : 0;
        }
        assertEquals(480, points);
        for (c_Image image : new c_Image[]{g.app.m_titleNameImage, g.app.m_titleInvadersImage, g.app.m_titleStartButtonImage,
            g.app.m_titleOptionsButtonImage, g.app.m_titleCopyright1Image, g.app.m_titleCopyright2Image}) {
            // Each title image must be drawn exactly once, matched by its surface and source rect.
            assertEquals(1, g.drawn(image).size());
        }
    }

    @Test
    public void optionsChooseShowAndSaveTheControls() {
        GameDriver g = new GameDriver();
        // Virtual taps: y 280 on the title opens options, y 230 there picks multitouch and y 430
        // goes back.
        g.tap(320, 280);
        assertEquals(c_InvadersApp.MODE_OPTIONS, g.app.m_mode);
        g.tap(320, 230);
        assertEquals(c_InvadersApp.TOUCH_MULTITOUCH, g.app.m_touchControls);
        // Expects one font draw per character, spaces included, for the two lines shown after
        // choosing multitouch.
        assertEquals("Multi-touch Selected".length() + "First finger move, second finger fire".length(), fontDraws(g));
        g.tap(320, 430);
        assertEquals(c_InvadersApp.MODE_TITLE, g.app.m_mode);
        assertTrue(g.state().contains("controls=multitouch"));
        g.tap(320, 280);
        // y 330 picks overlay controls; back then leaves options and saves, just as the button
        // does.
        g.tap(320, 330);
        g.back();
        assertEquals(c_InvadersApp.MODE_TITLE, g.app.m_mode);
        assertTrue(g.state().contains("controls=overlay"));
    }

    static int fontDraws(GameDriver g) {
        int n = 0;
        for (gxtkGraphics.Drawn drawn : bb_graphics.g_device.m_frame) {
            n += drawn.surface == g.app.m_font.m_image.m_surface ? 1 : 0;
        }
        return n;
    }

    @Test
    public void startBeginsTheFirstLevel() {
        GameDriver g = new GameDriver();
        g.start();
        assertEquals(c_InvadersApp.MODE_GAME, g.app.m_mode);
        assertEquals(0, g.app.m_score);
        assertEquals(1, g.app.m_level);
        assertEquals(3, g.app.m_lives);
        assertEquals(44, g.app.m_invaders.p_Count());
        assertEquals(75, g.count(g.app.m_defenceBlocks));
        assertFalse(BBAdmob.m_admob.m_shown);
    }

    @Test
    public void overlayButtonsAndMultiTouchFingersSteerAndFire() {
        GameDriver g = new GameDriver();
        g.start();
        int x = g.app.m_playerX;
        // A finger half a button height above the view bottom lies in the button row; x at 1.5
        // button widths is the second button.
        float bottom = g.view.getHeight() - g.app.m_buttonHeight / 2;
        g.touch(MotionEvent.ACTION_DOWN, g.app.m_buttonWidth * 1.5F, bottom);
        g.frames(10);
        // Ten frames move the player 20 pixels right, 2 per frame; five frames on the first button
        // then bring it 10 back.
        assertEquals(x + 20, g.app.m_playerX);
        g.touch(MotionEvent.ACTION_MOVE, g.app.m_buttonWidth / 2, bottom);
        g.frames(5);
        assertEquals(x + 10, g.app.m_playerX);
        g.touch(MotionEvent.ACTION_MOVE, g.view.getWidth() - 1, bottom);
        g.frames(1);
        assertTrue(g.app.m_playerBulletDisplay);
        g.touch(MotionEvent.ACTION_UP, g.view.getWidth() - 1, bottom);
        // After release the controls switch to multitouch and 100 frames let the bullet leave.
        g.app.m_touchControls = c_InvadersApp.TOUCH_MULTITOUCH;
        g.frames(100);
        assertFalse(g.app.m_playerBulletDisplay);
        g.touch(MotionEvent.ACTION_DOWN, g.deviceX(100), g.deviceY(300));
        g.frames(5);
        // With one finger at virtual (100, 300) the player is expected back at x after five
        // frames, with no shot.
        assertEquals(x, g.app.m_playerX);
        assertFalse(g.app.m_playerBulletDisplay);
        // Pointer index 1 is shifted into the action so the event reports the second finger
        // landing; its 10, 10 are device pixels.
        g.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), g.deviceX(100), g.deviceY(300), 10, 10);
        g.frames(1);
        assertTrue(g.app.m_playerBulletDisplay);
        // One frame later the shot is out and the player has moved 2 more pixels left.
        assertEquals(x - 2, g.app.m_playerX);
    }

    @Test
    public void hitsScoreBurstAndWearTheDefencesDown() {
        GameDriver g = new GameDriver();
        g.start();
        c_Invader invader = g.app.m_invaders.p_ObjectEnumerator().p_NextObject();
        // Aiming 10 pixels inside the first invader's corner scores 10, removes it and draws one
        // 10-point image plus six yellow star draws.
        fire(g, (int) invader.m_x + 10, (int) invader.m_y + 10);
        assertEquals(10, g.app.m_score);
        assertEquals(43, g.app.m_invaders.p_Count());
        assertEquals(1, g.drawn(g.app.m_tenPtsImage).size());
        assertEquals(6, g.drawn(g.app.m_yellowStarImage).size());
        // The saucer is forced on at x 300, so a shot at (310, 30) adds 50, taking the score to
        // 60.
        g.app.m_saucerDisplay = true;
        g.app.m_saucerX = 300;
        fire(g, 310, 30);
        assertEquals(60, g.app.m_score);
        assertFalse(g.app.m_saucerDisplay);
        assertEquals(1, g.drawn(g.app.m_fiftyPtsImage).size());
        // The first hit at (115, 386) swaps the block at (114, 376) to its damaged-bottom image;
        // the second removes a block, 75 to 74.
        fire(g, 115, 386);
        c_DefenceBlock block = blockAt(g, 114, 376);
        assertEquals(g.app.m_defenceBlockDamagedBottomImage, block.m_image);
        fire(g, 115, 386);
        assertEquals(74, g.count(g.app.m_defenceBlocks));
    }

    static void fire(GameDriver g, int x, int y) {
        // Sets the player bullet directly, bypassing fire input, and runs one frame for the game
        // to resolve it.
        g.app.m_playerBulletDisplay = true;
        g.app.m_playerBulletX = x;
        g.app.m_playerBulletY = y;
        g.frames(1);
    }

    static c_DefenceBlock blockAt(GameDriver g, int x, int y) {
        for (c_Enumerator9 it = g.app.m_defenceBlocks.p_ObjectEnumerator(); it.p_HasNext(); ) {
            c_DefenceBlock block = it.p_NextObject();
            if (block.m_x == x && block.m_y == y) {
                return block;
            }
        }
        return null;
    }

    @Test
    public void invadersMarchDropSpeedUpBeatAndShoot() {
        GameDriver g = new GameDriver();
        g.start();
        c_Invader invader = g.app.m_invaders.p_ObjectEnumerator().p_NextObject();
        float x = invader.m_x;
        g.frames(60);
        // With all 44 invaders the first one moves 6 pixels in 60 frames, 0.1 per frame on
        // average.
        assertEquals(x + 6.0F, invader.m_x, 0.01F);
        assertEquals(gxtkAudio.PLAYING, bb_audio.g_device.m_state[c_InvadersApp.HEART_BEAT_CHANNEL]);
        assertTrue(g.app.m_invBullets.p_ObjectEnumerator().p_HasNext());
        for (c_Enumerator8 it = g.app.m_invaders.p_ObjectEnumerator(); it.p_HasNext(); ) {
            c_Invader other = it.p_NextObject();
            if (other != invader) {
                g.app.m_invaders.p_RemoveFirst4(other);
            }
        }
        x = invader.m_x;
        g.frames(1);
        // Alone, it moves 1.82 pixels in one frame.
        assertEquals(x + 1.82F, invader.m_x, 0.01F);
        float y = invader.m_y;
        // From x 598 it is expected to turn: four frames later it sits 7.28 lower, 4 times 1.82,
        // with direction -1.
        invader.m_x = 598;
        g.frames(4);
        assertEquals(y + 7.28F, invader.m_y, 0.01F);
        assertEquals(-1, g.app.m_invaderDir);
        invader.m_x = 0;
        // y 445 is expected to end the game at once, recording this invader as the one that hit.
        invader.m_y = 445;
        g.frames(1);
        assertEquals(c_InvadersApp.MODE_GAME_OVER, g.app.m_mode);
        assertEquals(invader, g.app.m_invaderHit);
    }

    static void shootPlayer(GameDriver g) {
        // A bullet 5 pixels right of the player's x at y 455 is expected to hit within one frame.
        c_InvaderBullet bullet = new c_InvaderBullet().m_InvaderBullet_new();
        bullet.m_x = g.app.m_playerX + 5;
        bullet.m_y = 455;
        g.app.m_invBullets.p_AddFirst3(bullet);
        g.frames(1);
    }

    @Test
    public void aBulletCostsALifeAndTheLastEndsTheGame() {
        GameDriver g = new GameDriver();
        g.start();
        shootPlayer(g);
        assertEquals(2, g.app.m_lives);
        // Losing a life holds MODE_LOSE_LIFE for 179 more frames; the next one returns to play
        // with enemy bullets cleared.
        assertEquals(c_InvadersApp.MODE_LOSE_LIFE, g.app.m_mode);
        g.frames(179);
        assertEquals(c_InvadersApp.MODE_LOSE_LIFE, g.app.m_mode);
        g.frames(1);
        assertEquals(c_InvadersApp.MODE_GAME, g.app.m_mode);
        assertFalse(g.app.m_invBullets.p_ObjectEnumerator().p_HasNext());
        g.app.m_lives = 1;
        shootPlayer(g);
        assertEquals(c_InvadersApp.MODE_GAME_OVER, g.app.m_mode);
    }

    @Test
    public void clearingTheLevelScoresAndStartsAFasterOne() {
        GameDriver g = new GameDriver();
        g.start();
        for (c_Enumerator8 it = g.app.m_invaders.p_ObjectEnumerator(); it.p_HasNext(); ) {
            g.app.m_invaders.p_RemoveFirst4(it.p_NextObject());
        }
        // One frame with no invaders adds 100 points and enters the level-up screen.
        g.frames(1);
        assertEquals(100, g.app.m_score);
        assertEquals(c_InvadersApp.MODE_LEVEL_UP, g.app.m_mode);
        assertEquals(1, g.drawn(g.app.m_levelUpImage).size());
        // 360 frames later level 2 starts with 44 invaders that move 0.3 pixels in the first
        // frame, against 6 pixels per 60 frames on level 1.
        g.frames(360);
        assertEquals(c_InvadersApp.MODE_GAME, g.app.m_mode);
        assertEquals(2, g.app.m_level);
        assertEquals(44, g.app.m_invaders.p_Count());
        c_Invader invader = g.app.m_invaders.p_ObjectEnumerator().p_NextObject();
        float x = invader.m_x;
        g.frames(1);
        assertEquals(x + 0.3F, invader.m_x, 0.01F);
        g.app.m_lives = 1;
        for (c_Enumerator8 it = g.app.m_invaders.p_ObjectEnumerator(); it.p_HasNext(); ) {
            g.app.m_invaders.p_RemoveFirst4(it.p_NextObject());
        }
        // Clearing and a fatal hit fall in the same frame; game over is expected rather than
        // level-up.
        shootPlayer(g);
        assertEquals(c_InvadersApp.MODE_GAME_OVER, g.app.m_mode);
    }

    @Test
    public void gameOverSavesABeatenHiScoreAndReturnsToTheTitle() {
        GameDriver g = new GameDriver();
        g.start();
        // 120 beats the hi-score of 0 that a fresh run starts with, so game over should store it.
        g.app.m_score = 120;
        g.app.m_lives = 1;
        shootPlayer(g);
        assertEquals(1, g.drawn(g.app.m_gameOverImage).size());
        // Still game over 359 frames after the hit frame, and at the title two frames later with
        // the ad shown.
        g.frames(359);
        assertEquals(c_InvadersApp.MODE_GAME_OVER, g.app.m_mode);
        g.frames(2);
        assertEquals(c_InvadersApp.MODE_TITLE, g.app.m_mode);
        assertEquals(120, g.app.m_hiscore);
        assertTrue(g.state().contains("hi-score=120"));
        assertTrue(BBAdmob.m_admob.m_shown);
    }

    @Test
    public void hudDrawsScoreHiScoreAndLivesInTheirColours() {
        GameDriver g = new GameDriver();
        g.start();
        // Expects one font draw per character of the three HUD labels with score 0, hi-score 0 and
        // three lives.
        assertEquals("Score: 0Hi-Score: 0Lives: 3".length(), fontDraws(g));
        float[] colours = new float[9];
        int i = 0;
        for (gxtkGraphics.Drawn drawn : bb_graphics.g_device.m_frame) {
            // Takes the RGB of the first font draw, then of the first later one with red 127 and
            // the first later one with red 0.
            if (drawn.surface == g.app.m_font.m_image.m_surface && (i == 0 || i == 3 && drawn.red == 127 || i == 6 && drawn.red == 0)) {
                colours[i++] = drawn.red;
                colours[i++] = drawn.green;
                colours[i++] = drawn.blue;
            }
        }
        assertEquals("[255.0, 127.0, 0.0, 127.0, 255.0, 0.0, 0.0, 127.0, 255.0]", java.util.Arrays.toString(colours));
    }

    @Test
    public void backAsksToQuitResumesAndClosesFromTheTitle() {
        GameDriver g = new GameDriver();
        g.start();
        // Back during play asks to quit and pauses the heartbeat; a tap at virtual y 330 resumes.
        g.back();
        assertEquals(c_InvadersApp.MODE_REALLY_QUIT, g.app.m_mode);
        assertEquals(gxtkAudio.PAUSED, bb_audio.g_device.m_state[c_InvadersApp.HEART_BEAT_CHANNEL]);
        g.frames(1);
        g.tap(320, 330);
        assertEquals(c_InvadersApp.MODE_GAME, g.app.m_mode);
        // A second back dismisses the question, so two presses leave play running.
        g.back();
        g.back();
        assertEquals(c_InvadersApp.MODE_GAME, g.app.m_mode);
        g.back();
        // On the quit question, y 230 goes to the title; back there finishes the activity.
        g.tap(320, 230);
        assertEquals(c_InvadersApp.MODE_TITLE, g.app.m_mode);
        assertFalse(g.activity.isFinishing());
        g.back();
        assertTrue(g.activity.isFinishing());
    }

    @Test
    public void suspendPausesGameAndSoundUntilATouch() {
        GameDriver g = new GameDriver();
        g.start();
        // Pausing the activity pauses the game and its heartbeat channel; after resume nothing
        // moves until a touch.
        g.controller.pause();
        assertTrue(g.app.m_paused);
        assertEquals(gxtkAudio.PAUSED, bb_audio.g_device.m_state[c_InvadersApp.HEART_BEAT_CHANNEL]);
        g.controller.resume();
        c_Invader invader = g.app.m_invaders.p_ObjectEnumerator().p_NextObject();
        float x = invader.m_x;
        g.frames(10);
        assertEquals(x, invader.m_x, 0.0F);
        assertEquals(1, g.drawn(g.app.m_pausedImage).size());
        g.touch(MotionEvent.ACTION_DOWN, 10, 10);
        // Two frames after any touch, here at device (10, 10), play and sound resume.
        g.frames(2);
        assertFalse(g.app.m_paused);
        assertEquals(gxtkAudio.PLAYING, bb_audio.g_device.m_state[c_InvadersApp.HEART_BEAT_CHANNEL]);
        assertNotEquals(x, invader.m_x, 0.0F);
    }

    @Test
    public void savedStateSurvivesARestart() {
        GameDriver g = new GameDriver();
        g.app.m_state.p_Set2("hi-score", "300");
        g.app.m_state.p_Set2("controls", "multitouch");
        // Key and value hold backslash, comma and equals, the characters used as separators in the
        // saved string, and must round-trip.
        g.app.m_state.p_Set2("a\\b,c=d", "e=f,g\\");
        g.app.m_state.p_Save();
        // The first activity is fully torn down so the second driver builds a new app that reloads
        // from preferences.
        g.controller.pause().stop().destroy();
        GameDriver again = new GameDriver();
        assertNotEquals(g.app, again.app);
        assertEquals(300, again.app.m_hiscore);
        assertEquals(c_InvadersApp.TOUCH_MULTITOUCH, again.app.m_touchControls);
        assertEquals("e=f,g\\", again.app.m_state.p_Get("a\\b,c=d"));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    public void theVirtualDisplayScalesWithBordersAndMapsTouchesBack() {
        GameDriver g = new GameDriver();
        // An 800 by 480 screen gives scale 1 and a 640-wide scissor with 80-pixel borders on each
        // side.
        assertEquals(1.0F, c_VirtualDisplay.m_Display.m_multi, 0.0F);
        assertEquals("[80.0, 0.0, 640.0, 480.0]", java.util.Arrays.toString(bb_graphics.g_device.m_scissor));
        float[] matrix = g.drawn(g.app.m_titleNameImage).get(0).matrix;
        // The title name is drawn with translation (190, 160), its virtual x of 110 shifted right
        // by the 80-pixel border.
        assertEquals(80 + 320 - 210, matrix[4], 0.01F);
        assertEquals(190 - 30, matrix[5], 0.01F);
        // A press at device x 400 maps to virtual 320 and starts the game without a release.
        g.touch(MotionEvent.ACTION_DOWN, 80 + 320, 380);
        g.frames(1);
        assertEquals(c_InvadersApp.MODE_GAME, g.app.m_mode);
    }
}
