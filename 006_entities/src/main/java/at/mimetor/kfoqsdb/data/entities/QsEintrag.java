/*
 * Maps one row of the kfoqsdb QsEintrag table as a JPA entity, and the concrete subclass decides
 * the Leistungsart of the row. Validation is split into Bean Validation groups. QsCreation,
 * QsFinish and QsHistorical all require the core record fields and carrier codes, while Storno
 * only requires the three cancellation fields, so callers must validate with the group that
 * matches their step. No constraint here is in the Default group, so validating without a group
 * checks none of them. Rows returned by getDoublet also carry a computed anzahl column that no
 * field maps.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.data.entities.validation.QsAndAbrCarrierEquals;
import at.mimetor.kfoqsdb.data.entities.validation.TraegerCode;
import at.mimetor.kfoqsdb.data.entities.validation.VsnrAndBtnr;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;
import at.mimetor.kfoqsdb.data.entities.validation.marker.Storno;
import at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNQSEnum;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.internal.enums.StornogrundEnum;
import at.mimetor.tools.model.AbstractEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;

/**
 * Single-table hierarchy keyed by the Leistungsart column. The named queries treat a row as active
 * while StornoDatum is null, so uniqueness over insured number, partner, billing carrier and
 * Leistungsart only counts rows that are not cancelled. getDoublet returns the rows of the groups
 * with more than one such active row for one QS carrier.
 */
