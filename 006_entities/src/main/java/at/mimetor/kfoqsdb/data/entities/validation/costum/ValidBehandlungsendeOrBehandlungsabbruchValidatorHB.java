/*
 * Enforces that a HauptBenhandlung record is closed in exactly one way, by either a treatment end
 * date or an abort date, when the QsFinish group is validated.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.validation.ValidBehandlungsendeOrBehandlungsabbruchHB;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class ValidBehandlungsendeOrBehandlungsabbruchValidatorHB implements ConstraintValidator<ValidBehandlungsendeOrBehandlungsabbruchHB, HauptBenhandlung> {
    @Override
    public void initialize(ValidBehandlungsendeOrBehandlungsabbruchHB constraintAnnotation) {
    }

    @Override
    public boolean isValid(HauptBenhandlung value, ConstraintValidatorContext context) {
        // && binds tighter than ||, so this is an exclusive-or: abort empty with end set, or abort
        // set with end empty, passes; both empty or both set fails.
        if (value.getDatumBehandlungsabbruchLE() == null && value.getHbDatumBehandlungsendeLE() != null || value.getDatumBehandlungsabbruchLE() != null && value.getHbDatumBehandlungsendeLE() == null) {
            return true;
        } else {
            // On failure two violations are added, one on each date field, so both inputs get a
            // message.
            context.disableDefaultConstraintViolation();
            context.buildConstraintViolationWithTemplate("darf nicht gleichzeitig mit Datum Behandlungsabbruch LE leer sein!")
                    .addNode("hbDatumBehandlungsendeLE")
                    .addConstraintViolation();

            // This second violation is attached to the abort-date property.
            context.buildConstraintViolationWithTemplate("darf nicht gleichzeitig mit Behandlungsende LE leer sein!")
                    .addNode("datumBehandlungsabbruchLE")
                    .addConstraintViolation();
            return false;
        }
    }
}
