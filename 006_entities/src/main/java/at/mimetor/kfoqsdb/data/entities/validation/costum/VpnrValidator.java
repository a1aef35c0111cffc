/*
 * Bean Validation check for a VPNR string that delegates to VersicherungsnummerValidator.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.validation.Vpnr;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * This Class is a ConstraintValidator and validates the VPNR.
 */
public class VpnrValidator implements ConstraintValidator<Vpnr, String> {


    @Override
    public void initialize(Vpnr constraintAnnotation) {
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {

        // The static helper's result is returned as is, with the annotation's default message and
        // no custom violation.
        return VersicherungsnummerValidator.validateVPNR(value);
    }
}
