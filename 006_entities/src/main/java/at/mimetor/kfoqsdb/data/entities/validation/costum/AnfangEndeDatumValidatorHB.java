/*
 * Bean Validation check for a HauptBenhandlung record: whichever closing date is set must lie
 * strictly after the treatment start date. Exactly one closing date is expected, either the end
 * date or the abort date. A failure is reported on that closing date's own field with a custom
 * message. Any other combination, including a missing start date, passes, and is left to the other
 * QsFinish constraints.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.validation.AnfangEndeDatumHB;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class AnfangEndeDatumValidatorHB implements ConstraintValidator<AnfangEndeDatumHB, HauptBenhandlung> {

    @Override
    public void initialize(AnfangEndeDatumHB constraintValidator) {
    }

    @Override
    public boolean isValid(HauptBenhandlung object, ConstraintValidatorContext context) {

        // behandlungsendeLE  belegt && behandlungsabbruch leer && Beginn > Ende
        if (object.getHbDatumBehandlungsendeLE() != null && object.getHbDatumBehandlungsbeginnLE() != null && object.getDatumBehandlungsabbruchLE() == null) {
            // Date.before is strict, so an end on the very same instant as the start fails; start
            // 2020-03-01 and end 2020-03-01 give false.
            if (object.getHbDatumBehandlungsbeginnLE().before(object.getHbDatumBehandlungsendeLE())) {
                return true;
            } else {
                // Turns off the annotation's default message so only the field-specific one is
                // reported, attached to the end-date property.
                context.disableDefaultConstraintViolation();
                context.buildConstraintViolationWithTemplate("muss nach dem Beginndatum liegen")
                        .addNode("hbDatumBehandlungsendeLE")
                        .addConstraintViolation();
                return false;
            }
        }
        // behandlungsendeLE  leer && behandlungsabbruch belegt && Beginn > Ende
        else if (object.getHbDatumBehandlungsendeLE() == null && object.getHbDatumBehandlungsbeginnLE() != null && object.getDatumBehandlungsabbruchLE() != null) {
            // Same strict comparison, now against the abort date.
            if (object.getHbDatumBehandlungsbeginnLE().before(object.getDatumBehandlungsabbruchLE())) {
                return true;
            } else {
                context.disableDefaultConstraintViolation();
                context.buildConstraintViolationWithTemplate("muss nach dem Beginndatum liegen")
                        .addNode("datumBehandlungsabbruchLE")
                        .addConstraintViolation();
                return false;
            }
        } else {
            // Reached when both closing dates are set, both are empty, or the start is missing;
            // the exactly-one rule is enforced by the separate Behandlungsende/Behandlungsabbruch
            // validator.
            return true;
        }


    }

}
