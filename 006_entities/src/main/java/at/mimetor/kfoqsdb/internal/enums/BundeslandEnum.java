/*
 * The nine federal states, each with a display name; the stored value is the short constant name.
 */
package at.mimetor.kfoqsdb.internal.enums;

public enum BundeslandEnum {
    B("Burgenland"), K("K\u00e4rnten"), NOE("Nieder\u00f6sterreich"), OOE("Ober\u00f6sterreich"), S("Salzburg"),
    STMK("Steiermark"), T("Tirol"), V("Vorarlberg"), W("Wien");

    private final String bundeslandText;

    BundeslandEnum(String bundeslandText) {
        this.bundeslandText = bundeslandText;
    }

    public String getBundeslandText() {
        return bundeslandText;
    }

    /**
     * Lookup is by exact code, so "W" gives W, while "Wien" or "w" give null.
     */
    public static BundeslandEnum recreateEnum(String value) {
        return EnumStringType.byName(values(), value);
    }

    public String recreateString() {
        return name();
    }
}
