/*
 * Class-level constraint on any QsEintrag that checks the QS carrier and the billing carrier are
 * equal when both are present.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.validation.QsAndAbrCarrierEquals;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * This Constraint Validator checks if the 'Abrechnungszuständiger Träger' and the 'Qs Träger' match.
 */
public class QsAndAbrCarrierEqualsValidator implements ConstraintValidator<QsAndAbrCarrierEquals, QsEintrag> {
    @Override
    public void initialize(QsAndAbrCarrierEquals constraintValidator) {
    }

    @Override
    public boolean isValid(QsEintrag object, ConstraintValidatorContext context) {
        // The default message is disabled up front, so on every path only the custom message built
        // below can be reported.
        context.disableDefaultConstraintViolation();

        boolean result = true;

        // If either carrier is null there is nothing to compare and the record passes.
        if(object.getQsTraeger() != null && object.getAbrTraeger() != null) {
            // The comparison uses the carrier type's equals method.
            if (!(object.getQsTraeger().equals(object.getAbrTraeger()))) {
                result = false;
            }

            // No property node is added, so the message is reported on the entity as a whole.
            context.buildConstraintViolationWithTemplate("Abrechnungszustaendiger Traeger und Qs Trager müssen gleich sein")
                    .addConstraintViolation();
        }
        return result;
    }
}
