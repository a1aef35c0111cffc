/*
 * Declares a class-level constraint on a main treatment whose check is done by
 * AnfangEndeDatumValidatorHB.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.AnfangEndeDatumValidatorHB;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Behandlungsende oder -abbruch einer Hauptbehandlung liegt nach dem Behandlungsbeginn.
 */
@Documented
@Constraint(validatedBy = AnfangEndeDatumValidatorHB.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AnfangEndeDatumHB {

    /**
     * EntryValidationTest sees this text on the end or abort date property, not on the object, and
     * an abort on the very day of the beginning also gets it.
     */
    String message() default "muss nach dem Beginndatum liegen";

    /**
     * Empty by default, so the rule belongs to the Default group unless its use names others, such
     * as QsFinish.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
