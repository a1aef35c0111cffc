/*
 * Checks a TraegerCode field: null passes, and any other value must be exactly two digits.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.validation.TraegerCode;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class TraegerCodeValidator implements ConstraintValidator<TraegerCode, String> {

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        // Without the Unicode flag \d matches only 0 to 9.
        return value == null || value.matches("\\d{2}");
    }
}
