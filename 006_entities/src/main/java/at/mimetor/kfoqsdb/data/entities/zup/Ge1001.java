/*
 * Maps one row of table GE1001 as a JPA entity whose primary key is the five-column composite
 * Ge1001Id held in the embedded id field, while the other string columns and the export timestamp
 * sit directly on this class. The public length constants feed the @Column length attributes here
 * and in Ge1001Id, so one constant sets a column width in both classes. A caller builds a row with
 * the long constructor and then calls setId before persisting, because the constructor leaves the
 * key and exportTimestamp unset and every key column is declared not nullable.
 */
package at.mimetor.kfoqsdb.data.entities.zup;

import at.mimetor.tools.model.AbstractEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Columns declared nullable = false (logcode, versionprotokoll, systemmodus, verarbeitungsmodus,
 * traegerid, benutzerid, appid, zieltraegerid, auswahlkriterium1) are mapped as NOT NULL, while
 * orgeinheitid, bearbgrund, auswahlkriterium2, auswahlkriterium3, fehlercode, zusatzdaten and
 * EXPORT_TS may stay null.
 */
@Entity
@Table(
        name = "GE1001"
)
public class Ge1001 extends AbstractEntity implements Serializable {
    /**
     * Widths for the string columns; PROJEKT_LENGTH, LOGID_LENGTH, DATUMPROTOKOLL_LENGTH,
     * ZEITPROTOKOLL_LENGTH and TRANSACTIONID_LENGTH are not used by any field of this class but by
     * the key columns in Ge1001Id.
     */
    public static final int LOGCODE_LENGTH = 1;
    public static final int PROJEKT_LENGTH = 2;
    public static final int LOGID_LENGTH = 6;
    public static final int VERSIONPROTOKOLL_LENGTH = 4;
    public static final int SYSTEMMODUS_LENGTH = 1;
    public static final int VERARBEITUNGSMODUS_LENGTH = 1;
    public static final int TRAEGERID_LENGTH = 2;
    public static final int ORGEINHEITID_LENGTH = 10;
    public static final int BENUTZERID_LENGTH = 128;
    public static final int APPID_LENGTH = 8;
    public static final int BEARBGRUND_LENGTH = 25;
    public static final int ZIELTRAEGERID_LENGTH = 2;
    /**
     * One constant sets the width of all three AUSWAHLKRITERIUM columns, so changing it widens or
     * narrows them together.
     */
    public static final int AUSWAHLKRITERIUM_LENGTH = 20;
    public static final int DATUMPROTOKOLL_LENGTH = 8;
    public static final int ZEITPROTOKOLL_LENGTH = 12;
    public static final int TRANSACTIONID_LENGTH = 13;
    public static final int FEHLERCODE_LENGTH = 6;
    public static final int ZUSATZDATEN_LENGTH = 255;

    /**
     * Composite key object; whether two rows share a key is decided by Ge1001Id.equals over its
     * five columns.
     */
    @EmbeddedId
    @Access(AccessType.PROPERTY)
    private Ge1001Id id;

    //LOGCODE(1),
    @Column(name = "LOGCODE", nullable = false, length = LOGCODE_LENGTH)
    @Access(AccessType.PROPERTY)
    private String logcode;

    //VERSIONPROTOKOLL(4),
    @Column(name = "VERSIONPROTOKOLL", nullable = false, length = VERSIONPROTOKOLL_LENGTH)
    @Access(AccessType.PROPERTY)
    private String versionprotokoll;

    //SYSTEMMODUS(1),
    @Column(name = "SYSTEMMODUS", nullable = false, length = SYSTEMMODUS_LENGTH)
    @Access(AccessType.PROPERTY)
    private String systemmodus;

    //VERARBEITUNGSMODUS(1),
    @Column(name = "VERARBEITUNGSMODUS", nullable = false, length = VERARBEITUNGSMODUS_LENGTH)
    @Access(AccessType.PROPERTY)
    private String verarbeitungsmodus;

    //TRAEGERID(2),
    @Column(name = "TRAEGERID", nullable = false, length = TRAEGERID_LENGTH)
    @Access(AccessType.PROPERTY)
    private String traegerid;

    //ORGEINHEITID(10),
    @Column(name = "ORGEINHEITID", length = ORGEINHEITID_LENGTH)
    @Access(AccessType.PROPERTY)
    private String orgeinheitid;

    //BENUTZERID(128),
    @Column(name = "BENUTZERID", nullable = false, length = BENUTZERID_LENGTH)
    @Access(AccessType.PROPERTY)
    private String benutzerid;

    //APPID(8),
    @Column(name = "APPID", nullable = false, length = APPID_LENGTH)
    @Access(AccessType.PROPERTY)
    private String appid;

    //BEARBGRUND(25),
    @Column(name = "BEARBGRUND", length = BEARBGRUND_LENGTH)
    @Access(AccessType.PROPERTY)
    private String bearbgrund;

    //ZIELTRAEGERID(2),
    @Column(name = "ZIELTRAEGERID", nullable = false, length = ZIELTRAEGERID_LENGTH)
    @Access(AccessType.PROPERTY)
    private String zieltraegerid;

    //AUSWAHLKRITERIUM1(20),
    @Column(name = "AUSWAHLKRITERIUM1", nullable = false, length = AUSWAHLKRITERIUM_LENGTH)
    @Access(AccessType.PROPERTY)
    private String auswahlkriterium1;

    //AUSWAHLKRITERIUM2(20),
    @Column(name = "AUSWAHLKRITERIUM2", length = AUSWAHLKRITERIUM_LENGTH)
    @Access(AccessType.PROPERTY)
    private String auswahlkriterium2;

