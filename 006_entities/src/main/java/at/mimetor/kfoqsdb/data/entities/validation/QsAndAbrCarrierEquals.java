/*
 * Declares a class-level constraint on an entry whose check is done by
 * QsAndAbrCarrierEqualsValidator.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.QsAndAbrCarrierEqualsValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * QS-Träger und abrechnungszuständiger Träger eines Eintrags sind gleich.
 */
@Documented
@Constraint(validatedBy = QsAndAbrCarrierEqualsValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface QsAndAbrCarrierEquals {

    /**
     * Reported on the entry itself, so its property path is empty; carriers 12 and 13 get it, 12
     * and 12 do not.
     */
    String message() default "Abrechnungszustaendiger Traeger und Qs Trager m\u00fcssen gleich sein";

    /**
     * The tests validate it in the QsCreation group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
