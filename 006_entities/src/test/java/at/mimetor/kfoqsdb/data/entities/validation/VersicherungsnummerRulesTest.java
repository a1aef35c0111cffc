/*
 * Calls the static number checks of VersicherungsnummerValidator directly, without Bean
 * Validation, and pins accepted and rejected samples for VSNR, BTNR and VPNR.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.mimetor.kfoqsdb.data.entities.validation.costum.VersicherungsnummerValidator;

import org.junit.Test;

public class VersicherungsnummerRulesTest {

    @Test
    public void vsnrNeedsTenDigitsRunningNumberChecksumAndBirthDate() {
        // 1237010180 is the valid base case; the rejected samples below differ from it in one
        // digit, in length or in the letters at the end.
        assertTrue(VersicherungsnummerValidator.validateVSNR("1237010180"));
        assertTrue(VersicherungsnummerValidator.validateVSNR("2345011310")); // month 13 counts as 12
        // Differs from the valid base only in the fourth digit.
        assertFalse(VersicherungsnummerValidator.validateVSNR("1238010180")); // check digit
        assertFalse(VersicherungsnummerValidator.validateVSNR("0998010180")); // running number below 100
        assertFalse(VersicherungsnummerValidator.validateVSNR("7909310299")); // 31 February
        assertFalse(VersicherungsnummerValidator.validateVSNR("123701018")); // length
        // The valid base with its last two digits replaced by letters.
        assertFalse(VersicherungsnummerValidator.validateVSNR("12370101AB"));
    }

    @Test
    public void btnrStartsWithZeroAndRunningNumberAboveTen() {
        // 0138010180 starts with 0 and is accepted as a BTNR.
        assertTrue(VersicherungsnummerValidator.validateBTNR("0138010180"));
        assertFalse(VersicherungsnummerValidator.validateBTNR("0103010180")); // running number 10
        // The valid VSNR base is not accepted as a BTNR, so the two checks are not
        // interchangeable.
        assertFalse(VersicherungsnummerValidator.validateBTNR("1237010180"));
    }

    @Test
    public void vpnrNeedsSixDigitsAndChecksum() {
        // 123450 passes, while 123451, differing only in the last digit, fails.
        assertTrue(VersicherungsnummerValidator.validateVPNR("123450"));
        assertFalse(VersicherungsnummerValidator.validateVPNR("123451"));
        assertFalse(VersicherungsnummerValidator.validateVPNR("12345"));
        // A null number gives false rather than an exception.
        assertFalse(VersicherungsnummerValidator.validateVPNR(null));
    }
}
