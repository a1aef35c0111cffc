/*
 * Requires both PAR values on a HauptBenhandlung that ended regularly, meaning the end date is set
 * and the abort date is empty. It is applied under QsFinish. An aborted record, or one with no end
 * date yet, passes without any check.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.validation.ValidParIndexAbbruch;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class ValidParIndexAbbruchValidator implements ConstraintValidator<ValidParIndexAbbruch, HauptBenhandlung> {
    @Override
    public void initialize(ValidParIndexAbbruch constraintAnnotation) {
    }

    @Override
    public boolean isValid(HauptBenhandlung value, ConstraintValidatorContext context) {

        boolean result = true;
        // Aborted or unfinished treatments skip the PAR requirement entirely.
        if (value.getDatumBehandlungsabbruchLE() == null && value.getHbDatumBehandlungsendeLE() != null) {

            // Disabled only inside this branch, since only this branch builds custom violations.
            context.disableDefaultConstraintViolation();

            // parIndexAnfangsWert muss gesetzt sein
            if (value.getParAnfangswert() == null) {
                context.buildConstraintViolationWithTemplate("darf nicht leer sein!")
                            .addNode("parAnfangswert")
                        .addConstraintViolation();
                // The second check still runs afterwards, so if both values are missing, two
                // separate field violations are reported.
                result = false;
            }
            // parIndexEndWert muss gesetzt sein
            if(value.getParEndwert() == null) {
                context.buildConstraintViolationWithTemplate("darf nicht leer sein!")
                            .addNode("parEndwert")
                        .addConstraintViolation();
                result = false;
            }
        }
        // Stays true unless a required PAR value was null.
        return result;
    }
}
