/*
 * Declares a class-level constraint on an interceptive treatment whose check is done by
 * ValidBehandlungsendeOrBehandlungsabbruchValidatorIB.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.ValidBehandlungsendeOrBehandlungsabbruchValidatorIB;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Genau eines von Behandlungsende und Behandlungsabbruch einer interzeptiven Behandlung ist gesetzt.
 */
@Documented
@Constraint(validatedBy = ValidBehandlungsendeOrBehandlungsabbruchValidatorIB.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidBehandlungsendeOrBehandlungsabbruchIB {

    /**
     * With both dates set, the tests see a single violation on ibDatumBehandlungsendeLE, and its
     * own text covers both filled and both empty, so it is not this default.
     */
    String message() default "Behandlungsende oder Behandlungsabbruch muss angegeben werden";

    /**
     * The tests validate it in the QsFinish group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
