/*
 * Declares a class-level constraint on a main treatment whose check is done by
 * ValidParIndexAbbruchValidator.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.ValidParIndexAbbruchValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Eine regulär beendete Hauptbehandlung hat PAR-Index Anfangs- und Endwert.
 */
@Documented
@Constraint(validatedBy = ValidParIndexAbbruchValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidParIndexAbbruch {

    /**
     * The text names no PAR-Index value, so only the violation's property path tells which one is
     * missing.
     */
    String message() default "darf nicht leer sein!";

    /**
     * Without named groups the rule runs only in the Default group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
