/*
 * Runs a game of invaders as one application object whose per-frame update and render callbacks
 * branch on m_mode among the title, options, play, lose-life, level-up, game-over and quit-prompt
 * screens. p_OnCreate must run first: it loads saved state, assets, sounds and the star field that
 * the other methods read. During play, p_UpdateGame moves invaders, bullets, saucer and player,
 * and then p_CheckCollision and p_CheckLevelComplete change score, lives and mode. The timed
 * screens count down and then return to play or to the title. Live objects sit in lists whose
 * entries are taken from pools (sizes 44, 75, 10, 10) and returned to them, and sounds rotate over
 * 30 channels plus two reserved ones.
 */
package uk.co.quareza.invaders;

import android.opengl.GLES11;

/**
 * Holds every piece of game state as fields that the update and render methods share. Updates
 * change them 60 times per second. Rendering only reads them, except for the matrix that
 * p_OnRender captures.
 */
class c_InvadersApp extends c_App
{
	/**
	 * Ad handle fetched in p_OnCreate. It is shown on the title screen and hidden when a game
	 * starts.
	 */
	BBAdmob m_admob = null;

	/**
	 * Key/value store for "hi-score" and "controls". Values set with p_Set2 are only written out
	 * by p_Save: on game over with a new best, on the options OK button, or on Back from options.
	 */
	c_SimpleState m_state = new c_SimpleState().m_SimpleState_new();

	/**
	 * Best score. It is read from state at start and raised only on game over, when m_score beats
	 * it.
	 */
	int m_hiscore = 0;
	/**
	 * Either TOUCH_MULTITOUCH or TOUCH_OVERLAY. It stays overlay when the saved "controls" value
	 * is missing or unrecognised.
	 */
	int m_touchControls = TOUCH_OVERLAY;

	c_AngelFont m_font = new c_AngelFont().m_AngelFont_new("");

	c_TexturePage m_titleTexturePage = null;
	c_TexturePage m_menusTexturePage = null;
	c_TexturePage m_gameTexturePage = null;

	c_Image m_titleNameImage = null;
	c_Image m_titleInvadersImage = null;
	c_Image m_titleCopyright1Image = null;
	c_Image m_titleCopyright2Image = null;
	c_Image m_titleStartButtonImage = null;
	c_Image m_titleOptionsButtonImage = null;
	c_ButtonManager m_titleButtons = new c_ButtonManager().m_ButtonManager_new();

	c_Image m_optionsOptionsTextImage = null;
	c_Image m_optionsMultitouchButtonImage = null;
	c_Image m_optionsOverlayButtonImage = null;
	c_Image m_optionsOkButtonImage = null;
	c_ButtonManager m_optionsButtons = new c_ButtonManager().m_ButtonManager_new();

	c_Image m_quitTextImage = null;
	c_Image m_resumeButtonImage = null;
	c_Image m_quitButtonImage = null;
	c_ButtonManager m_quitButtons = new c_ButtonManager().m_ButtonManager_new();

	c_Image m_buttonLeftImage = null;
	c_Image m_buttonRightImage = null;
	c_Image m_buttonFireImage = null;
	/**
	 * Ratio of the screen's horizontal density to 160 dpi, used to scale the overlay buttons and
	 * the star point size; for example, 320 dpi gives 2.0.
	 */
	float m_dpiScale = 1.0F;
	/**
	 * Overlay button size in device pixels (image size times m_dpiScale). It is used both to draw
	 * the buttons and to hit-test touches.
	 */
	float m_buttonWidth = 0.0F;
	float m_buttonHeight = 0.0F;

	c_Image m_invBodyImage = null;
	c_Image m_invBodyBlinkImage = null;
	c_Image m_invLegImage = null;
	c_Image m_invaderSpeechBubbleImage = null;
	c_Image m_invaderSpeechTailImage = null;
	c_Image m_invaderBulletImage = null;
	c_Image m_tenPtsImage = null;
	c_Image m_fiftyPtsImage = null;
	c_Image m_hundredPtsImage = null;
	c_Image m_saucerImage = null;
	c_Image m_playerImage = null;
	c_Image m_playerBulletImage = null;
	c_Image m_defenceCornerLeftImage = null;
	c_Image m_defenceCornerLeftDamagedImage = null;
	c_Image m_defenceCornerRightImage = null;
	c_Image m_defenceCornerRightDamagedImage = null;
	c_Image m_defenceBlockImage = null;
	c_Image m_defenceBlockDamagedTopImage = null;
	c_Image m_defenceBlockDamagedBottomImage = null;
	c_Image m_yellowStarImage = null;
	/**
	 * Explosion sparks, drawn with the yellow star image assigned in p_OnCreate.
	 */
	c_Particles m_particles = new c_Particles().m_Particles_new();
	c_Image m_gameOverImage = null;
	c_Image m_levelUpImage = null;
	c_Image m_pausedImage = null;

	c_Sound m_heartBeatSound = null;
	c_Sound m_invaderExplosionSound = null;
	c_Sound m_invaderShootSound = null;
	c_Sound m_playerShootSound = null;
	c_Sound m_playerDieSound = null;
	c_Sound m_defenceExplosionSound = null;
	c_Sound m_saucerSound = null;
	c_Sound m_saucerExplosionSound = null;
	c_Sound m_levelUpSound = null;
	c_Sound m_gameOverSound = null;
	c_Sound m_buttonPressSound = null;

	static final int TOUCH_MULTITOUCH = 0;
	static final int TOUCH_OVERLAY = 1;

	/**
	 * One star per screen row, 480 in all, scrolled downward by p_UpdateStars.
	 */
	c_List8 m_stars = new c_List8().m_List_new();

	static final int MODE_TITLE = 0;
	static final int MODE_GAME = 1;
	static final int MODE_GAME_OVER = 2;
	static final int MODE_LEVEL_UP = 3;
	static final int MODE_LOSE_LIFE = 4;
	static final int MODE_OPTIONS = 5;
	static final int MODE_REALLY_QUIT = 6;
	/**
	 * Selects which update/render pair p_OnUpdate and p_OnRender call. It is always set to one of
	 * the MODE_ constants.
	 */
	int m_mode = MODE_TITLE;

	/**
	 * When true, the next title update shows the ad view once and clears the flag. Game over and
	 * the quit button set it again.
	 */
	boolean m_admobEnable = true;
	int m_admobLayout = 2;

	/**
	 * Next channel for p_Play, cycling from 0 to MAX_CHANNELS-1.
	 */
	int m_soundChannel = 0;
	static final int MAX_CHANNELS = 30;
	/**
	 * Channels 30 and 31 lie just past the rotating range, so p_Play never cuts off the heart beat
	 * or the saucer loop. The pause, resume and stop loops run to MAX_CHANNELS+1 so that they
	 * include both.
	 */
	static final int HEART_BEAT_CHANNEL = 30;
	static final int SAUCER_CHANNEL = 31;

	int m_score = 0;
	int m_level = 0;
	int m_lives = 0;

	/**
	 * Pool sizes match what p_ResetLevel builds: 11 columns by 4 rows of invaders gives 44, and 3
	 * defences of 5 by 5 blocks gives 75.
	 */
	c_List9 m_invaders = new c_List9().m_List_new();
	c_Pool2 m_invadersPool = new c_Pool2().m_Pool_new(44);
	c_List10 m_defenceBlocks = new c_List10().m_List_new();
	c_Pool3 m_defenceBlocksPool = new c_Pool3().m_Pool_new(75);
	c_List11 m_invBullets = new c_List11().m_List_new();
	c_Pool4 m_invBulletsPool = new c_Pool4().m_Pool_new(10);
	c_List12 m_ptsList = new c_List12().m_List_new();
	c_Pool5 m_ptsPool = new c_Pool5().m_Pool_new(10);

	/**
	 * Horizontal march direction, 1 or -1, flipped after each drop.
	 */
	int m_invaderDir = 0;
	/**
	 * While true, invaders move down instead of sideways until m_invaderDropDistance is used up.
	 */
	boolean m_invaderDrop = false;
	/**
	 * Leg angle, stepped by m_invaderLegDir each frame and swinging between -15 and 30.
	 */
	int m_invaderLegRotate = 0;
	int m_invaderLegDir = 0;

	/**
	 * The invader that reached the player or the bottom, used to place the game-over speech
	 * bubble; null otherwise.
	 */
	c_Invader m_invaderHit = null;

	int m_playerX = 0;

	boolean m_playerBulletDisplay = false;
	int m_playerBulletX = 0;
	int m_playerBulletY = 0;

	/**
	 * Upper bound of the random draw in p_UpdateInvaderBullets. Any draw below 1 fires, so each
	 * eligible invader shoots with roughly 1-in-m_shootChance odds per frame.
	 */
	int m_shootChance = 0;

	boolean m_saucerDisplay = false;
	int m_saucerX = 0;

	boolean m_heartBeatLow = false;
	int m_heartBeatDelay = 0;

