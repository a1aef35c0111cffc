/*
 * JPA entity for a main-treatment record, stored in the QsEintrag hierarchy under discriminator
 * "HB", holding the treatment start, end and abort dates and a PAR start and end value. Its
 * constraints are split into validation groups for each stage. On QsCreation the start date is
 * required and the end and abort dates must still be empty. On QsFinish three class-level
 * validators check that exactly one of end or abort is set, that it lies after the start, and that
 * both PAR values exist after a regular end. Column names are quoted, so the database matches them
 * case-sensitively.
 */
package at.mimetor.kfoqsdb.data.entities.leistungsart;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.validation.AnfangEndeDatumHB;
import at.mimetor.kfoqsdb.data.entities.validation.ValidBehandlungsendeOrBehandlungsabbruchHB;
import at.mimetor.kfoqsdb.data.entities.validation.ValidParIndexAbbruch;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

@Entity
@DiscriminatorValue("HB")
@ValidBehandlungsendeOrBehandlungsabbruchHB(groups = {QsFinish.class})
@ValidParIndexAbbruch(groups = {QsFinish.class})
@AnfangEndeDatumHB(groups = {QsFinish.class})
public class HauptBenhandlung extends QsEintrag {

    // Must stay empty when the record is first created; it is only filled in when the record is
    // closed, and then only instead of the end date.
    @Null(groups = {QsCreation.class})
    @Column(name = "\"Behandlungsabbruch\"")
    private Date datumBehandlungsabbruchLE;

    // Serves as the start date that both date-order checks compare against; required from creation
    // on and for historical entries.
    @NotNull(groups = {QsCreation.class, QsHistorical.class}, message = "muss angegeben werden")
    @Column(name = "\"HBDatumBehandlungsbeginnLE\"")
    private Date hbDatumBehandlungsbeginnLE;

    // Empty at creation, like the abort date; on QsFinish exactly one of the two must be set.
    @Null(groups = {QsCreation.class})
    @Column(name = "\"HBDatumBehandlungsendeLE\"")
    private Date hbDatumBehandlungsendeLE;

    // Range 0-199 in every group; @Min and @Max treat null as valid, so a missing value passes
    // here and is only caught by the PAR validator after a regular end.
    @Min(groups = {QsFinish.class,QsCreation.class,QsHistorical.class}, value = (long) 0, message = "muss beim Abschluss des QS zwischen 0-199 liegen")
    @Max(groups = {QsFinish.class,QsCreation.class,QsHistorical.class}, value = (long) 199, message = "muss beim Abschluss des QS zwischen 0-199 liegen")
    @Column(name = "\"PARAnfangswert\"")
    private Long parAnfangswert;

    // Range is checked only on finish and for historical entries, so any value is accepted at
    // creation.
    @Min(groups = {QsFinish.class, QsHistorical.class}, value = (long) 0, message = "muss zwischen 0-199 liegen")
    @Max(groups = {QsFinish.class,QsHistorical.class}, value = (long) 199, message = "muss zwischen 0-199 liegen")
    @Column(name = "\"PAREndwert\"")
    private Long parEndwert;


    public Date getDatumBehandlungsabbruchLE() {
        return datumBehandlungsabbruchLE;
    }

    // Writes the abort date read by all three QsFinish validators; the parameter name differs from
    // the field but sets the same value.
    public void setDatumBehandlungsabbruchLE(Date hbDatumBehandlungsabbruchLE) {
        this.datumBehandlungsabbruchLE = hbDatumBehandlungsabbruchLE;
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

}
