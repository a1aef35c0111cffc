/*
 * Holds a flat, serializable copy of one QsEintrag entity and of its partner's number, Bundesland,
 * name and country. The copy constructor reads the common fields, then switches on the
 * leistungsart to cast the entity to its HB or IB subtype and copy that subtype's treatment
 * fields. Fields of the other subtype stay null. Instances can also be built empty and filled
 * through setters. One stored flag backs two opposite accessor pairs for vpnr validation, so the
 * pairs always agree.
 */
package at.mimetor.kfoqsdb.data.entities.dto;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNQSEnum;
import at.mimetor.kfoqsdb.internal.enums.LanderEnum;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.internal.enums.StornogrundEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable without an explicit serialVersionUID, so the JVM derives one from the
 * class structure; adding, removing or retyping a field changes it and stops older serialized
 * instances from deserializing.
 */
public class QsEintragDTO implements Serializable {

    /**
     * A primitive long, so a new empty instance reports 0, never null, until setId or the copy
     * constructor assigns it.
     */
    private long id;

    private StatusEnum status;
    private Date erstelldatum;
    /**
     * The copy constructor never sets this; only setSatzart does, so it is null on copies.
     */
    private String satzart;

    private String ersteller;

    private Integer fachgebiet;

    /**
     * Like satzart, this is left null by the copy constructor and is only assigned through its
     * setter.
     */
    private Boolean geprueftInSanktionsverfahren;

    private Date iotnDatumLE;
    private Date iotnDatumQS;
    private IOTNLEEnum iotnLe;
    private IOTNQSEnum iotnQs;
    /**
     * Defaults to HB for empty instances; the copy constructor overwrites it with the entity's
     * value.
     */
    private LeistungsartEnum leistungsart = LeistungsartEnum.HB;
    private String lzTraeger;
    private String qsTraeger;

    private StornogrundEnum stornoGrund;
    private Date stornoDatum;
    private String stornoBenutzer;

    private String abrTraeger;
    private String vsnr;
    private String vpnr;

    private PartnerArtEnum art;
    private BundeslandEnum bundesland;
    private String name;

    /**
     * Keeps AT when the copy constructor finds no partner; with a partner it takes the partner's
     * country code instead, even if that is null.
     */
    private LanderEnum landerEnum = LanderEnum.AT;

    private Long fileUpload;

    /**
     * HB
     */
    private Date datumBehandlungsabbruchLE;
    private Date hbDatumBehandlungsbeginnLE;
    private Date hbDatumBehandlungsendeLE;
    private Long parAnfangswert;
    private Long parEndwert;

    /**
     * IB
     */
    private Date indikationDatumLE;
    private Date indikationDatumQS;
    private String indikationLE;
    private String indikationQS;
    private Date ibDatumBehandlungsendeLE;
    private Boolean erfolgsannahmeErreicht;
    /**
     * Stored inverted: false means vpnr validation is on, so new instances and copies validate by
     * default. The copy constructor never touches it.
     */
    private Boolean nichtValidateVpnr = false;

    /**
     * Leaves all fields at their defaults: object fields null, id 0, leistungsart HB, landerEnum
     * AT and the inverted validation flag false.
     */
    public QsEintragDTO() {
    }

