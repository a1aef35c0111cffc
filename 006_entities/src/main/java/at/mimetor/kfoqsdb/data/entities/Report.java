package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.tools.model.AbstractEntity;

import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "\"Auswertung\"", schema = "kfoqsdb")
public class Report extends AbstractEntity {

    /**
     * Uses the same sequence kfoqsdb_seq as QsEintrag, so report IDs and entry IDs come from one
     * number range. Unlike QsEintrag, the ID here may be inserted and updated.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "kfoqsdb_seq_gen")
    @SequenceGenerator(name = "kfoqsdb_seq_gen", sequenceName = "kfoqsdb_seq", initialValue = 1, allocationSize = 1)
    @Column(name = "\"ID\"")
    private Long id;

    /**
     * This is a java.sql.Date, not java.util.Date, so only the date part is kept, with no time of
     * day.
     */
    @Column(name = "\"Erstelldatum\"")
    private Date erstelldatum;

    @Column(name = "\"DokumentId\"")
    private String dokumentId;

    @Column(name = "\"Mandant\"")
    private String mandant;

    @Column(name = "\"Produkt\"")
    private String produkt;

    /**
     * The raw report document is held in memory as a byte array and is returned by reference, not
     * copied.
     */
    @Column(name = "\"File\"")
    private byte[] file;

    @Column(name = "\"Titel\"")
    private String titel;

    @Column(name = "\"TraegerId\"")
    private String traeger;

    /**
     * The join column reportid is unquoted, unlike the other column names. The report type is
     * loaded eagerly with every report.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "reportid")
    private ReportType reportType;

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the dokumentId
     */
    public String getDokumentId() {
        return dokumentId;
    }

    /**
     * @param dokumentId the dokumentId to set
     */
    public void setDokumentId(String dokumentId) {
        this.dokumentId = dokumentId;
    }

    /**
     * @return the mandant
     */
    public String getMandant() {
        return mandant;
    }

    /**
     * @param mandant the mandant to set
     */
    public void setMandant(String mandant) {
        this.mandant = mandant;
    }

    /**
     * @return the produkt
     */
    public String getProdukt() {
        return produkt;
    }

    /**
     * @param produkt the produkt to set
     */
    public void setProdukt(String produkt) {
        this.produkt = produkt;
    }

    /**
     * @return the titel
     */
    public String getTitel() {
        return titel;
    }

    /**
     * @param titel the titel to set
     */
    public void setTitel(String titel) {
        this.titel = titel;
    }

    /**
     * @return the file
     */
    public byte[] getFile() {
        return file;
    }

    /**
     * @param file the file to set
     */
    public void setFile(byte[] file) {
        this.file = file;
    }

    public Date getErstelldatum() {
        return erstelldatum;
    }

    public void setErstelldatum(Date erstelldatum) {
        this.erstelldatum = erstelldatum;
    }

    public String getTraeger() {
        return traeger;
    }

    public void setTraeger(String traeger) {
        this.traeger = traeger;
    }

    /**
     * @return the reportType
     */
    public ReportType getReportType() {
        return reportType;
    }

    /**
     * @param reportType the reportType to set
     */
    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

}
