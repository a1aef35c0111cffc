/*
 * Declares a class-level constraint on an entry whose check is done by VsnrAndBtnrValidator.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.VsnrAndBtnrValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Die VSNR eines Eintrags ist eine gültige Versicherungs- oder Betreuungsnummer.
 */
@Documented
@Constraint(validatedBy = VsnrAndBtnrValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface VsnrAndBtnr {

    /**
     * The tests see it on the vsnr property: 1238010180 is rejected, while 0138010180, a valid
     * BTNR, passes.
     */
    String message() default "muss einer g\u00fcltigen VSNR oder BTNR entsprechen!";

    /**
     * The tests validate it in the QsCreation group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
