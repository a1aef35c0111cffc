/*
 * Stores one uploaded file in the quoted FileUpload table of schema kfoqsdb, with its raw bytes,
 * the uploading user, the Traeger, a date, a row count and an error flag. Bean Validation checks
 * that user, Traeger and file name are not blank, that the date is present and that the row count
 * is not negative. The file bytes themselves carry no constraint.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.tools.model.AbstractEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Table and column names are quoted so their mixed case reaches the database as written instead of
 * being case-folded.
 */
@Entity
@Table(schema = "kfoqsdb", name = "\"FileUpload\"")
public class FileUpload extends AbstractEntity{

    @Id
    @GeneratedValue(generator = "kfoqsdb_seq_gen", strategy = GenerationType.SEQUENCE)
    @SequenceGenerator(name = "kfoqsdb_seq_gen", sequenceName = "kfoqsdb_seq", allocationSize = 1, initialValue = 1)
    @Column(name = "\"Id\"", nullable = false, updatable = false, insertable = false)
    private Long id;

    @Column(name = "\"Benutzer\"")
    @NotBlank
    private String benutzer;

    @Column(name = "\"Traeger\"")
    @NotBlank
    private String traeger;

    @Column(name = "\"Datum\"")
    @NotNull
    private Date datum;

    @Column(name = "\"Zeilen\"")
    @Min(0)
    private int zeilen;

    @Column(name = "\"FileName\"")
    @NotBlank
    private String fileName;

    @Column(name = "\"File\"")
    private byte[] file;

    /**
     * Starts false, so a new upload counts as error-free until a caller sets the flag.
     */
    @Column(name = "\"Fehlerhaft\"")
    private boolean fehlerhaft = false;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBenutzer() {
        return benutzer;
    }

    public void setBenutzer(String benutzer) {
        this.benutzer = benutzer;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public int getZeilen() {
        return zeilen;
    }

    public void setZeilen(int zeilen) {
        this.zeilen = zeilen;
    }

    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }

    public String getTraeger() {
        return traeger;
    }

    public void setTraeger(String traeger) {
        this.traeger = traeger;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFehlerhaft() {
        return fehlerhaft;
    }

    public void setFehlerhaft(boolean fehlerhaft) {
        this.fehlerhaft = fehlerhaft;
    }
}