	/**
	 * Frame countdowns for the timed screens, at 60 frames per second.
	 */
	int m_gameOverWait = 0;
	int m_levelUpWait = 0;
	int m_loseLifeWait = 0;

	boolean m_paused = false;

	float m_invaderDropDistance = 0.0F;

	/**
	 * Mode to return to when the quit prompt is dismissed.
	 */
	int m_quitResumeMode = 0;
	
	/**
	 * Transform captured in p_OnRender before the virtual display is applied, so that the overlay
	 * can be drawn in device pixels.
	 */
	float[] m_preVirtualMatrix = new float[]{};

	/**
	 * Chains to the base constructor and returns this, so creation and setup fit in one
	 * expression.
	 */
	public final c_InvadersApp m_InvadersApp_new()
	{
		super.m_App_new();

		return this;
	}

	/**
	 * Loads saved state, sets a 640x480 virtual display and 60 updates per second, and fills every
	 * image, button, sound and star that the update and render methods use without null checks.
	 */
	@Override
	public final int p_OnCreate()
	{
		// Admob
		m_admob = BBAdmob.GetAdmob();

		// Load state
		m_state.p_Load();
		// An empty stored value leaves m_hiscore at 0. Otherwise the value is trimmed and parsed
		// with Integer.parseInt, which throws NumberFormatException on non-numeric text.
		if (m_state.p_Get("hi-score").compareTo("")!=0)
		{
			m_hiscore = Integer.parseInt(m_state.p_Get("hi-score").trim());
		}

		// Work out which controls to use
		String controls = m_state.p_Get("controls");
		if (controls.compareTo("multitouch")==0)
		{
			m_touchControls = TOUCH_MULTITOUCH;
		}
		else if (controls.compareTo("overlay")==0)
		{
			m_touchControls = TOUCH_OVERLAY;
		}

		// Virtual display
		bb_autofit.g_SetVirtualDisplay(640, 480, 1.0F);

		// Start the game at a 60 FPS update rate
		bb_app.g_SetUpdateRate(60);

		// Font
		m_font.p_LoadFontXml("invader_font");

		// Load in assets
		m_titleTexturePage = new c_TexturePage().m_TexturePage_new("title_graphics.xml");
		// The title screen uses one texture page, the options and quit menus share the second, and
		// the play screens use the third.
		m_menusTexturePage = new c_TexturePage().m_TexturePage_new("menus_graphics.xml");
		m_gameTexturePage = new c_TexturePage().m_TexturePage_new("game_graphics.xml");

		// Assets: Title screen
		m_titleNameImage = m_titleTexturePage.p_FindImage("title_name", 1);
		m_titleInvadersImage = m_titleTexturePage.p_FindImage("title_invaders", 1);
		m_titleCopyright1Image = m_titleTexturePage.p_FindImage("title_copyright_1", 1);
		m_titleCopyright2Image = m_titleTexturePage.p_FindImage("title_copyright_2", 1);
		m_titleStartButtonImage = m_titleTexturePage.p_FindImage("title_start_button", c_Image.m_DefaultFlags);
		m_titleOptionsButtonImage = m_titleTexturePage.p_FindImage("title_options_button", c_Image.m_DefaultFlags);
		// Buttons are placed at x = 320 minus half their width on the 640-wide screen. IDs 1
		// (options) and 2 (start) are what p_UpdateTitle tests.
		m_titleButtons.p_Add3(new c_Button().m_Button_new(1, m_titleOptionsButtonImage, 320-(m_titleOptionsButtonImage.p_Width()/2), 250.0F));
		m_titleButtons.p_Add3(new c_Button().m_Button_new(2, m_titleStartButtonImage, 320-(m_titleStartButtonImage.p_Width()/2), 350.0F));
		
		// Assets: Options screen
		m_optionsOptionsTextImage = m_menusTexturePage.p_FindImage("options_controls_text", 1);
		m_optionsMultitouchButtonImage = m_menusTexturePage.p_FindImage("options_multitouch_button", c_Image.m_DefaultFlags);
		m_optionsOverlayButtonImage = m_menusTexturePage.p_FindImage("options_overlay_button", c_Image.m_DefaultFlags);
		m_optionsOkButtonImage = m_menusTexturePage.p_FindImage("options_ok_button", c_Image.m_DefaultFlags);
		// IDs 1, 2 and 3 map to multitouch, overlay and OK in p_UpdateOptions.
		m_optionsButtons.p_Add3(new c_Button().m_Button_new(1, m_optionsMultitouchButtonImage, 320-(m_optionsMultitouchButtonImage.p_Width()/2), 200.0F));
		m_optionsButtons.p_Add3(new c_Button().m_Button_new(2, m_optionsOverlayButtonImage, 320-(m_optionsOverlayButtonImage.p_Width()/2), 300.0F));
		m_optionsButtons.p_Add3(new c_Button().m_Button_new(3, m_optionsOkButtonImage, 320-(m_optionsOkButtonImage.p_Width()/2), 400.0F));
		
		// Assets: Quit screen
		m_quitTextImage = m_menusTexturePage.p_FindImage("quit_text", 1);
		m_resumeButtonImage = m_menusTexturePage.p_FindImage("resume_button", c_Image.m_DefaultFlags);
		m_quitButtonImage = m_menusTexturePage.p_FindImage("quit_button", c_Image.m_DefaultFlags);
		// Quit is ID 2 at y 200 and resume is ID 1 at y 300. p_UpdateReallyQuit acts on these IDs,
		// not on the order they were added.
		m_quitButtons.p_Add3(new c_Button().m_Button_new(2, m_quitButtonImage, 320-(m_quitButtonImage.p_Width()/2), 200.0F));
		m_quitButtons.p_Add3(new c_Button().m_Button_new(1, m_resumeButtonImage, 320-(m_resumeButtonImage.p_Width()/2), 300.0F));

		// Assets: Button controls
		m_buttonLeftImage = m_gameTexturePage.p_FindImage("button_left", c_Image.m_DefaultFlags);
		m_buttonRightImage = m_gameTexturePage.p_FindImage("button_right", c_Image.m_DefaultFlags);
		m_buttonFireImage = m_gameTexturePage.p_FindImage("button_fire", c_Image.m_DefaultFlags);
		m_dpiScale = AndroidDpi.GetAndroidXDpi() / 160.0F;
		// Both sizes come from the left button image. p_UpdatePlayer and p_RenderButtons use them
		// for all three overlay buttons.
		m_buttonWidth = m_buttonLeftImage.p_Width() * m_dpiScale;
		m_buttonHeight = m_buttonLeftImage.p_Height() * m_dpiScale;
		
		// Assets: Game
		m_invBodyImage = m_gameTexturePage.p_FindImage("invader_body", c_Image.m_DefaultFlags);
		m_invBodyBlinkImage = m_gameTexturePage.p_FindImage("invader_body_blink", c_Image.m_DefaultFlags);
		m_invLegImage = m_gameTexturePage.p_FindImage("invader_leg", c_Image.m_DefaultFlags);
		// Sets the leg's origin so that p_RenderInvaders rotates it about that point.
		m_invLegImage.p_SetHandle(5.5F, 4.0F);
		m_invaderSpeechBubbleImage = m_gameTexturePage.p_FindImage("invader_speech_bubble", c_Image.m_DefaultFlags);
		m_invaderSpeechTailImage = m_gameTexturePage.p_FindImage("invader_speech_tail", c_Image.m_DefaultFlags);
		m_invaderBulletImage = m_gameTexturePage.p_FindImage("bullet_invader", c_Image.m_DefaultFlags);
		m_tenPtsImage = m_gameTexturePage.p_FindImage("10pts", 1);
		m_fiftyPtsImage = m_gameTexturePage.p_FindImage("50pts", 1);
		m_hundredPtsImage = m_gameTexturePage.p_FindImage("100pts", 1);
		m_saucerImage = m_gameTexturePage.p_FindImage("saucer", c_Image.m_DefaultFlags);
		m_playerImage = m_gameTexturePage.p_FindImage("player", c_Image.m_DefaultFlags);
		m_playerBulletImage = m_gameTexturePage.p_FindImage("bullet_player", c_Image.m_DefaultFlags);
		m_defenceCornerLeftImage = m_gameTexturePage.p_FindImage("defence_corner_left", c_Image.m_DefaultFlags);
		m_defenceCornerLeftDamagedImage = m_gameTexturePage.p_FindImage("defence_corner_left_damaged", c_Image.m_DefaultFlags);
		m_defenceCornerRightImage = m_gameTexturePage.p_FindImage("defence_corner_right", c_Image.m_DefaultFlags);
		m_defenceCornerRightDamagedImage = m_gameTexturePage.p_FindImage("defence_corner_right_damaged", c_Image.m_DefaultFlags);
		m_defenceBlockImage = m_gameTexturePage.p_FindImage("defence_block", c_Image.m_DefaultFlags);
		m_defenceBlockDamagedTopImage = m_gameTexturePage.p_FindImage("defence_block_damaged_top", c_Image.m_DefaultFlags);
		// With handle (0,-4), the damaged-top image draws 4 px below the block's stored position,
		// while collisions still use the stored position.
		m_defenceBlockDamagedTopImage.p_SetHandle(0.0F, -4.0F);
		m_defenceBlockDamagedBottomImage = m_gameTexturePage.p_FindImage("defence_block_damaged_bottom", c_Image.m_DefaultFlags);
		m_yellowStarImage = m_gameTexturePage.p_FindImage("yellow_star", 1);
		m_particles.m_image = m_yellowStarImage;
		m_gameOverImage = m_gameTexturePage.p_FindImage("gameover", 1);
		m_levelUpImage = m_gameTexturePage.p_FindImage("levelup", 1);
		m_pausedImage = m_gameTexturePage.p_FindImage("paused", 1);

		// Assets: Sounds
		m_heartBeatSound = bb_audio.g_LoadSound("heart_beat.wav");
		m_invaderExplosionSound = bb_audio.g_LoadSound("invader_explosion.wav");
		m_invaderShootSound = bb_audio.g_LoadSound("invader_shoot.wav");
		m_playerShootSound = bb_audio.g_LoadSound("player_shoot.wav");
		m_playerDieSound = bb_audio.g_LoadSound("player_die.wav");
		m_defenceExplosionSound = bb_audio.g_LoadSound("defence_explosion.wav");
		m_saucerSound = bb_audio.g_LoadSound("saucer.wav");
		m_saucerExplosionSound = bb_audio.g_LoadSound("saucer_explosion.wav");
		m_levelUpSound = bb_audio.g_LoadSound("level_up.wav");
		m_gameOverSound = bb_audio.g_LoadSound("game_over.wav");
		m_buttonPressSound = bb_audio.g_LoadSound("button_press.wav");
		
		// Create stars
		m_stars.p_Clear();
		// 480 stars, one per row, each with a random x and a fall speed of 0.25 to 1 px per frame.
		for (int y=0; y<480; y++)
		{
			c_Star star = new c_Star().m_Star_new();
			star.m_x = bb_random.g_Rnd3(639.0F);
			star.m_y = y;
			star.m_speed = bb_random.g_Rnd2(0.25F, 1.0F);
			m_stars.p_AddLast8(star);
		}

		return 0;
	}

