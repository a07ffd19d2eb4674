package uk.co.quareza.invaders;

/**
 * Base of the game's app object; InvadersActivity drives the one that m_App_new registers.
 */
class c_App {
    public final c_App m_App_new() {
        bb_app.g__app = this;
        return this;
    }

    public int p_OnCreate() {
        return 0;
    }

    public int p_OnUpdate() {
        return 0;
    }

    public int p_OnRender() {
        return 0;
    }

    public int p_OnBack() {
        return 0;
    }

    public int p_OnSuspend() {
        return 0;
    }

    public int p_OnResume() {
        return 0;
    }

    /**
     * Ends the app by finishing the activity.
     */
    public int p_OnClose() {
        bb_app.g_activity.finish();
        return 0;
    }
}
