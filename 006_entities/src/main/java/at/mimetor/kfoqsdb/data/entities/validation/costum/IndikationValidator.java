/*
 * Checks an Indikation field: null passes, and any other value must be one grade digit followed by
 * one letter.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.validation.Indikation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class IndikationValidator implements ConstraintValidator<Indikation, String> {

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        // matches needs the whole string to match, so "4d" and "4D" pass, while "4dd", "6a" and ""
        // fail.
        return value == null || value.matches("[1-5][a-zA-Z]");
    }
}
