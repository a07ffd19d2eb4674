package uk.co.quareza.invaders;

class c_ButtonManager {
    c_Button[] m_buttons = new c_Button[0];

    public final c_ButtonManager m_ButtonManager_new() {
        return this;
    }

    public final void p_Add3(c_Button button) {
        m_buttons = (c_Button[]) bb_std_lang.resize(m_buttons, m_buttons.length + 1, c_Button.class);
        m_buttons[m_buttons.length - 1] = button;
    }

    public final void p_Render() {
        for (c_Button button : m_buttons) {
            bb_graphics.g_DrawImage(button.m_image, button.m_x, button.m_y, 0);
        }
    }

    /**
     * The id of the button under touch 0 in the update that it went down, so a finger held down
     * presses once; else 0.
     */
    public final int p_Update(float x, float y) {
        if (bb_input.g_TouchHit(0) != 0) {
            for (c_Button button : m_buttons) {
                if (bb_collision.g_PointInRect((int) x, (int) y, (int) button.m_x, (int) button.m_y, button.m_image.p_Width(), button.m_image.p_Height())) {
                    return button.m_id;
                }
            }
        }
        return 0;
    }
}