    //AUSWAHLKRITERIUM3(20),
    @Column(name = "AUSWAHLKRITERIUM3", length = AUSWAHLKRITERIUM_LENGTH)
    @Access(AccessType.PROPERTY)
    private String auswahlkriterium3;

    //FEHLERCODE(6),
    @Column(name = "FEHLERCODE", length = FEHLERCODE_LENGTH)
    @Access(AccessType.PROPERTY)
    private String fehlercode;

    //ZUSATZDATEN(255),
    @Column(name = "ZUSATZDATEN", length = ZUSATZDATEN_LENGTH)
    @Access(AccessType.PROPERTY)
    private String zusatzdaten;

    /**
     * Declared with no length and no nullable attribute, so this column is optional; neither
     * constructor fills it, and it changes only through setExportTimestamp or when the provider
     * loads a stored value.
     */
    @Column(name = "EXPORT_TS")
    @Access(AccessType.PROPERTY)
    private Date exportTimestamp;

    /**
     * No-argument constructor for the JPA provider, which creates the entity first and fills its
     * properties afterwards.
     */
    public Ge1001() {
    }

    /**
     * Parameters follow the order of the field declarations, not the order of the length
     * constants; all fifteen are positional strings, so swapping two arguments still compiles and
     * stores the values in the wrong columns.
     */
    public Ge1001(String logcode,
                  String versionprotokoll,
                  String systemmodus,
                  String verarbeitungsmodus,
                  String traegerid,
                  String orgeinheitid,
                  String benutzerid,
                  String appid,
                  String bearbgrund,
                  String zieltraegerid,
                  String auswahlkriterium1,
                  String auswahlkriterium2,
                  String auswahlkriterium3,
                  String fehlercode,
                  String zusatzdaten) {
        // Values are stored as given; nothing here checks them against the @Column lengths or the
        // not-nullable rules.
        this.logcode = logcode;
        this.versionprotokoll = versionprotokoll;
        this.systemmodus = systemmodus;
        this.verarbeitungsmodus = verarbeitungsmodus;
        this.traegerid = traegerid;
        this.orgeinheitid = orgeinheitid;
        this.benutzerid = benutzerid;
        this.appid = appid;
        this.bearbgrund = bearbgrund;
        this.zieltraegerid = zieltraegerid;
        this.auswahlkriterium1 = auswahlkriterium1;
        this.auswahlkriterium2 = auswahlkriterium2;
        this.auswahlkriterium3 = auswahlkriterium3;
        this.fehlercode = fehlercode;
        this.zusatzdaten = zusatzdaten;
    }

    /**
     * Returns null for an object built by either constructor until setId is called or the provider
     * loads the row.
     */
    public Ge1001Id getId() {
        return id;
    }

    public void setId(Ge1001Id id) {
        this.id = id;
    }

    public String getLogcode() {
        return logcode;
    }

    public void setLogcode(String logcode) {
        this.logcode = logcode;
    }

    public String getVersionprotokoll() {
        return versionprotokoll;
    }

    public void setVersionprotokoll(String versionprotokoll) {
        this.versionprotokoll = versionprotokoll;
    }

    public String getSystemmodus() {
        return systemmodus;
    }

    public void setSystemmodus(String systemmodus) {
        this.systemmodus = systemmodus;
    }

    public String getVerarbeitungsmodus() {
        return verarbeitungsmodus;
    }

    public void setVerarbeitungsmodus(String verarbeitungsmodus) {
        this.verarbeitungsmodus = verarbeitungsmodus;
    }

    public String getTraegerid() {
        return traegerid;
    }

    public void setTraegerid(String traegerid) {
        this.traegerid = traegerid;
    }

    public String getOrgeinheitid() {
        return orgeinheitid;
    }

    public void setOrgeinheitid(String orgeinheitid) {
        this.orgeinheitid = orgeinheitid;
    }

    public String getBenutzerid() {
        return benutzerid;
    }

    public void setBenutzerid(String benutzerid) {
        this.benutzerid = benutzerid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBearbgrund() {
        return bearbgrund;
    }

    public void setBearbgrund(String bearbgrund) {
        this.bearbgrund = bearbgrund;
    }

    public String getZieltraegerid() {
        return zieltraegerid;
    }

    public void setZieltraegerid(String zieltraegerid) {
        this.zieltraegerid = zieltraegerid;
    }

    public String getAuswahlkriterium1() {
        return auswahlkriterium1;
    }

    public void setAuswahlkriterium1(String auswahlkriterium1) {
        this.auswahlkriterium1 = auswahlkriterium1;
    }

    public String getAuswahlkriterium2() {
        return auswahlkriterium2;
    }

    public void setAuswahlkriterium2(String auswahlkriterium2) {
        this.auswahlkriterium2 = auswahlkriterium2;
    }

    public String getAuswahlkriterium3() {
        return auswahlkriterium3;
    }

    public void setAuswahlkriterium3(String auswahlkriterium3) {
        this.auswahlkriterium3 = auswahlkriterium3;
    }

    public String getFehlercode() {
        return fehlercode;
    }

    public void setFehlercode(String fehlercode) {
        this.fehlercode = fehlercode;
    }

    public String getZusatzdaten() {
        return zusatzdaten;
    }

    public void setZusatzdaten(String zusatzdaten) {
        this.zusatzdaten = zusatzdaten;
    }

    /**
     * Null unless setExportTimestamp was called or a stored value was loaded.
     */
    public Date getExportTimestamp() {
        return exportTimestamp;
    }

    public void setExportTimestamp(Date exportTimestamp) {
        this.exportTimestamp = exportTimestamp;
    }
}
