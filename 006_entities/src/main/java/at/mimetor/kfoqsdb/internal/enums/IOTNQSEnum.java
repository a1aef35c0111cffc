/*
 * IOTN grades as seen by quality assurance, with the same constants as the provider scale; the
 * stored value is the constant name and getIotn gives the digit.
 */
package at.mimetor.kfoqsdb.internal.enums;

/**
 * IOTN-Grad (Index of Orthodontic Treatment Need) laut Qualit\u00e4tssicherung.
 */
public enum IOTNQSEnum {
    IOTN1("1"), IOTN2("2"), IOTN3("3"), IOTN4("4"), IOTN5("5");

    private final String iotn;

    IOTNQSEnum(String iotn) {
        this.iotn = iotn;
    }

    public String getIotn() {
        return iotn;
    }

    /**
     * "IOTN2" gives IOTN2, but the bare grade "2" gives null.
     */
    public static IOTNQSEnum recreateEnum(String value) {
        return EnumStringType.byName(values(), value);
    }

    public String recreateString() {
        return name();
    }
}
