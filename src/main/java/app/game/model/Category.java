/*
 * Lists the twelve question categories, each with a numeric code from 1 to 12 and a German label.
 * fromCode maps a stored code back to its constant.
 */
package app.game.model;

import java.io.Serializable;

public enum Category implements Serializable {
    ASTRONOMY_AND_GEOGRAPHY(1, "Astronomie & Geographie"),
    FOOD_AND_DRINKS(2, "Essen & Trinken"),
    FLORA_AND_FAUNA(3, "Flora & Fauna"),
    RESEARCH_AND_SCIENCE(4, "Forschung & Wissenschaft"),
    HISTORY_AND_POLITICS(5, "Geschichte & Politik"),
    FAITH_AND_RELIGION(6, "Glaube & Religion"),
    ART_AND_CULTURE(7, "Kunst & Kultur"),
    LITERATURE_AND_SPEECH(8, "Literatur & Sprache"),
    MEDIA_AND_ENTERTAINMENT(9, "Medien & Unterhaltung"),
    MUSIC(10, "Musik"),
    SPORTS(11, "Sport"),
    TECHNOLOGY_AND_ECONOMY(12, "Technik & Wirtschaft");

    /**
     * This is the German category name, kept exactly as shown.
     */
    public final String label;

    /**
     * Codes follow declaration order, so each code equals ordinal() + 1. For example, MUSIC is
     * code 10 and ordinal 9.
     */
    public final int code;

    Category(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * This returns null for any code outside 1 to 12, such as 0 or 13, so callers must handle a
     * missing category. For example, fromCode(11) returns SPORTS.
     */
    public static Category fromCode(int code) {
        switch (code) {
            case 1:
                return ASTRONOMY_AND_GEOGRAPHY;
            case 2:
                return FOOD_AND_DRINKS;
            case 3:
                return FLORA_AND_FAUNA;
            case 4:
                return RESEARCH_AND_SCIENCE;
            case 5:
                return HISTORY_AND_POLITICS;
            case 6:
                return FAITH_AND_RELIGION;
            case 7:
                return ART_AND_CULTURE;
            case 8:
                return LITERATURE_AND_SPEECH;
            case 9:
                return MEDIA_AND_ENTERTAINMENT;
            case 10:
                return MUSIC;
            case 11:
                return SPORTS;
            case 12:
                return TECHNOLOGY_AND_ECONOMY;
            default:
                return null;
        }
    }
}
