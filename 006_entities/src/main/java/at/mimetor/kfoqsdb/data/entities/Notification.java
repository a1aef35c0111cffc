/*
 * Holds a notification for a Traeger in the Benachrichtigung table, with creation date, read flag,
 * title, text and an optional link to a Report. Ids come from the kfoqsdb_seq sequence, and the
 * report is fetched together with every notification.
 */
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
@Table(schema = "kfoqsdb", name = "\"Benachrichtigung\"")
public class Notification extends AbstractEntity {

    @Id
    @GeneratedValue(generator = "kfoqsdb_seq_gen", strategy = GenerationType.SEQUENCE)
    @SequenceGenerator(name = "kfoqsdb_seq_gen", sequenceName = "kfoqsdb_seq", allocationSize = 1, initialValue = 1)
    @Column(name = "\"ID\"")
    private Long id;

    /**
     * This is java.sql.Date, not the java.util.Date used by Audit and FileUpload, so the setter
     * needs the SQL type.
     */
    @Column(name = "\"Erstelldatum\"")
    private Date erstelldatum;

    /**
     * As a primitive boolean, a new notification starts unread (false).
     */
    @Column(name = "\"Gelesen\"")
    private boolean gelesen;

    @Column(name = "\"Titel\"")
    private String titel;

    @Column(name = "\"Text\"")
    private String text;

    /**
     * The Traeger is kept as its id string in TraegerId, not as an entity reference.
     */
    @Column(name = "\"TraegerId\"")
    private String traeger;

    /**
     * EAGER loads the Report in the same fetch as the notification, and optional=true lets
     * AuswertungId be null, which leaves report null.
     */
    @ManyToOne(fetch = FetchType.EAGER, optional = true)
    @JoinColumn(name = "\"AuswertungId\"")
    private Report report;

    //Getter Setter

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isGelesen() {
        return gelesen;
    }

    public void setGelesen(boolean gelesen) {
        this.gelesen = gelesen;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTraeger() {
        return traeger;
    }

    public void setTraeger(String traeger) {
        this.traeger = traeger;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    public Date getErstelldatum() {
        return erstelldatum;
    }

    public void setErstelldatum(Date erstelldatum) {
        this.erstelldatum = erstelldatum;
    }
}