	/**
	 * Moves each star down by its speed and wraps at 480; for example, y 479.5 with speed 1
	 * becomes 0.5. Every update mode calls this, so the field keeps scrolling on all screens.
	 */
	public final void p_UpdateStars()
	{
		c_Enumerator6 starEnumerator = m_stars.p_ObjectEnumerator();
		while (starEnumerator.p_HasNext())
		{
			c_Star star = starEnumerator.p_NextObject();
			star.m_y = (star.m_y + star.m_speed) % 480.0F;
		}
	}
	
	/**
	 * Plays on the next channel in round robin, so up to 30 sounds can overlap. The 31st call
	 * reuses channel 0 and replaces whatever was playing there.
	 */
	public final void p_Play(c_Sound sound)
	{
		bb_audio.g_PlaySound(sound, m_soundChannel, 0);
		m_soundChannel = (m_soundChannel + 1) % MAX_CHANNELS;
	}
	
	/**
	 * Builds a fresh wave. It returns all invaders, blocks, invader bullets and points labels to
	 * their pools, lays out a full grid and three defences, and resets the march, player, saucer,
	 * heart beat and wait counters. Score, lives and level are left to the caller.
	 */
	public final void p_ResetLevel()
	{
		c_Enumerator8 invaderEnumerator = m_invaders.p_ObjectEnumerator();
		while(invaderEnumerator.p_HasNext())
		{
			c_Invader invader = invaderEnumerator.p_NextObject();
			m_invaders.p_RemoveFirst4(invader);
			m_invadersPool.p_Free2(invader);
		}
		
		// x from 0 to 500 in steps of 50 and y at 50, 90, 130 and 170 give 11 columns by 4 rows.
		// That is exactly the 44 the invader pool holds and the 44 that p_UpdateInvaders counts
		// kills against.
		for (int x=0; x<=500; x+=50)
		{
			for (int y=50; y<=200; y+=40)
			{
				c_Invader invader = m_invadersPool.p_Allocate();
				invader.m_x = x;
				invader.m_y = y;
				m_invaders.p_AddFirst2(invader);
			}
		}
		
		c_Enumerator9 defenceBlockEnumerator = m_defenceBlocks.p_ObjectEnumerator();
		while(defenceBlockEnumerator.p_HasNext())
		{
			c_DefenceBlock defenceBlock = defenceBlockEnumerator.p_NextObject();
			m_defenceBlocks.p_RemoveFirst5(defenceBlock);
			m_defenceBlocksPool.p_Free3(defenceBlock);
		}

		for (int defence=0; defence<=2; defence++)
		{
			for (int y=0; y<=4; y++)
			{
				for (int x=0; x<=4; x++)
				{
					c_DefenceBlock defenceBlock = m_defenceBlocksPool.p_Allocate();
					// Only the two top corners get corner images. Every other cell is a plain
					// block, and the damage chains in p_CheckCollision compare against these
					// images.
					if (y==0 && x==0)
					{
						defenceBlock.m_image = m_defenceCornerLeftImage;
					}
					else if (y==0 && x==4)
					{
						defenceBlock.m_image = m_defenceCornerRightImage;
					}
					else
					{
						defenceBlock.m_image = m_defenceBlockImage;
					}
					// Cells are 13 px apart and defences 200 px apart: defence 0 spans x 88-140
					// and defence 2 spans x 488-540, all at y 350-402.
					defenceBlock.m_x = 88 + (defence*200) + (x*13);
					defenceBlock.m_y = 350 + (y*13);
					m_defenceBlocks.p_AddLast10(defenceBlock);
				}
			}
		}
		
		c_Enumerator10 bulletEnumerator = m_invBullets.p_ObjectEnumerator();
		while(bulletEnumerator.p_HasNext())
		{
			c_InvaderBullet invBullet = bulletEnumerator.p_NextObject();
			m_invBullets.p_RemoveFirst6(invBullet);
			m_invBulletsPool.p_Free4(invBullet);
		}
		
		c_Enumerator11 ptsEnumerator = m_ptsList.p_ObjectEnumerator();
		while(ptsEnumerator.p_HasNext())
		{
			c_Pts pts = ptsEnumerator.p_NextObject();
			m_ptsList.p_RemoveFirst7(pts);
			m_ptsPool.p_Free5(pts);
		}
		
		m_particles.p_Clear();
		
		m_invaderDir = 1;
		m_invaderDrop = false;
		m_invaderLegRotate = 0;
		m_invaderLegDir = 1;
		
		m_invaderHit = null;

		// Centres the player. The player's y is fixed at 460 throughout.
		m_playerX = 320-(m_playerImage.p_Width()/2);
		
		m_playerBulletDisplay = false;
		m_playerBulletX = 0;
		m_playerBulletY = 0;
		
		// Level 1 gives 750 and each level 50 less, floored at 200 from level 12 on; level 13
		// would otherwise give 150.
		m_shootChance = 800 - (m_level * 50);
		if (m_shootChance < 200)
		{
			m_shootChance = 200;
		}
		
		m_saucerDisplay = false;
		// Parks the saucer just off the right edge, where p_UpdateSaucer also starts it.
		m_saucerX = 640;
		
		m_heartBeatLow = false;
		m_heartBeatDelay = 0;
		
		// 6*60 and 3*60 are 6 and 3 seconds at 60 updates per second.
		m_gameOverWait = 6*60;
		m_levelUpWait = 6*60;
		m_loseLifeWait = 3*60;
	}

	/**
	 * Shows the ad view once per visit to the title, then acts on the title buttons using the
	 * first touch in virtual coordinates.
	 */
	public final void p_UpdateTitle()
	{
		p_UpdateStars();

		if (m_admobEnable)
		{
			m_admob.ShowAdView(1, m_admobLayout);
			m_admobEnable = false;
		}
		
		// Any value other than 1 or 2 leaves the screen as it is.
		int button = m_titleButtons.p_Update(bb_autofit.g_VTouchX(0, true), bb_autofit.g_VTouchY(0, true));
		if (button == 1)
		{
			p_Play(m_buttonPressSound);
			m_mode = MODE_OPTIONS;
		}
		else if (button == 2)
		{
			// Seeding from the clock varies blinks, shots and saucer timing between games. m_level
			// must be set before p_ResetLevel, because it reads m_level to compute the shooting
			// odds.
			bb_random.g_Seed = bb_app.g_Millisecs();
			m_score = 0;
			m_level = 1;
			m_lives = 3;
			p_ResetLevel();
			m_paused = false;
			m_admob.HideAdView();
			p_Play(m_buttonPressSound);
			m_mode = MODE_GAME;
		}
	}

	/**
	 * Resumes channels 0 to 31, covering the rotating range and both reserved channels, then
	 * resumes the music.
	 */
	public final void p_ResumeSound()
	{
		for (int channel=0; channel<=MAX_CHANNELS+1; channel++)
		{
			bb_audio.g_ResumeChannel(channel);
		}
		bb_audio.g_ResumeMusic();
	}

