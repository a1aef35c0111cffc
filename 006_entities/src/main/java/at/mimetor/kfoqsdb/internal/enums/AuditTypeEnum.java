/*
 * A single audit type whose stored string is its constant name, read back through byName.
 */
package at.mimetor.kfoqsdb.internal.enums;

public enum AuditTypeEnum {
    TAKEOVER;

    public static AuditTypeEnum recreateEnum(String value) {
        return EnumStringType.byName(values(), value);
    }

    public String recreateString() {
        return name();
    }
}
