/*
 * Declares a field constraint for carrier codes whose check is done by TraegerCodeValidator.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.TraegerCodeValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Ein Trägercode besteht aus zwei Ziffern; ein leerer Wert wird von @NotBlank geprüft.
 */
@Documented
@Constraint(validatedBy = TraegerCodeValidator.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TraegerCode {

    /**
     * The validator accepts exactly two ASCII digits: "12" passes, while "1", "123", "1a" and the
     * empty string fail.
     */
    String message() default "muss ein zweistelliger Tr\u00e4gercode sein";

    /**
     * Without named groups the rule runs only in the Default group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
