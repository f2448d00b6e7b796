/*
 * Eight events map to slots 0 to 7 in declaration order. Inserting or reordering a constant shifts
 * every later slot.
 */
package app.core.ui.event;

/**
 * Sound events of the user interface. The ordinal is the sound slot that BaseActivity.onResume
 * loads and playSoundFor plays, so the order must match those slots.
 */
public enum AnalyticsEvent {
    TAP,
    TAP_LIGHT,
    COUNTDOWN,
    PAGE_SCROLLED,
    POPUP_HIDE,
    POPUP_SHOW,
    LOGO_PUNCH,
    LOGO_PUNCH_FINAL
}
