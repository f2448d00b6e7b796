/*
 * A holder class that cannot be instantiated. Its PopupFlag pairs a descriptive name with an
 * immutable flag telling whether that condition blocks popups.
 */
package app.billing.ui;

public final class PopupFlags {

    private PopupFlags() {
    }

    /**
     * An extra condition for BaseActivity.isPopupBlocked; the name only describes it.
     */
    public static final class PopupFlag {
        public final String name;
        public final boolean blocking;

        public PopupFlag(String name, boolean blocking) {
            this.name = name;
            this.blocking = blocking;
        }
    }
}