    /**
     * Preconditions: qs and qs.getLeistungsart() must be non-null, or the switch throws a
     * NullPointerException. An HB entity must be a HauptBenhandlung and an IB entity an
     * InterzeptiveBehandlung, or the cast throws a ClassCastException after the common fields are
     * already copied.
     */
    public QsEintragDTO (QsEintrag qs) {
        this.id = qs.getId();

        this.vsnr = qs.getVsnr();
        // Without a partner, vpnr, bundesland and name remain null and landerEnum keeps AT.
        if(qs.getPartner() != null) {
            this.vpnr = qs.getPartner().getVpnr();
            this.bundesland = qs.getPartner().getBundesland();
            this.name = qs.getPartner().getName();
            this.landerEnum = qs.getPartner().getCountryCode();
        }
        // art comes from the entity itself, not from the partner, so it is copied even when the
        // partner is null.
        this.art = qs.getArt();

        this.status = qs.getStatus();
        this.erstelldatum = qs.getErstelldatum();
        this.ersteller = qs.getErsteller();
        this.fachgebiet = qs.getFachgebiet();

        this.iotnLe = qs.getIotnLe();
        this.iotnQs = qs.getIotnQs();
        this.iotnDatumLE = qs.getIotnDatumLE();
        this.iotnDatumQS = qs.getIotnDatumQS();

        this.leistungsart = qs.getLeistungsart();
        this.lzTraeger = qs.getLzTraeger();
        this.qsTraeger = qs.getQsTraeger();

        this.abrTraeger = qs.getAbrTraeger();

        this.fileUpload = qs.getFileUpload();

        this.stornoGrund = qs.getStornoGrund();
        this.stornoBenutzer = qs.getStornoBenutzer();
        this.stornoDatum = qs.getStornoDatum();

        // Copies only the fields of the matching subtype. For any leistungsart other than HB or
        // IB, no branch runs and all HB and IB fields stay null. Example: an IB entry leaves
        // parAnfangswert, parEndwert and both hb dates null.
        switch (qs.getLeistungsart()) {
            case HB:
                // This downcast relies on the leistungsart value agreeing with the entity's
                // runtime class.
                HauptBenhandlung behandlungstyp = (HauptBenhandlung) qs;
                this.parAnfangswert = behandlungstyp.getParAnfangswert();
                this.hbDatumBehandlungsbeginnLE = behandlungstyp.getHbDatumBehandlungsbeginnLE();
                this.parEndwert = behandlungstyp.getParEndwert();
                this.datumBehandlungsabbruchLE = behandlungstyp.getDatumBehandlungsabbruchLE();
                this.hbDatumBehandlungsendeLE = behandlungstyp.getHbDatumBehandlungsendeLE();
                break;
            case IB:
                InterzeptiveBehandlung interzeptiveBehandlung = (InterzeptiveBehandlung) qs;
                this.indikationDatumLE = interzeptiveBehandlung.getIndikationDatumLE();
                this.indikationDatumQS = interzeptiveBehandlung.getIndikationDatumQS();
                this.indikationLE = interzeptiveBehandlung.getIndikationLE();
                this.indikationQS = interzeptiveBehandlung.getIndikationQS();
                this.ibDatumBehandlungsendeLE = interzeptiveBehandlung.getIbDatumBehandlungsendeLE();
                this.erfolgsannahmeErreicht = interzeptiveBehandlung.isErfolgsannahmeErreicht();
                this.datumBehandlungsabbruchLE = interzeptiveBehandlung.getDatumBehandlungsabbruchLE();
                break;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    /**
     * Returns the stored Date instance itself, so a caller that mutates it changes this DTO too.
     */
    public Date getErstelldatum() {
        return erstelldatum;
    }

    public void setErstelldatum(Date erstelldatum) {
        this.erstelldatum = erstelldatum;
    }

    public String getErsteller() {
        return ersteller;
    }

    public void setErsteller(String ersteller) {
        this.ersteller = ersteller;
    }

    public Integer getFachgebiet() {
        return fachgebiet;
    }

    public void setFachgebiet(Integer fachgebiet) {
        this.fachgebiet = fachgebiet;
    }

    public Boolean getGeprueftInSanktionsverfahren() {
        return geprueftInSanktionsverfahren;
    }

    public void setGeprueftInSanktionsverfahren(Boolean geprueftInSanktionsverfahren) {
        this.geprueftInSanktionsverfahren = geprueftInSanktionsverfahren;
    }

    public Date getDatumBehandlungsabbruchLE() {
        return datumBehandlungsabbruchLE;
    }

    public void setDatumBehandlungsabbruchLE(Date datumBehandlungsabbruchLE) {
        this.datumBehandlungsabbruchLE = datumBehandlungsabbruchLE;
    }

    public Date getIotnDatumLE() {
        return iotnDatumLE;
    }

    public void setIotnDatumLE(Date iotnDatumLE) {
        this.iotnDatumLE = iotnDatumLE;
    }

    public Date getIotnDatumQS() {
        return iotnDatumQS;
    }

    public void setIotnDatumQS(Date iotnDatumQS) {
        this.iotnDatumQS = iotnDatumQS;
    }

    public IOTNLEEnum getIotnLe() {
        return iotnLe;
    }

    public void setIotnLe(IOTNLEEnum iotnLe) {
        this.iotnLe = iotnLe;
    }

    public IOTNQSEnum getIotnQs() {
        return iotnQs;
    }

    public void setIotnQs(IOTNQSEnum iotnQs) {
        this.iotnQs = iotnQs;
    }

    public LeistungsartEnum getLeistungsart() {
        return leistungsart;
    }

    public void setLeistungsart(LeistungsartEnum leistungsart) {
        this.leistungsart = leistungsart;
    }

    public String getLzTraeger() {
        return lzTraeger;
    }

    public void setLzTraeger(String lzTraeger) {
        this.lzTraeger = lzTraeger;
    }

    public String getQsTraeger() {
        return qsTraeger;
    }

    public void setQsTraeger(String qsTraeger) {
        this.qsTraeger = qsTraeger;
    }

    public StornogrundEnum getStornoGrund() {
        return stornoGrund;
    }

    public void setStornoGrund(StornogrundEnum stornoGrund) {
        this.stornoGrund = stornoGrund;
    }

    public Date getStornoDatum() {
        return stornoDatum;
    }

    public void setStornoDatum(Date stornoDatum) {
        this.stornoDatum = stornoDatum;
    }

    public String getStornoBenutzer() {
        return stornoBenutzer;
    }

    public void setStornoBenutzer(String stornoBenutzer) {
        this.stornoBenutzer = stornoBenutzer;
    }

    public String getAbrTraeger() {
        return abrTraeger;
    }

    public void setAbrTraeger(String abrTraeger) {
        this.abrTraeger = abrTraeger;
    }

    public String getVsnr() {
        return vsnr;
    }

    public void setVsnr(String vsnr) {
        this.vsnr = vsnr;
    }

    public String getVpnr() {
        return vpnr;
    }

    public void setVpnr(String vpnr) {
        this.vpnr = vpnr;
    }

    public PartnerArtEnum getArt() {
        return art;
    }

    public void setArt(PartnerArtEnum art) {
        this.art = art;
    }

    public BundeslandEnum getBundesland() {
        return bundesland;
    }

    public void setBundesland(BundeslandEnum bundesland) {
        this.bundesland = bundesland;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getFileUpload() {
        return fileUpload;
    }

    public void setFileUpload(Long fileUpload) {
        this.fileUpload = fileUpload;
    }

    public Date getHbDatumBehandlungsbeginnLE() {
        return hbDatumBehandlungsbeginnLE;
    }

    public void setHbDatumBehandlungsbeginnLE(Date hbDatumBehandlungsbeginnLE) {
        this.hbDatumBehandlungsbeginnLE = hbDatumBehandlungsbeginnLE;
    }

    public Date getHbDatumBehandlungsendeLE() {
        return hbDatumBehandlungsendeLE;
    }

    public void setHbDatumBehandlungsendeLE(Date hbDatumBehandlungsendeLE) {
        this.hbDatumBehandlungsendeLE = hbDatumBehandlungsendeLE;
    }

    public Long getParAnfangswert() {
        return parAnfangswert;
    }

    public void setParAnfangswert(Long parAnfangswert) {
        this.parAnfangswert = parAnfangswert;
    }

    public Long getParEndwert() {
        return parEndwert;
    }

    public void setParEndwert(Long parEndwert) {
        this.parEndwert = parEndwert;
    }

    public Date getIndikationDatumLE() {
        return indikationDatumLE;
    }

    public void setIndikationDatumLE(Date indikationDatumLE) {
        this.indikationDatumLE = indikationDatumLE;
    }

    public Date getIndikationDatumQS() {
        return indikationDatumQS;
    }

    public void setIndikationDatumQS(Date indikationDatumQS) {
        this.indikationDatumQS = indikationDatumQS;
    }

    public String getIndikationLE() {
        return indikationLE;
    }

    public void setIndikationLE(String indikationLE) {
        this.indikationLE = indikationLE;
    }

    public String getIndikationQS() {
        return indikationQS;
    }

    public void setIndikationQS(String indikationQS) {
        this.indikationQS = indikationQS;
    }

    public Date getIbDatumBehandlungsendeLE() {
        return ibDatumBehandlungsendeLE;
    }

    public void setIbDatumBehandlungsendeLE(Date ibDatumBehandlungsendeLE) {
        this.ibDatumBehandlungsendeLE = ibDatumBehandlungsendeLE;
    }

    public Boolean getErfolgsannahmeErreicht() {
        return erfolgsannahmeErreicht;
    }

    public void setErfolgsannahmeErreicht(Boolean erfolgsannahmeErreicht) {
        this.erfolgsannahmeErreicht = erfolgsannahmeErreicht;
    }

    public String getSatzart() {
        return satzart;
    }

    public void setSatzart(String satzart) {
        this.satzart = satzart;
    }

    public LanderEnum getLanderEnum() {
        return landerEnum;
    }

    public void setLanderEnum(LanderEnum landerEnum) {
        this.landerEnum = landerEnum;
    }

    /**
     * Returns the raw inverted flag. With the default it is false, and it can be null after
     * setNotValidateVpnr(null).
     */
    public Boolean getNotValidateVpnr() {
        return nichtValidateVpnr;
    }
    /**
     * Unboxes the flag to negate it, so it throws a NullPointerException if null was stored.
     * Example: after setValidateVpnr(false) the flag is true, so this returns false and
     * getNotValidateVpnr returns true.
     */
    public Boolean getValidateVpnr() {
        return !nichtValidateVpnr;
    }

    /**
     * The argument must be non-null, because negating null unboxes it and throws. Both setters
     * write the same flag, so the last call to either wins.
     */
    public void setValidateVpnr(Boolean validateVpnr) {
        this.nichtValidateVpnr = !validateVpnr;
    }
    /**
     * Stores the value as given, null included, which later makes getValidateVpnr throw.
     */
    public void setNotValidateVpnr(Boolean nichtValidateVpnr) {
        this.nichtValidateVpnr = nichtValidateVpnr;
    }
}