	/**
	 * Drives the heart beat, leg swing and march from one speed value. Speed rises by 0.2 per
	 * level and by 0.04 per invader killed: level 1 starts at 0.1 px per frame, and with 10 of the
	 * 44 gone it is 0.1 + 0.4 = 0.5.
	 */
	public final void p_UpdateInvaders()
	{
		float speed = 0.1F + (0.2F * (m_level-1)) + (0.04F * (44 - m_invaders.p_Count()));

		// The beat alternates between rates 1.0 and 0.75 on its own channel. The gap between beats
		// is 60 - 16*speed frames, floored at 10, so speed 0.1 gives 58 frames and 0.5 gives 52.
		if (m_heartBeatDelay > 0)
		{
			m_heartBeatDelay--;
		}
		else
		{
			m_heartBeatLow = !m_heartBeatLow;
			m_heartBeatDelay = bb_math.g_Max((int)(60 - (16*speed)), 10);
			if (m_heartBeatLow)
			{
				bb_audio.g_SetChannelRate(HEART_BEAT_CHANNEL, 1.0F);
			}
			else
			{
				bb_audio.g_SetChannelRate(HEART_BEAT_CHANNEL, 0.75F);
			}
			bb_audio.g_PlaySound(m_heartBeatSound, HEART_BEAT_CHANNEL, 0);
		}

		// Starting at 0 with direction 1, the angle climbs to 30, turns, falls to -15 and turns
		// again.
		m_invaderLegRotate += m_invaderLegDir;
		if (m_invaderLegRotate <= -15)
		{
			m_invaderLegDir = 1;
		}
		else if (m_invaderLegRotate >= 30)
		{
			m_invaderLegDir = -1;
		}

		// One edge hit by any invader switches the whole grid to dropping, and no sideways
		// movement happens until the drop ends.
		if (!m_invaderDrop)
		{
			c_Enumerator8 invaderEnumerator = m_invaders.p_ObjectEnumerator();
			while(invaderEnumerator.p_HasNext())
			{
				c_Invader invader = invaderEnumerator.p_NextObject();
				invader.m_x += (m_invaderDir * speed);
				// An idle invader starts a 30-frame blink with a 1-in-1000 chance per frame.
				if (invader.m_blinkFrames <= 0)
				{
					if (bb_random.g_Rnd2(0.0F, 1000.0F) < 1.0)
					{
						invader.m_blinkFrames = 30;
					}
				}
				else
				{
					invader.m_blinkFrames--;
				}
				// Only an invader moving toward an edge triggers a drop: x below 1 while moving
				// left, or above 597 while moving right. Testing the direction stops a grid that
				// has just turned from triggering again while it still sits past the edge.
				if ((invader.m_x < 1 && m_invaderDir == -1) || (invader.m_x > (640-1-42) && m_invaderDir == 1))
				{
					// The drop covers a quarter of the body image's height.
					m_invaderDropDistance = m_invBodyImage.p_Height() / 4;
					m_invaderDrop = true;
				}
			}
		}

		if (m_invaderDrop)
		{
			// Each drop frame moves every invader down by speed. Once the remaining distance
			// reaches zero the grid reverses; the last step can overshoot by up to one speed step.
			m_invaderDropDistance -= speed;
			c_Enumerator8 invaderEnumerator = m_invaders.p_ObjectEnumerator();
			while(invaderEnumerator.p_HasNext())
			{
				c_Invader invader = invaderEnumerator.p_NextObject();
				invader.m_y += speed;
			}
			if (m_invaderDropDistance <= 0)
			{
				m_invaderDrop = false;
				m_invaderDir = - m_invaderDir;
			}
		}
	}

	/**
	 * Lets the lowest invader in each column fire at random, then moves all invader bullets down 3
	 * px per frame and frees those past y 480.
	 */
	public final void p_UpdateInvaderBullets()
	{
		c_Enumerator8 invaderEnumerator = m_invaders.p_ObjectEnumerator();
		while(invaderEnumerator.p_HasNext())
		{
			c_Invader invader = invaderEnumerator.p_NextObject();
			boolean shoot = true;

			// An invader may shoot only if no other invader shares its x and sits lower. All
			// invaders move by the same amounts, so members of a column keep identical x values.
			c_Enumerator8 invaderEnumerator2 = m_invaders.p_ObjectEnumerator();
			while(invaderEnumerator2.p_HasNext())
			{
				c_Invader invader2 = invaderEnumerator2.p_NextObject();
				if (invader2.m_x == invader.m_x && invader2.m_y > invader.m_y)
				{
					shoot = false;
					break;
				}
			}

			if (shoot)
			{
				if (bb_random.g_Rnd2(0.0F, m_shootChance) < 1.0)
				{
					c_InvaderBullet bullet = m_invBulletsPool.p_Allocate();
					// The bullet starts centred under the invader's body.
					bullet.m_x = (int)(invader.m_x + (m_invBodyImage.p_Width()/2) - (m_invaderBulletImage.p_Width()/2));
					bullet.m_y = (int)(invader.m_y + m_invBodyImage.p_Height());

					boolean newBulletOk = true;

					// A new bullet that would overlap an existing one is not added to the list, so
					// shots do not stack on top of each other.
					c_Enumerator10 bulletEnumerator = m_invBullets.p_ObjectEnumerator();
					while(bulletEnumerator.p_HasNext())
					{
						c_InvaderBullet invBullet = bulletEnumerator.p_NextObject();
						if (bb_collision.g_RectCollision(invBullet.m_x, invBullet.m_y, m_invaderBulletImage.p_Width(), m_invaderBulletImage.p_Height(), bullet.m_x, bullet.m_y, m_invaderBulletImage.p_Width(), m_invaderBulletImage.p_Height()))
						{
							newBulletOk = false;
							break;
						}
					}

					if (newBulletOk)
					{
						m_invBullets.p_AddFirst3(bullet);
						p_Play(m_invaderShootSound);
					}
				}
			}
		}

		c_Enumerator10 bulletEnumerator = m_invBullets.p_ObjectEnumerator();
		while(bulletEnumerator.p_HasNext())
		{
			c_InvaderBullet bullet = bulletEnumerator.p_NextObject();
			bullet.m_y += 3;

			if (bullet.m_y > 480)
			{
				m_invBullets.p_RemoveFirst6(bullet);
				m_invBulletsPool.p_Free4(bullet);
			}
		}
	}

	/**
	 * Each label rises 1 px and loses 0.01 alpha per frame, so it is freed after about 100 frames,
	 * or sooner if it leaves the top of the screen.
	 */
	public final void p_UpdatePts()
	{
		c_Enumerator11 ptsEnumerator = m_ptsList.p_ObjectEnumerator();
		while(ptsEnumerator.p_HasNext())
		{
			c_Pts pts = ptsEnumerator.p_NextObject();
			pts.m_y -= 1;
			pts.m_alpha -= 0.01F;
			if (pts.m_y < 0-pts.m_image.p_Height() || pts.m_alpha < 0.0)
			{
				m_ptsList.p_RemoveFirst7(pts);
				m_ptsPool.p_Free5(pts);
			}
		}
	}

	/**
	 * While hidden, the saucer appears with a 1-in-2000 chance per frame at x 640 and its sound
	 * loops on the saucer channel. It then moves 1 px left per frame, and its sound stops once it
	 * is fully past the left edge.
	 */
	public final void p_UpdateSaucer()
	{
		if (!m_saucerDisplay && bb_random.g_Rnd2(0.0F,2000.0F) < 1.0)
		{
			m_saucerX = 640;
			m_saucerDisplay = true;
			bb_audio.g_PlaySound(m_saucerSound, SAUCER_CHANNEL, 1);
		}

		if (m_saucerDisplay)
		{
			m_saucerX -= 1;
			if (m_saucerX <= 0-m_saucerImage.p_Width())
			{
				m_saucerDisplay = false;
				bb_audio.g_StopChannel(SAUCER_CHANNEL);
			}
		}
	}