@Entity
@Table(name = "\"QsEintrag\"", schema = "kfoqsdb")
@NamedNativeQueries(value = {
        @NamedNativeQuery(
                name = "KFOQSDB.findAllEntrieCount",
                query = "SELECT COUNT(q) FROM \"QsEintrag\" q"
        ),
        @NamedNativeQuery(
                name = "KFOQSDB.countUnique",
                query = "SELECT count(q) " +
                        "FROM \"QsEintrag\" q " +
                        "WHERE q.\"VsNr\" = :vsnr " +
                        "AND q.\"VpNr\" = :vpnr " +
                        "AND q.\"ABRTraeger\" = :abrTraeger " +
                        "AND q.\"Leistungsart\" = :leistungsart " +
                        "AND q.\"StornoDatum\" IS NULL"),
        @NamedNativeQuery(
                resultClass = QsEintrag.class,
                name = "KFOQSDB.getUnique",
                query = "SELECT * " +
                        "FROM \"QsEintrag\" q " +
                        "WHERE q.\"VsNr\" = :vsnr " +
                        "AND q.\"VpNr\" = :vpnr " +
                        "AND q.\"ABRTraeger\" = :abrTraeger " +
                        "AND q.\"Leistungsart\" = :leistungsart " +
                        "AND q.\"StornoDatum\" IS NULL"),
        @NamedNativeQuery(
                resultClass = QsEintrag.class,
                name = "KFOQSDB.getDoublet",
                query = "SELECT * FROM (SELECT *, count(*) " +
                        "OVER (PARTITION BY \"Leistungsart\", \"VpNr\" , \"VsNr\", \"ABRTraeger\") AS anzahl " +
                        "FROM \"QsEintrag\" " +
                        "WHERE \"StornoDatum\" IS NULL " +
                        "AND \"QSTraeger\" = :qstraeger) doublette " +
                        "WHERE anzahl > 1;")
})
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "\"Leistungsart\"", discriminatorType = DiscriminatorType.STRING)
@VsnrAndBtnr(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
@QsAndAbrCarrierEquals(groups = {QsCreation.class, QsFinish.class, QsHistorical.class})
public class QsEintrag extends AbstractEntity {
    // Serialization version of this entity, also returned by the static getSerialVersionUID.
    private static final long serialVersionUID = 1L;
    // Key drawn from kfoqsdb_seq. With allocationSize 1, each new entity takes its own sequence
    // value on persist instead of a preallocated block. The column flags keep the value out of
    // insert and update statements.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "kfoqsdb_seq_gen")
    @SequenceGenerator(
            name = "kfoqsdb_seq_gen",
            sequenceName = "kfoqsdb_seq",
            initialValue = 1,
            allocationSize = 1
    )
    @Column(name = "\"ID\"",
            insertable = false,
            updatable = false,
            nullable = false)
    private Long id;

    // Converted by the custom EnumStringType, whose parameters name the enum class and its
    // recreateEnum and recreateString methods used to convert between the column value and the
    // constant.
    @Column(name = "\"Status\"")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumStringType",
            parameters = {
                    @Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.StatusEnum"),
                    @Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
                    @Parameter(name = "recreateStringMthd", value = "recreateString")
            })
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private StatusEnum status;

    // Set to the moment the Java object is created, so a new entry passes NotNull without an
    // explicit set. An entity loaded by JPA gets the stored value instead.
    @Column(name = "\"Erstelldatum\"")
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private Date erstelldatum = new Date();

    @Column(name = "\"Ersteller\"")
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private String ersteller;

    // Kept as Integer so that an unset value stays null and fails NotNull in the three record
    // groups, rather than defaulting to 0.
    @Column(name = "\"Fachgebiet\"")
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private Integer fachgebiet;

    // Has no validation constraint in any group, so null is accepted whatever step validates the
    // entry.
    @Column(name = "\"GeprueftInSanktionsverfahren\"")
    private Boolean geprueftInSanktionsverfahren;

    // This date, the QS date below and the iotnLe and iotnQs enums are each required in all three
    // record groups.
    @Column(name = "\"IOTNDatumLE\"")
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private Date iotnDatumLE;

    @Column(name = "\"IOTNDatumQS\"")
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private Date iotnDatumQS;

    @Column(name = "\"IOTNLE\"")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumStringType",
            parameters = {
                    @Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum"),
                    @Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
                    @Parameter(name = "recreateStringMthd", value = "recreateString")
            })
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private IOTNLEEnum iotnLe;

    @Column(name = "\"IOTNQS\"")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumStringType",
            parameters = {
                    @Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.IOTNQSEnum"),
                    @Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
                    @Parameter(name = "recreateStringMthd", value = "recreateString")
            })
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private IOTNQSEnum iotnQs;

    // The three carrier codes lzTraeger, qsTraeger and abrTraeger must each be non-blank and pass
    // TraegerCode in the record groups. NotBlank also rejects whitespace-only strings, which
    // NotNull alone would accept.
    @Column(name = "\"LZTraeger\"")
    @NotBlank(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    @TraegerCode(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private String lzTraeger;

    // Filter for getDoublet: duplicates are only searched among active rows whose QSTraeger equals
    // the :qstraeger parameter.
    @Column(name = "\"QSTraeger\"")
    @NotBlank(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    @TraegerCode(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private String qsTraeger;

    // Mapped with EnumIntType rather than the EnumStringType of the other enum columns. It is
    // checked only in the Storno group, so an uncancelled entry can keep it null without failing
    // validation.
    @Column(name = "\"Stornogrund\"")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumIntType",
            parameters = {
                    @Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.StornogrundEnum"),
                    @Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
                    @Parameter(name = "recreateStringMthd", value = "recreateString")
            })
    @NotNull(groups = Storno.class, message = "darf nicht fehlen und muss einem g\u00fcltigen Sotrnogrund entsprechen")
    private StornogrundEnum stornoGrund;

    // Acts as the active flag for countUnique, getUnique and getDoublet: while null the row
    // counts, and once a cancellation sets it the row drops out of those queries. Example: two
    // active rows with equal VsNr, VpNr, ABRTraeger and Leistungsart both get anzahl 2 in
    // getDoublet. After one is cancelled, the other alone gets anzahl 1 and is no longer returned.
    @Column(name = "\"StornoDatum\"")
    @NotNull(groups = Storno.class)
    private Date stornoDatum;

    // Required only when validating with the Storno group, together with the reason and date
    // above.
    @Column(name = "\"StornoBenutzer\"")
    @NotBlank(groups = Storno.class)
    private String stornoBenutzer;

    // Billing carrier, one of the four columns that countUnique and getUnique match on and that
    // getDoublet partitions by. It can differ from qsTraeger, which only getDoublet filters on.
    @Column(name = "\"ABRTraeger\"")
    @NotBlank(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    @TraegerCode(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private String abrTraeger;

    // Compared as an exact string in the uniqueness queries, so values that differ only in spacing
    // or formatting count as different entries.
    @Column(name = "\"VsNr\"")
    @NotBlank(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private String vsnr;

    // Joined through VpNr, the column that the uniqueness queries compare with :vpnr. EAGER
    // fetching loads the Partner together with every loaded QsEintrag.
    @JoinColumn(name = "\"VpNr\"")
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    @ManyToOne(fetch = FetchType.EAGER)
    private Partner partner;

    // Plain numeric reference, not a relationship. Because it is not updatable, the value written
    // on insert stays in the column even if the field is changed and the entity is merged later.
    @Column(name = "\"FileUploadId\"", updatable = false)
    private Long fileUpload;

    // Required in the three record groups, with its own message for a missing or unrecognised
    // Partnerart.
    @Column(name = "\"PartnerArt\"")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumStringType",
            parameters = {
                    @Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum"),
                    @Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
                    @Parameter(name = "recreateStringMthd", value = "recreateString")
            })
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class}, message = "darf nicht fehlen und muss einer g\u00fcltigen Partnerart entsprechen")
    private PartnerArtEnum art;

    // Static accessor for the serialization constant, which is always 1.
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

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

    // Derived from the runtime subclass instead of a mapped field, because the Leistungsart column
    // is the discriminator and has no property of its own. The checks run in order: an
    // InterzeptiveBehandlung gives IB, a HauptBenhandlung gives HB, and any other type, including
    // a plain QsEintrag, falls back to IF. There is no setter, so changing the kind means
    // persisting a different subclass.
    public LeistungsartEnum getLeistungsart() {
        if (this instanceof InterzeptiveBehandlung) {
            return LeistungsartEnum.IB;
        }
        if (this instanceof HauptBenhandlung) {
            return LeistungsartEnum.HB;
        }
        return LeistungsartEnum.IF;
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

    public Partner getPartner() {
        return partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    public Long getFileUpload() {
        return fileUpload;
    }

    public void setFileUpload(Long fileUpload) {
        this.fileUpload = fileUpload;
    }

    public PartnerArtEnum getArt() {
        return art;
    }

    public void setArt(PartnerArtEnum art) {
        this.art = art;
    }

    public Boolean getGeprueftInSanktionsverfahren() {
        return geprueftInSanktionsverfahren;
    }

    public void setGeprueftInSanktionsverfahren(Boolean geprueftInSanktionsverfahren) {
        this.geprueftInSanktionsverfahren = geprueftInSanktionsverfahren;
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
}
