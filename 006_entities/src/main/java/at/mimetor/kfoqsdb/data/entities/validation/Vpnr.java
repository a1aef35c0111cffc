/*
 * Declares a field constraint for contract partner numbers whose check is done by VpnrValidator.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.VpnrValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Eine sechsstellige Vertragspartnernummer mit gültiger Prüfziffer.
 */
@Documented
@Constraint(validatedBy = VpnrValidator.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Vpnr {

    String message() default "muss einer g\u00fcltigen VPNR entsprechen";

    /**
     * Without named groups the rule runs only in the Default group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