	/**
	 * Moves the player 2 px per frame and handles firing, reading touches according to
	 * m_touchControls.
	 */
	public final void p_UpdatePlayer()
	{
		if (m_touchControls == TOUCH_MULTITOUCH)
		{
			// Multitouch: the first finger's virtual x is compared with the player's left edge,
			// and the player steps toward it while staying between 0 and 640 minus its width.
			if (bb_input.g_TouchDown(0)!=0 && bb_autofit.g_VTouchX(0, false) < m_playerX && m_playerX > 0)
			{
				m_playerX -= 2;
			}
			else if (bb_input.g_TouchDown(0)!=0 && bb_autofit.g_VTouchX(0, false) > m_playerX && m_playerX < (640-m_playerImage.p_Width()))
			{
				m_playerX += 2;
			}
		}
		
		if (m_touchControls == TOUCH_OVERLAY)
		{
			// Overlay: touches 0-4 are tested in raw device pixels against the bottom-left button
			// (at x 0) and the button beside it (at x m_buttonWidth). The first match moves the
			// player and ends the loop, so the player takes at most one step per frame.
			for (int i=0; i<=4; i++)
			{
				if (bb_input.g_TouchDown(i)!=0 && bb_collision.g_PointInRect((int)bb_input.g_TouchX(i), (int)bb_input.g_TouchY(i), 0, (int)(bb_app.g_DeviceHeight()-m_buttonHeight), (int)m_buttonWidth, (int)m_buttonHeight) && m_playerX > 0)
				{
					m_playerX -= 2;
					break;
				}
				else if (bb_input.g_TouchDown(i)!=0 && bb_collision.g_PointInRect((int)bb_input.g_TouchX(i), (int)bb_input.g_TouchY(i), (int)m_buttonWidth, (int)(bb_app.g_DeviceHeight()-m_buttonHeight), (int)m_buttonWidth, (int)m_buttonHeight) && m_playerX < (640-m_playerImage.p_Width()))
				{
					m_playerX += 2;
					break;
				}
			}
		}	

		// The bullet climbs 6 px per frame and ends once it is fully above the top. Only one
		// player bullet exists at a time, because m_playerBulletDisplay blocks firing until then.
		if (m_playerBulletDisplay)
		{
			m_playerBulletY -= 6;
			if (m_playerBulletY < 0-m_playerBulletImage.p_Height())
			{
				m_playerBulletDisplay = false;
			}
		}

		if (m_touchControls == TOUCH_OVERLAY)
		{
			for (int i=0; i<=4; i++)
			{
				// The fire button sits in the bottom-right device corner. The bullet starts
				// centred on the player, 2 px above its y of 460.
				if (bb_input.g_TouchDown(i)!=0 && bb_collision.g_PointInRect((int)bb_input.g_TouchX(i), (int)bb_input.g_TouchY(i), (int)(bb_app.g_DeviceWidth()-m_buttonWidth), (int)(bb_app.g_DeviceHeight()-m_buttonHeight), (int)m_buttonWidth, (int)m_buttonHeight) && !m_playerBulletDisplay)
				{
					m_playerBulletDisplay = true;
					m_playerBulletX = m_playerX + (m_playerImage.p_Width()/2) - (m_playerBulletImage.p_Width()/2);
					m_playerBulletY = 460 - 2;
					p_Play(m_playerShootSound);
					break;
				}
			}
		}
		
		// In multitouch mode, a second finger (touch index 1) fires.
		if (m_touchControls == TOUCH_MULTITOUCH && bb_input.g_TouchDown(1)!=0 && !m_playerBulletDisplay)
		{
			m_playerBulletDisplay = true;
			m_playerBulletX = m_playerX + (m_playerImage.p_Width()/2) - (m_playerBulletImage.p_Width()/2);
			m_playerBulletY = 460 - 2;
			p_Play(m_playerShootSound);
		}
	}

	/**
	 * Resolves the frame's hits in order: invaders against the player bullet, the player, the
	 * bottom and the defences; then invader bullets against the player and the defences; then the
	 * player bullet against the defences and the saucer. Losing a life or the game returns at
	 * once, which skips the later checks for that frame.
	 */
	public final void p_CheckCollision()
	{
		// Invaders
		c_Enumerator8 invaderEnumerator = m_invaders.p_ObjectEnumerator();
		while(invaderEnumerator.p_HasNext())
		{
			c_Invader invader = invaderEnumerator.p_NextObject();			

			// A hit frees the invader and clears the bullet so it can hit nothing else. It also
			// adds 6 particles, a 10-points label and 10 to the score.
			if (m_playerBulletDisplay && bb_collision.g_RectCollision(m_playerBulletX, m_playerBulletY, m_playerBulletImage.p_Width(), m_playerBulletImage.p_Height(), (int)invader.m_x, (int)invader.m_y, m_invBodyImage.p_Width(), m_invBodyImage.p_Height()))
			{
				m_invaders.p_RemoveFirst4(invader);
				m_invadersPool.p_Free2(invader);
				m_playerBulletDisplay = false;
				
				for (int p=1; p<=6; p++)
				{
					m_particles.p_AddParticle(invader.m_x+(m_invBodyImage.p_Width()/2), invader.m_y+(m_invBodyImage.p_Height()/2), bb_random.g_Rnd2(-1.0F,1.0F), bb_random.g_Rnd2(-1.0F, -5.0F), bb_random.g_Rnd2(-5.0F, 5.0F), -0.01F);
				}

				c_Pts pts = m_ptsPool.p_Allocate();
				pts.m_image = m_tenPtsImage;
				pts.m_x = (int)(invader.m_x+(m_invBodyImage.p_Width()/2));
				pts.m_y = (int)(invader.m_y+(m_invBodyImage.p_Height()/2));
				pts.m_alpha = 1.0F;
				m_ptsList.p_AddLast12(pts);
				
				p_Play(m_invaderExplosionSound);

				m_score += 10;
			}

			// If an invader touches the player, or its body plus half a leg reaches y 480, the
			// game ends at once whatever lives remain. That invader is kept for the speech bubble.
			if (bb_collision.g_RectCollision(m_playerX, 460, m_playerImage.p_Width(), m_playerImage.p_Height(), (int)invader.m_x, (int)invader.m_y, m_invBodyImage.p_Width(), m_invBodyImage.p_Height()))
			{
				for (int p=1; p<=50; p++)
				{
					m_particles.p_AddParticle(m_playerX+(m_playerImage.p_Width()/2), 460+(m_playerImage.p_Height()/2), bb_random.g_Rnd2(-3.0F,3.0F), bb_random.g_Rnd2(-1.0F, -8.0F), bb_random.g_Rnd2(-5.0F, 5.0F), -0.003F);
				}
				m_invaderHit = invader;
				bb_audio.g_StopChannel(SAUCER_CHANNEL);
				p_Play(m_gameOverSound);
				m_mode = MODE_GAME_OVER;
				return;
			}
			else if (invader.m_y + m_invBodyImage.p_Height() + (m_invLegImage.p_Height()/2) >= 480)
			{
				for (int p=1; p<=50; p++)
				{
					m_particles.p_AddParticle(m_playerX+(m_playerImage.p_Width()/2), 460+(m_playerImage.p_Height()/2), bb_random.g_Rnd2(-3.0F,3.0F), bb_random.g_Rnd2(-1.0F, -8.0F), bb_random.g_Rnd2(-5.0F, 5.0F), -0.003F);
				}
				m_invaderHit = invader;
				bb_audio.g_StopChannel(SAUCER_CHANNEL);
				p_Play(m_gameOverSound);
				m_mode = MODE_GAME_OVER;
				return;
			}
			else
			{
				// Otherwise the invader erases at most one overlapping defence block per frame,
				// using body height plus half a leg for its box.
				c_Enumerator9 defenceBlockEnumerator = m_defenceBlocks.p_ObjectEnumerator();
				while(defenceBlockEnumerator.p_HasNext())
				{
					c_DefenceBlock defenceBlock = defenceBlockEnumerator.p_NextObject();
					if (bb_collision.g_RectCollision(defenceBlock.m_x, defenceBlock.m_y, defenceBlock.m_image.p_Width(), defenceBlock.m_image.p_Height(), (int)invader.m_x, (int)invader.m_y, m_invBodyImage.p_Width(), m_invBodyImage.p_Height() + (m_invLegImage.p_Height()/2)))
					{
						m_defenceBlocks.p_RemoveFirst5(defenceBlock);
						m_defenceBlocksPool.p_Free3(defenceBlock);
						
						for (int p=1; p<=3; p++)
						{
							m_particles.p_AddParticle(defenceBlock.m_x+(defenceBlock.m_image.p_Width()/2), defenceBlock.m_y+(defenceBlock.m_image.p_Height()/2), bb_random.g_Rnd2(-1.0F,1.0F), bb_random.g_Rnd2(-1.0F, -5.0F), bb_random.g_Rnd2(-5.0F, 5.0F), -0.02F);
						}
						
						p_Play(m_defenceExplosionSound);
						
						break;
					}
				}
			}
		}

		// Player
		c_Enumerator10 invBulletEnumerator = m_invBullets.p_ObjectEnumerator();
		while(invBulletEnumerator.p_HasNext())
		{
			c_InvaderBullet invBullet = invBulletEnumerator.p_NextObject();
			// A hit costs one life. With lives left the mode becomes lose-life, otherwise game
			// over. The bullet stays in the list; p_UpdateLoseLife clears all invader bullets
			// before play resumes.
			if (bb_collision.g_RectCollision(m_playerX, 460, m_playerImage.p_Width(), m_playerImage.p_Height(), invBullet.m_x, invBullet.m_y, m_invaderBulletImage.p_Width(), m_invaderBulletImage.p_Height()))
			{
				for (int p=1; p<=50; p++)
				{
					m_particles.p_AddParticle(m_playerX+(m_playerImage.p_Width()/2), 460+(m_playerImage.p_Height()/2), bb_random.g_Rnd2(-3.0F,3.0F), bb_random.g_Rnd2(-1.0F, -8.0F), bb_random.g_Rnd2(-5.0F, 5.0F), -0.003F);
				}
				m_lives -= 1;
				p_Play(m_playerDieSound);
				if (m_lives > 0)
				{
					m_mode = MODE_LOSE_LIFE;
					return;
				}
				else
				{
					bb_audio.g_StopChannel(SAUCER_CHANNEL);
					p_Play(m_gameOverSound);
					m_mode = MODE_GAME_OVER;
					return;
				}
			}
			else
			{
				c_Enumerator9 defenceBlockEnumerator = m_defenceBlocks.p_ObjectEnumerator();
				while(defenceBlockEnumerator.p_HasNext())
				{
					c_DefenceBlock defenceBlock = defenceBlockEnumerator.p_NextObject();
					if (bb_collision.g_RectCollision(invBullet.m_x, invBullet.m_y, m_invaderBulletImage.p_Width(), m_invaderBulletImage.p_Height(), defenceBlock.m_x, defenceBlock.m_y, defenceBlock.m_image.p_Width(), defenceBlock.m_image.p_Height()))
					{
						m_invBullets.p_RemoveFirst6(invBullet);
						m_invBulletsPool.p_Free4(invBullet);
						
						// Bullets from above wear blocks down in stages: a corner becomes its
						// damaged corner, a full block becomes damaged-top, and any already
						// damaged block is removed.
						if (defenceBlock.m_image == m_defenceCornerLeftImage)
						{
							defenceBlock.m_image = m_defenceCornerLeftDamagedImage;
						}
						else if (defenceBlock.m_image == m_defenceCornerRightImage)
						{
							defenceBlock.m_image = m_defenceCornerRightDamagedImage;
						}
						else if (defenceBlock.m_image == m_defenceBlockImage)
						{
							defenceBlock.m_image = m_defenceBlockDamagedTopImage;
						}
						else
						{
							m_defenceBlocks.p_RemoveFirst5(defenceBlock);
							m_defenceBlocksPool.p_Free3(defenceBlock);
						}
						
						for (int p=1; p<=3; p++)
						{
							m_particles.p_AddParticle(defenceBlock.m_x+(defenceBlock.m_image.p_Width()/2), defenceBlock.m_y+(defenceBlock.m_image.p_Height()/2), bb_random.g_Rnd2(-1.0F,1.0F), bb_random.g_Rnd2(-1.0F, -5.0F), bb_random.g_Rnd2(-5.0F, 5.0F), -0.02F);
						}
						
						p_Play(m_defenceExplosionSound);
						
						break;
					}
				}
			}
		}
		// The player bullet hits defences from below: a full block becomes damaged-bottom, while
		// corners and any damaged block are removed at once. Only the first block hit counts.
		c_Enumerator9 defenceBlockEnumerator = m_defenceBlocks.p_ObjectEnumerator();
		while(defenceBlockEnumerator.p_HasNext())
		{
			c_DefenceBlock defenceBlock = defenceBlockEnumerator.p_NextObject();
			
			if (m_playerBulletDisplay && bb_collision.g_RectCollision(m_playerBulletX, m_playerBulletY, m_playerBulletImage.p_Width(), m_playerBulletImage.p_Height(), defenceBlock.m_x, defenceBlock.m_y, defenceBlock.m_image.p_Width(), defenceBlock.m_image.p_Height()))
			{
				m_playerBulletDisplay = false;
				
				if (defenceBlock.m_image == m_defenceBlockImage)
				{
					defenceBlock.m_image = m_defenceBlockDamagedBottomImage;
				}
				else
				{
					m_defenceBlocks.p_RemoveFirst5(defenceBlock);
					m_defenceBlocksPool.p_Free3(defenceBlock);
				}
				
				for (int p=1; p<=3; p++)
				{
					m_particles.p_AddParticle(defenceBlock.m_x+(defenceBlock.m_image.p_Width()/2), defenceBlock.m_y+(defenceBlock.m_image.p_Height()/2), bb_random.g_Rnd2(-1.0F,1.0F), bb_random.g_Rnd2(-1.0F, -5.0F), bb_random.g_Rnd2(-5.0F, 5.0F), -0.02F);
				}
				
				p_Play(m_defenceExplosionSound);
				
				break;				
			}
		}
		
		// Saucer
		if (m_playerBulletDisplay && m_saucerDisplay && bb_collision.g_RectCollision(m_playerBulletX, m_playerBulletY, m_playerBulletImage.p_Width(), m_playerBulletImage.p_Height(), m_saucerX, 26, m_saucerImage.p_Width(), m_saucerImage.p_Height()))
		{
				// The saucer flies at y 26. A hit hides both the saucer and the bullet, scores 50
				// with a 50-points label and 10 particles, and stops the saucer's looping sound.
				m_saucerDisplay = false;
				m_playerBulletDisplay = false;

				m_score += 50;

				for (int p=1; p<=10; p++)
				{
					m_particles.p_AddParticle(m_saucerX+(m_saucerImage.p_Width()/2), 26+(m_saucerImage.p_Height()/2), bb_random.g_Rnd2(-3.0F,3.0F), bb_random.g_Rnd2(-1.0F, -2.0F), bb_random.g_Rnd2(-5.0F, 5.0F), -0.01F);
				}
				
				c_Pts pts = m_ptsPool.p_Allocate();
				pts.m_image = m_fiftyPtsImage;
				pts.m_x = m_saucerX+(m_saucerImage.p_Width()/2);
				pts.m_y = 26+(m_saucerImage.p_Height()/2);
				pts.m_alpha = 1.0F;
				m_ptsList.p_AddLast12(pts);				
				
				bb_audio.g_StopChannel(SAUCER_CHANNEL);
				p_Play(m_saucerExplosionSound);
		}
	}

