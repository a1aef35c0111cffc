/*
 * Enforces for an InterzeptiveBehandlung record that exactly one of the end date and the abort
 * date is set; it is applied under QsFinish.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.data.entities.validation.ValidBehandlungsendeOrBehandlungsabbruchIB;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class ValidBehandlungsendeOrBehandlungsabbruchValidatorIB implements ConstraintValidator<ValidBehandlungsendeOrBehandlungsabbruchIB, InterzeptiveBehandlung> {
    @Override
    public void initialize(ValidBehandlungsendeOrBehandlungsabbruchIB constraintAnnotation) {
    }

    @Override
    public boolean isValid(InterzeptiveBehandlung value, ConstraintValidatorContext context) {
        // Exclusive-or of the two dates: passes only when exactly one is filled.
        if (value.getDatumBehandlungsabbruchLE() == null && value.getIbDatumBehandlungsendeLE() != null || value.getDatumBehandlungsabbruchLE() != null && value.getIbDatumBehandlungsendeLE() == null) {
            return true;
        } else {
            // Only one violation is added, on the end-date field, with a message covering both the
            // both-empty and the both-filled case.
            context.disableDefaultConstraintViolation();
            context.buildConstraintViolationWithTemplate("darf nicht gleichzeitig mit Datum Behandlungsabbruch LE befüllt oder leer sein!")
                    .addNode("ibDatumBehandlungsendeLE")
                    .addConstraintViolation();
            return false;
        }
    }
}
