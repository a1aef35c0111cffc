/*
 * Bean Validation check for an InterzeptiveBehandlung record: its closing date must lie strictly
 * after indikationDatumLE, which acts as the treatment start. The closing date is either the end
 * date or the abort date. The null pattern of those two dates decides which one is compared. A
 * violation is placed on that closing date's field. Both set, both empty, or a missing indication
 * date all pass here.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.data.entities.validation.AnfangEndeDatumIB;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class AnfangEndeDatumValidatorIB implements ConstraintValidator<AnfangEndeDatumIB, InterzeptiveBehandlung> {

    @Override
    public void initialize(AnfangEndeDatumIB constraintValidator) {
    }

    @Override
    public boolean isValid(InterzeptiveBehandlung object, ConstraintValidatorContext context) {

        // behandlungsendeLE  belegt && behandlungsabbruch leer && Beginn > Ende
        if (object.getIbDatumBehandlungsendeLE() != null && object.getIndikationDatumLE() != null && object.getDatumBehandlungsabbruchLE() == null) {
            // Strict comparison: an end equal to the indication date is rejected.
            if (object.getIndikationDatumLE().before(object.getIbDatumBehandlungsendeLE())) {
                return true;
            } else {
                // The default message is replaced so the error appears next to
                // ibDatumBehandlungsendeLE rather than at class level.
                context.disableDefaultConstraintViolation();
                context.buildConstraintViolationWithTemplate("muss nach dem Beginndatum liegen")
                        .addNode("ibDatumBehandlungsendeLE")
                        .addConstraintViolation();
                return false;
            }
        }
        // behandlungsendeLE  leer && behandlungsabbruch belegt && Beginn > Ende
        else if (object.getIbDatumBehandlungsendeLE() == null && object.getIndikationDatumLE() != null && object.getDatumBehandlungsabbruchLE() != null) {
            // Applies only when the record was aborted instead of ended.
            if (object.getIndikationDatumLE().before(object.getDatumBehandlungsabbruchLE())) {
                return true;
            } else {
                context.disableDefaultConstraintViolation();
                context.buildConstraintViolationWithTemplate("muss nach dem Beginndatum liegen")
                        .addNode("datumBehandlungsabbruchLE")
                        .addConstraintViolation();
                return false;
            }
        } else {
            // Every other combination passes here; the exactly-one rule lives in the IB
            // end-or-abort validator.
            return true;
        }


    }

}