	/**
	 * Runs last in a play frame, and the mode test skips the bonus if a collision this frame
	 * already changed the mode. Clearing the wave gives 100 points, with the label shown above the
	 * player.
	 */
	public final void p_CheckLevelComplete()
	{
		if (m_mode == MODE_GAME && m_invaders.p_Count() <= 0)
		{
			m_score += 100;
			c_Pts pts = m_ptsPool.p_Allocate();
			pts.m_image = m_hundredPtsImage;
			pts.m_x = m_playerX+(m_playerImage.p_Width()/2);
			pts.m_y = 460;
			pts.m_alpha = 1.0F;
			m_ptsList.p_AddLast12(pts);				
							
			bb_audio.g_StopChannel(SAUCER_CHANNEL);
			p_Play(m_levelUpSound);
			m_mode = MODE_LEVEL_UP;
		}
	}

	/**
	 * While paused, only the stars move, and the first touch unpauses the game and resumes all
	 * channels.
	 */
	public final void p_UpdateGame()
	{
		p_UpdateStars();

		if (m_paused)
		{
			if (bb_input.g_TouchDown(0)!=0)
			{
				m_paused = false;
				p_ResumeSound();
			}
		}
		else
		{
			// Order matters. Collisions run after all movement, and the level-complete check comes
			// last, so a final kill moves to level up in the same frame unless the player was hit.
			p_UpdateInvaders();
			p_UpdateInvaderBullets();
			p_UpdatePts();
			p_UpdateSaucer();
			p_UpdatePlayer();
			p_CheckCollision();
			m_particles.p_Update2();
			p_CheckLevelComplete();
		}
	}
	
	/**
	 * Lets particles and labels play out for 6 seconds, then saves a new best score, re-arms the
	 * ad and returns to the title. The counter is reset for the next game over.
	 */
	public final void p_UpdateGameOver()
	{
		m_gameOverWait--;

		p_UpdateStars();
		p_UpdatePts();
		m_particles.p_Update2();

		if (m_gameOverWait <= 0)
		{
			m_gameOverWait = 6*60;
			if (m_score > m_hiscore)
			{
				m_hiscore = m_score;
				m_state.p_Set2("hi-score", String.valueOf(m_score));
				m_state.p_Save();
			}
			m_admobEnable = true;
			m_mode = MODE_TITLE;
		}
	}

	/**
	 * After 6 seconds, raises the level and builds a fresh wave, which also speeds up the march
	 * and raises the shooting odds.
	 */
	public final void p_UpdateLevelUp()
	{
		m_levelUpWait--;

		p_UpdateStars();
		p_UpdatePts();
		m_particles.p_Update2();

		if (m_levelUpWait <= 0)
		{
			m_levelUpWait = 6*60;
			m_level++;
			p_ResetLevel();
			m_mode = MODE_GAME;
		}
	}

	/**
	 * After 3 seconds, clears all invader bullets and the player bullet and resumes play.
	 * Invaders, defences, score and player position are kept.
	 */
	public final void p_UpdateLoseLife()
	{
		m_loseLifeWait--;

		p_UpdateStars();
		p_UpdatePts();
		m_particles.p_Update2();

		if (m_loseLifeWait <= 0)
		{
			c_Enumerator10 bulletEnumerator = m_invBullets.p_ObjectEnumerator();
			while(bulletEnumerator.p_HasNext())
			{
				c_InvaderBullet invBullet = bulletEnumerator.p_NextObject();
				m_invBullets.p_RemoveFirst6(invBullet);
				m_invBulletsPool.p_Free4(invBullet);
			}	
			m_playerBulletDisplay = false;
			
			m_loseLifeWait = 3*60;
			m_mode = MODE_GAME;
		}
	}

