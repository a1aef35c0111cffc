/*
 * Runs the default Bean Validation validator on fresh entity objects within one group and keeps
 * only the violations of a single class-level constraint, so each assertion judges one rule
 * however many other constraints fail. Violations are compared as sorted "path: message" strings,
 * which makes their order irrelevant and shows which property each rule attaches its message to.
 * Each test changes one object step by step and validates again, covering a failing state and the
 * change that clears it.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import static org.junit.Assert.assertEquals;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;

import java.util.Date;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

/**
 * The class-level rules of an entry: date order, end or abort, carrier equality and the VSNR.
 */
public class EntryValidationTest {

    /**
     * One validator is shared by all tests, because a built validator holds no per-call state.
     */
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();
    /**
     * MARCH's millisecond value is smaller than APRIL's, so MARCH is always the earlier date in
     * the ordering checks.
     */
    private static final Date MARCH = new Date(1583020800000L);
    private static final Date APRIL = new Date(1585699200000L);

    /**
     * The violations of the class-level constraint, as "path: message".
     */
    private static Set<String> violations(Object entry, Class<?> group, Class<?> constraint) {
        // Validation of the whole object in the given group, narrowed by annotation type; a
        // violation on the object itself has an empty path and prints as ": message".
        return VALIDATOR.validate(entry, group).stream()
                .filter(v -> v.getConstraintDescriptor().getAnnotation().annotationType() == constraint)
                .map(v -> v.getPropertyPath() + ": " + v.getMessage())
                .collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * Sorted like the result of violations, so a failed assertion prints both sides in the same
     * order.
     */
    private static Set<String> set(String... values) {
        return new TreeSet<>(java.util.Arrays.asList(values));
    }

    @Test
    public void hbEndOrAbortLiesAfterTheBeginning() {
        HauptBenhandlung hb = new HauptBenhandlung();
        // Beginning APRIL and end MARCH: the end lies before the beginning and is reported on the
        // end field.
        hb.setHbDatumBehandlungsbeginnLE(APRIL);
        hb.setHbDatumBehandlungsendeLE(MARCH);
        assertEquals(set("hbDatumBehandlungsendeLE: muss nach dem Beginndatum liegen"),
                violations(hb, QsFinish.class, AnfangEndeDatumHB.class));
        // With the end cleared, an abort on the day of the beginning still fails, so the rule
        // needs a strictly later date.
        hb.setHbDatumBehandlungsendeLE(null);
        hb.setDatumBehandlungsabbruchLE(APRIL);
        assertEquals(set("datumBehandlungsabbruchLE: muss nach dem Beginndatum liegen"),
                violations(hb, QsFinish.class, AnfangEndeDatumHB.class));
        // A beginning in MARCH puts the abort after it, and no violation remains.
        hb.setHbDatumBehandlungsbeginnLE(MARCH);
        assertEquals(set(), violations(hb, QsFinish.class, AnfangEndeDatumHB.class));
    }

    @Test
    public void hbNeedsExactlyOneOfEndAndAbort() {
        HauptBenhandlung hb = new HauptBenhandlung();
        // A fresh object has neither date, which yields one message for each date field, each
        // naming the other date.
        assertEquals(set("datumBehandlungsabbruchLE: darf nicht gleichzeitig mit Behandlungsende LE leer sein!",
                "hbDatumBehandlungsendeLE: darf nicht gleichzeitig mit Datum Behandlungsabbruch LE leer sein!"),
                violations(hb, QsFinish.class, ValidBehandlungsendeOrBehandlungsabbruchHB.class));
        // With only the end set, the rule is met.
        hb.setHbDatumBehandlungsendeLE(APRIL);
        assertEquals(set(), violations(hb, QsFinish.class, ValidBehandlungsendeOrBehandlungsabbruchHB.class));
        // Setting the abort as well fails again; only the count of two violations is checked here.
        hb.setDatumBehandlungsabbruchLE(APRIL);
        assertEquals(2, violations(hb, QsFinish.class, ValidBehandlungsendeOrBehandlungsabbruchHB.class).size());
    }

    @Test
    public void ibEndOrAbortAfterIndicationAndNotBoth() {
        InterzeptiveBehandlung ib = new InterzeptiveBehandlung();
        ib.setIndikationDatumLE(APRIL);
        // An end on the day of the indication is rejected, so this rule also needs a strictly
        // later end.
        ib.setIbDatumBehandlungsendeLE(APRIL);
        assertEquals(set("ibDatumBehandlungsendeLE: muss nach dem Beginndatum liegen"),
                violations(ib, QsFinish.class, AnfangEndeDatumIB.class));
        // With both dates set, the IB rule reports once, on the end field, unlike the two
        // violations of HB.
        ib.setDatumBehandlungsabbruchLE(APRIL);
        assertEquals(set("ibDatumBehandlungsendeLE: darf nicht gleichzeitig mit Datum Behandlungsabbruch LE befüllt oder leer sein!"),
                violations(ib, QsFinish.class, ValidBehandlungsendeOrBehandlungsabbruchIB.class));
    }

    @Test
    public void qsAndAbrCarrierMustBeEqualAndVsnrValid() {
        QsEintrag entry = new QsEintrag();
        // Carriers 12 and 13 differ, and the VSNR is the one VersicherungsnummerRulesTest rejects
        // for its check digit.
        entry.setQsTraeger("12");
        entry.setAbrTraeger("13");
        entry.setVsnr("1238010180");
        // The carrier rule reports on the entry itself, hence the empty path before the colon.
        assertEquals(set(": Abrechnungszustaendiger Traeger und Qs Trager müssen gleich sein"),
                violations(entry, QsCreation.class, QsAndAbrCarrierEquals.class));
        assertEquals(set("vsnr: muss einer gültigen VSNR oder BTNR entsprechen!"),
                violations(entry, QsCreation.class, VsnrAndBtnr.class));
        // Equal carriers clear the first rule, and 0138010180, accepted there as a BTNR, clears
        // the second.
        entry.setAbrTraeger("12");
        entry.setVsnr("0138010180");
        assertEquals(set(), violations(entry, QsCreation.class, QsAndAbrCarrierEquals.class));
        assertEquals(set(), violations(entry, QsCreation.class, VsnrAndBtnr.class));
    }
}
