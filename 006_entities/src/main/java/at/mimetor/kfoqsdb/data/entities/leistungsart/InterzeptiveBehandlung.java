/*
 * JPA entity for an interceptive-treatment record, stored in the QsEintrag hierarchy under
 * discriminator "IB". It holds indication dates and codes from two sources (LE and QS), the end
 * and abort dates, and a success flag. QsCreation requires the indication data and demands that
 * the end, abort and success fields are still empty. QsFinish requires the success flag, and its
 * class-level validators check that exactly one of end or abort is set and that it lies after
 * indikationDatumLE. That date also serves as this treatment's start date.
 */
package at.mimetor.kfoqsdb.data.entities.leistungsart;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.validation.AnfangEndeDatumIB;
import at.mimetor.kfoqsdb.data.entities.validation.Indikation;
import at.mimetor.kfoqsdb.data.entities.validation.ValidBehandlungsendeOrBehandlungsabbruchIB;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

@Entity
@DiscriminatorValue("IB")
@AnfangEndeDatumIB(groups = {QsFinish.class})
@ValidBehandlungsendeOrBehandlungsabbruchIB(groups = {QsFinish.class})
public class InterzeptiveBehandlung extends QsEintrag {

    // Used as the start date by the IB date-order validator; required from creation on.
    @NotNull(groups = {QsCreation.class, QsHistorical.class}, message = "darf nicht leer sein")
    @Column(name = "\"IndikationDatumLE\"")
    private Date indikationDatumLE;

    @NotNull(groups = {QsCreation.class, QsHistorical.class}, message = "darf nicht leer sein")
    @Column(name = "\"IndikationDatumQS\"")
    private Date indikationDatumQS;

    // @Indikation names no groups, so it runs only when the Default group is validated, not in
    // QsCreation, QsFinish or QsHistorical.
    @NotNull(groups = {QsCreation.class, QsHistorical.class}, message = "darf nicht leer sein")
    @Indikation
    @Column(name = "\"IndikationLE\"")
    private String indikationLE;

    @NotNull(groups = {QsCreation.class, QsHistorical.class}, message = "darf nicht leer sein")
    @Indikation
    @Column(name = "\"IndikationQS\"")
    private String indikationQS;

    // Empty at creation; on finish either this or the abort date must be set, but not both.
    @Null(groups = {QsCreation.class})
    @Column(name = "\"IBBehandlungsendeLE\"")
    private Date ibDatumBehandlungsendeLE;

    // Three-stage rule: must be null at creation, must be set at finish and for historical
    // entries.
    @NotNull(groups = {QsFinish.class, QsHistorical.class})
    @Null(groups = {QsCreation.class})
    @Column(name = "\"ErfolgsannahmeErreicht\"")
    private Boolean erfolgsannahmeErreicht;

    // Field name starts with a capital letter; the accessors below are the path the validators use
    // to reach it.
    @Null(groups = {QsCreation.class})
    @Column(name = "\"Behandlungsabbruch\"")
    private Date DatumBehandlungsabbruchLE;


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

    // Returns the same field as getErfolgsannahmeErreicht; for a Boolean wrapper, JavaBeans
    // introspection only recognises the get-form as the property reader.
    public Boolean isErfolgsannahmeErreicht() {
        return erfolgsannahmeErreicht;
    }

    public void setErfolgsannahmeErreicht(Boolean erfolgsannahmeErreicht) {
        this.erfolgsannahmeErreicht = erfolgsannahmeErreicht;
    }

    public Boolean getErfolgsannahmeErreicht() {
        return erfolgsannahmeErreicht;
    }

    // Read by both IB finish validators to decide whether the record ended by abort.
    public Date getDatumBehandlungsabbruchLE() {
        return DatumBehandlungsabbruchLE;
    }

    public void setDatumBehandlungsabbruchLE(Date datumBehandlungsabbruchLE) {
        DatumBehandlungsabbruchLE = datumBehandlungsabbruchLE;
    }
}
