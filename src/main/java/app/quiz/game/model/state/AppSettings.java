/*
 * A plain holder without logic. The booleans start false and the three multiplayer category ints
 * start at 0. colorScheme, activeCategories and recentOpponents are null until assigned.
 */
package app.quiz.game.model.state;

import java.util.Set;

/**
 * Settings stored by BaseGameActivity.loadSettings and saveSettings.
 */
public class AppSettings {

    public boolean automaticGoogleSignInDisabled;
    public boolean ratePopupShown;
    public boolean updatePopupShown;
    public boolean playSounds;
    public boolean playMusic;
    public boolean legalNoticeAccepted;
    public String colorScheme;
    public boolean purchasedRemoveAds;
    public String activeCategories;
    public int multiplayerCategory1;
    public int multiplayerCategory2;
    public int multiplayerCategory3;
    public Set<String> recentOpponents;
}
