package uk.co.quareza.invaders;

/**
 * Stand-in for the ad service: showing and hiding the banner only flip a flag. No network.
 */
class BBAdmob {
    static BBAdmob m_admob;
    boolean m_shown = false;

    static BBAdmob GetAdmob() {
        if (m_admob == null) {
            m_admob = new BBAdmob();
        }
        return m_admob;
    }

    void ShowAdView(int style, int layout) {
        m_shown = true;
    }

    void HideAdView() {
        m_shown = false;
    }
}