	/**
	 * Buttons 1 and 2 set the control scheme both in memory and in state at once. The choice is
	 * only written out by OK here or by Back in p_OnBack.
	 */
	public final void p_UpdateOptions()
	{
		p_UpdateStars();
		
		int button = m_optionsButtons.p_Update(bb_autofit.g_VTouchX(0, true), bb_autofit.g_VTouchY(0, true));
		if (button == 1)
		{
			m_touchControls = TOUCH_MULTITOUCH;
			m_state.p_Set2("controls", "multitouch");
			p_Play(m_buttonPressSound);
		}
		else if (button == 2)
		{
			m_touchControls = TOUCH_OVERLAY;
			m_state.p_Set2("controls", "overlay");
			p_Play(m_buttonPressSound);
		}
		else if (button == 3)
		{
			m_state.p_Save();
			p_Play(m_buttonPressSound);
			m_mode = MODE_TITLE;
		}
	}
	
	/**
	 * Stops channels 0 to 31, including the heart beat and saucer channels; music is left alone.
	 */
	public final void p_StopSound()
	{
		for (int channel=0; channel<=MAX_CHANNELS+1; channel++)
		{
			bb_audio.g_StopChannel(channel);
		}
	}
	
	/**
	 * Resume returns to m_quitResumeMode with sound resumed and the pause cleared. Quit stops
	 * every channel and returns to the title with the ad re-armed; the button sound plays after
	 * the stop, so it is still heard.
	 */
	public final void p_UpdateReallyQuit()
	{
		p_UpdateStars();
		
		int button = m_quitButtons.p_Update(bb_autofit.g_VTouchX(0, true), bb_autofit.g_VTouchY(0, true));
		if (button == 1)
		{
			p_ResumeSound();
			p_Play(m_buttonPressSound);
			m_paused = false;
			m_mode = m_quitResumeMode;
		}
		else if (button == 2)
		{
			m_admobEnable = true;
			p_StopSound();
			p_Play(m_buttonPressSound);
			m_mode = MODE_TITLE;
		}
	}
	
	/**
	 * Called at the update rate set in p_OnCreate. It runs exactly one mode's update per call, so
	 * a mode set during a call is handled on the next call.
	 */
	@Override
	public final int p_OnUpdate()
	{
		if (m_mode == MODE_TITLE)
		{
			p_UpdateTitle();
		}
		else if (m_mode == MODE_GAME)
		{
			p_UpdateGame();
		}
		else if (m_mode == MODE_GAME_OVER)
		{
			p_UpdateGameOver();
		}
		else if (m_mode == MODE_LEVEL_UP)
		{
			p_UpdateLevelUp();
		}
		else if (m_mode == MODE_LOSE_LIFE)
		{
			p_UpdateLoseLife();
		}
		else if (m_mode == MODE_OPTIONS)
		{
			p_UpdateOptions();
		}
		else if (m_mode == MODE_REALLY_QUIT)
		{
			p_UpdateReallyQuit();
		}

		return 0;
	}

	/**
	 * Point size follows m_dpiScale, so stars keep a similar physical size across screen
	 * densities.
	 */
	public final void p_RenderStars()
	{
		GLES11.glPointSize(m_dpiScale);
		c_Enumerator6 starEnumerator = m_stars.p_ObjectEnumerator();
		while (starEnumerator.p_HasNext())
		{
			c_Star star = starEnumerator.p_NextObject();
			bb_graphics.g_DrawPoint(star.m_x, star.m_y);
		}
	}
	
	/**
	 * Clears to black, then draws the stars, the title artwork at x 320, the title buttons and two
	 * lines of text near the bottom.
	 */
	public final void p_RenderTitle()
	{
		bb_graphics.g_Cls(0.0F, 0.0F, 0.0F);

		p_RenderStars();
		bb_graphics.g_DrawImage(m_titleInvadersImage, 320, 120, 0);
		bb_graphics.g_DrawImage(m_titleNameImage, 320, 190, 0);
		
		m_titleButtons.p_Render();
		
		bb_graphics.g_DrawImage(m_titleCopyright1Image, 320, 446, 0);
		bb_graphics.g_DrawImage(m_titleCopyright2Image, 320, 466, 0);
	}
	
	/**
	 * Each block draws with its current image, so its damage shows without any other state.
	 */
	public final void p_RenderDefence()
	{
		c_Enumerator9 defenceBlockEnumerator = m_defenceBlocks.p_ObjectEnumerator();
		while(defenceBlockEnumerator.p_HasNext())
		{
			c_DefenceBlock defenceBlock = defenceBlockEnumerator.p_NextObject();
			bb_graphics.g_DrawImage(defenceBlock.m_image, defenceBlock.m_x, defenceBlock.m_y, 0);
		}
	}
	
	/**
	 * Legs are drawn before the body, at y+21. The left leg sits at x+10, rotated by minus the
	 * swing angle. The right leg sits at the body's right edge minus 10, mirrored with x scale -1
	 * and rotated by the positive angle. Blinking invaders swap in the blink body.
	 */
	public final void p_RenderInvaders()
	{
		c_Enumerator8 invaderEnumerator = m_invaders.p_ObjectEnumerator();
		while(invaderEnumerator.p_HasNext())
		{
			c_Invader invader = invaderEnumerator.p_NextObject();
			bb_graphics.g_DrawImage2(m_invLegImage, invader.m_x+10, invader.m_y+21, -m_invaderLegRotate, 1, 1, 0);
			bb_graphics.g_DrawImage2(m_invLegImage, invader.m_x + m_invBodyImage.p_Width() - 10, invader.m_y+21, m_invaderLegRotate, -1, 1, 0);
			if (invader.m_blinkFrames > 0)
			{
				bb_graphics.g_DrawImage(m_invBodyBlinkImage, invader.m_x, invader.m_y, 0);
			}
			else
			{
				bb_graphics.g_DrawImage(m_invBodyImage, invader.m_x, invader.m_y, 0);
			}
		}
	}
	
	public final void p_RenderSaucer()
	{	
		if (m_saucerDisplay)
		{
			bb_graphics.g_DrawImage(m_saucerImage, m_saucerX, 26, 0);
		}
	}
	
	/**
	 * Draws score, best score and lives in three colours along the top, then restores white so
	 * later drawing is not tinted.
	 */
	public final void p_RenderHud()
	{
		bb_graphics.g_SetColor(255.0F, 127.0F, 0.0F);
		m_font.p_DrawText("Score: " + String.valueOf(m_score), 10, 0);
		bb_graphics.g_SetColor(127.0F, 255.0F, 0.0F);
		m_font.p_DrawText("Hi-Score: " + String.valueOf(m_hiscore), 250, 0);
		bb_graphics.g_SetColor(0.0F, 127.0F, 255.0F);
		m_font.p_DrawText("Lives: " + String.valueOf(m_lives), 530, 0);
		bb_graphics.g_SetColor(255.0F, 255.0F, 255.0F);
	}
	
	/**
	 * Alpha is set for each label and reset to 1 afterwards.
	 */
	public final void p_RenderPts()
	{
		c_Enumerator11 ptsEnumerator = m_ptsList.p_ObjectEnumerator();
		while(ptsEnumerator.p_HasNext())
		{
			c_Pts pts = ptsEnumerator.p_NextObject();
			bb_graphics.g_SetAlpha(pts.m_alpha);
			bb_graphics.g_DrawImage(pts.m_image, pts.m_x, pts.m_y, 0);
		}
		bb_graphics.g_SetAlpha(1.0F);
	}
	
	public final void p_RenderInvaderBullets()
	{
		c_Enumerator10 bulletEnumerator = m_invBullets.p_ObjectEnumerator();
		while(bulletEnumerator.p_HasNext())
		{
			c_InvaderBullet invBullet = bulletEnumerator.p_NextObject();
			bb_graphics.g_DrawImage(m_invaderBulletImage, invBullet.m_x, invBullet.m_y, 0);
		}
	}
	
	public final void p_RenderPlayerBullet()
	{
		if (m_playerBulletDisplay)
		{
			bb_graphics.g_DrawImage(m_playerBulletImage, m_playerBulletX, m_playerBulletY, 0);
		}
	}
	
	public final void p_RenderPlayer()
	{
		bb_graphics.g_DrawImage(m_playerImage, m_playerX, 460, 0);
	}
	
	public final void p_RenderPaused()
	{
		if (m_paused)
		{
			bb_graphics.g_DrawImage(m_pausedImage, 320, 240, 0);			
		}
	}
	
