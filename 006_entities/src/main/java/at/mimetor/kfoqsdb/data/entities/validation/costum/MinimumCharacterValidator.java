/*
 * Checks a MinimumCharacter field against the minimum length taken from its annotation.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.validation.MinimumCharacter;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class MinimumCharacterValidator implements ConstraintValidator<MinimumCharacter, String> {

    private int minimum;

    @Override
    public void initialize(MinimumCharacter constraintAnnotation) {
        // Stored once per validator instance, so isValid always uses the value of the annotation
        // it was built for.
        minimum = constraintAnnotation.value();
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        // Only non-empty values are trimmed: with minimum 3, "  ab " trims to "ab" and fails, and
        // "   " trims to length 0 and fails too.
        return value == null || value.isEmpty() || value.trim().length() >= minimum;
    }
}