	/**
	 * Restores the device matrix and a clip region covering the whole device, so the buttons land
	 * on the same device pixels that p_UpdatePlayer tests. They are scaled by m_dpiScale and drawn
	 * at 35% opacity.
	 */
	public final void p_RenderButtons()
	{
		if (m_touchControls == TOUCH_OVERLAY)
		{
			bb_graphics.g_SetMatrix2(m_preVirtualMatrix);
			bb_graphics.g_SetScissor(0, 0, bb_app.g_DeviceWidth(), bb_app.g_DeviceHeight());
			bb_graphics.g_SetAlpha(0.35F);
			bb_graphics.g_DrawImage2(m_buttonLeftImage, 0, bb_app.g_DeviceHeight()-m_buttonHeight, 0.0F, m_dpiScale, m_dpiScale, 0);
			bb_graphics.g_DrawImage2(m_buttonRightImage, m_buttonWidth, bb_app.g_DeviceHeight()-m_buttonHeight, 0.0F, m_dpiScale, m_dpiScale, 0);
			bb_graphics.g_DrawImage2(m_buttonFireImage, bb_app.g_DeviceWidth()-m_buttonWidth, bb_app.g_DeviceHeight()-m_buttonHeight, 0.0F, m_dpiScale, m_dpiScale, 0);
		}
	}

	/**
	 * Draw order sets the layering: stars, defences, invaders and saucer at the back, then HUD,
	 * particles, labels, bullets and player, with the pause banner and overlay buttons on top.
	 */
	public final void p_RenderGame()
	{
		bb_graphics.g_Cls(0.0F, 0.0F, 0.0F);

		p_RenderStars();
		p_RenderDefence();
		p_RenderInvaders();
		p_RenderSaucer();
		p_RenderHud();
		m_particles.p_Render();
		p_RenderPts();
		p_RenderInvaderBullets();
		p_RenderPlayerBullet();
		p_RenderPlayer();
		p_RenderPaused();
		p_RenderButtons();
	}

	/**
	 * Places the bubble 36 px right of the invader and 10 px above it. If that would reach x 640,
	 * the bubble moves to the left and the tail is mirrored; for example, an invader at x 550 with
	 * a 100 px bubble gives 550 + 36 + 100 = 686, so it flips.
	 */
	public final void p_RenderInvaderSpeech()
	{
		if (m_invaderHit != null)
		{
			float xOffset = 36;
			float yOffset = -10;
			if (m_invaderHit.m_x + xOffset + m_invaderSpeechBubbleImage.p_Width() >= 640)
			{
				bb_graphics.g_DrawImage(m_invaderSpeechBubbleImage, m_invaderHit.m_x - m_invaderSpeechBubbleImage.p_Width() - xOffset + m_invBodyImage.p_Width(), m_invaderHit.m_y - m_invaderSpeechBubbleImage.p_Height() + yOffset, 0);
				bb_graphics.g_DrawImage2(m_invaderSpeechTailImage, m_invaderHit.m_x - xOffset + m_invBodyImage.p_Width(), m_invaderHit.m_y + yOffset - 6.0F, 0.0F, -1, 1, 0);
			}
			else
			{
				bb_graphics.g_DrawImage(m_invaderSpeechBubbleImage, m_invaderHit.m_x + xOffset, m_invaderHit.m_y - m_invaderSpeechBubbleImage.p_Height() + yOffset, 0);
				bb_graphics.g_DrawImage(m_invaderSpeechTailImage, m_invaderHit.m_x + xOffset, m_invaderHit.m_y + yOffset - 6.0F, 0);
			}
		}
	}

	/**
	 * Uses the play layers without the player and pause banner, then adds the speech bubble and
	 * the game-over image.
	 */
	public final void p_RenderGameOver()
	{
		bb_graphics.g_Cls(0.0F, 0.0F, 0.0F);

		p_RenderStars();
		p_RenderDefence();
		p_RenderInvaders();
		p_RenderSaucer();
		p_RenderHud();
		m_particles.p_Render();
		p_RenderPts();
		p_RenderInvaderBullets();
		p_RenderPlayerBullet();
		p_RenderInvaderSpeech();
		bb_graphics.g_DrawImage(m_gameOverImage, 320, 250, 0);
		p_RenderButtons();
	}
	
	/**
	 * Leaves out the invaders, since none are left, and the speech bubble.
	 */
	public final void p_RenderLevelUp()
	{
		bb_graphics.g_Cls(0.0F, 0.0F, 0.0F);

		p_RenderStars();
		p_RenderDefence();
		p_RenderSaucer();
		p_RenderHud();
		m_particles.p_Render();
		p_RenderPts();
		p_RenderInvaderBullets();
		p_RenderPlayerBullet();
		p_RenderPlayer();
		bb_graphics.g_DrawImage(m_levelUpImage, 320, 250, 0);
		p_RenderButtons();
	}
	
	/**
	 * Leaves out the player while its explosion particles play.
	 */
	public final void p_RenderLoseLife()
	{
		bb_graphics.g_Cls(0.0F, 0.0F, 0.0F);

		p_RenderStars();
		p_RenderDefence();
		p_RenderInvaders();
		p_RenderSaucer();
		p_RenderHud();
		m_particles.p_Render();
		p_RenderPts();
		p_RenderInvaderBullets();
		p_RenderPlayerBullet();
		p_RenderButtons();
	}
	
	/**
	 * The two text lines below the heading describe the control scheme currently selected.
	 */
	public final void p_RenderOptions()
	{
		bb_graphics.g_Cls(0.0F, 0.0F, 0.0F);

		p_RenderStars();
		
		bb_graphics.g_DrawImage(m_optionsOptionsTextImage, 320, 100, 0);
		
		m_optionsButtons.p_Render();
	
		if (m_touchControls == TOUCH_MULTITOUCH)
		{
			m_font.p_DrawText("Multi-touch Selected", 180, 126);
			m_font.p_DrawText("First finger move, second finger fire", 60, 156);
		}
		else if (m_touchControls == TOUCH_OVERLAY)
		{
			m_font.p_DrawText("Overlay Selected", 210, 126);
			m_font.p_DrawText("On screen button controls", 140, 156);
		}	
	}

	public final void p_RenderReallyQuit()
	{
		bb_graphics.g_Cls(0.0F, 0.0F, 0.0F);

		p_RenderStars();
		
		bb_graphics.g_DrawImage(m_quitTextImage, 320, 100, 0);
		
		m_quitButtons.p_Render();
	}	
	
	/**
	 * Captures the device matrix before the virtual display transform is applied, then draws the
	 * current mode's screen.
	 */
	@Override
	public final int p_OnRender()
	{
		m_preVirtualMatrix = bb_graphics.g_GetMatrix();
		bb_autofit.g_UpdateVirtualDisplay(true, true);
		if (m_mode == MODE_TITLE)
		{
			p_RenderTitle();
		}
		else if (m_mode == MODE_GAME)
		{
			p_RenderGame();
		}
		else if (m_mode == MODE_GAME_OVER)
		{
			p_RenderGameOver();
		}
		else if (m_mode == MODE_LEVEL_UP)
		{
			p_RenderLevelUp();
		}
		else if (m_mode == MODE_LOSE_LIFE)
		{
			p_RenderLoseLife();
		}	
		else if (m_mode == MODE_OPTIONS)
		{
			p_RenderOptions();
		}	
		else if (m_mode == MODE_REALLY_QUIT)
		{
			p_RenderReallyQuit();
		}	
		return 0;
	}

	/**
	 * Pauses channels 0 to 31 and the music; p_ResumeSound undoes it.
	 */
	public final void p_PauseSound()
	{
		for (int channel=0; channel<=MAX_CHANNELS+1; channel++)
		{
			bb_audio.g_PauseChannel(channel);
		}
		bb_audio.g_PauseMusic();
	}
	
	/**
	 * On the title, Back closes the app; on options it saves and returns to the title. On the quit
	 * prompt it resumes as the resume button does, but without the button sound. Anywhere else it
	 * pauses sound, remembers the mode and opens the quit prompt.
	 */
	@Override
	public final int p_OnBack()
	{
		if (m_mode == MODE_TITLE)
		{
			p_OnClose();
		}
		else if (m_mode == MODE_OPTIONS)
		{
			m_state.p_Save();
			m_mode = MODE_TITLE;
		}
		else if (m_mode == MODE_REALLY_QUIT)
		{
			p_ResumeSound();
			m_paused = false;
			m_mode = m_quitResumeMode;
		}
		else
		{
			p_PauseSound();
			m_quitResumeMode = m_mode;
			m_mode = MODE_REALLY_QUIT;		
		}
		

		return 0;
	}

	/**
	 * Marks the game paused and pauses sound. Only p_UpdateGame and p_RenderPaused read m_paused,
	 * so other modes carry on unaffected.
	 */
	@Override
	public final int p_OnSuspend()
	{
		m_paused = true;
		p_PauseSound();
		return 0;
	}

	/**
	 * Sound is not resumed here; that waits for the unpause touch in p_UpdateGame or a resume from
	 * the quit prompt.
	 */
	@Override
	public final int p_OnResume()
	{
		// Do nothing
		return 0;
	}

}
