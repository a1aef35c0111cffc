/*
 * Drives the entry form as carrier 12 users and checks each step both on the page and in the
 * database: the validation messages, the status reached and the rows written to the access
 * protocol table ge1001. Tests create entries for two fixed VSNRs through newEntry, find them
 * again through the search page, and read status and protocol back through the status and protocol
 * helpers. The entries and protocol rows of those VSNRs are deleted before each test, so every
 * count and joined string starts from nothing.
 */
package at.mimetor.kfoqsdb.frontend;

import static at.mimetor.kfoqsdb.it.ServerDatabase.execute;
import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * A QS entry entered by hand, finished, viewed and cancelled, with the checks of each
 * step and the access protocol it writes.
 */
public class QsEintragIT extends FrontendSupport {

    private static final String VSNR = "3014010190";
    private static final String VSNR_IF = "3017150295";

    @Before
    public void removeEntries() throws Exception {
        execute("DELETE FROM \"QsEintrag\" WHERE \"VsNr\" IN (?, ?)", VSNR, VSNR_IF);
        // Protocol rows are deleted as well, so protocol returns exactly the lines written by this
        // test, for example a single "bearb12/12".
        execute("DELETE FROM ge1001 WHERE auswahlkriterium1 IN (?, ?)", VSNR, VSNR_IF);
    }

    /**
     * The new entry page filled with an HB entry of carrier 12 for VSNR and partner 500004.
     */
    private HtmlPage newEntry(HtmlPage page, String vsnr, String leistungsart) throws Exception {
        page = click(page, "navi:neu");
        // The service type is chosen first and its returned page is kept. The choice submits the
        // form and replaces the page, so any field typed before it would be left on the old page.
        page = select(page, "edit:leistungsart", leistungsart);
        type(page, "edit:vsnr", vsnr);
        type(page, "edit:vpnr", "500004");
        type(page, "edit:name", "Dr. Neu");
        // The result of this choice is ignored, so it must leave the same page in the window.
        // Otherwise the fields typed after it would go to a stale page.
        select(page, "edit:art", "VP");
        type(page, "edit:abrTraeger", "12");
        type(page, "edit:lzTraeger", "12");
        select(page, "edit:iotnLe", "4");
        type(page, "edit:iotnDatumLE", "01.12.2026");
        select(page, "edit:iotnQs", "4");
        type(page, "edit:iotnDatumQS", "02.12.2026");
        return page;
    }

    private HtmlPage found(HtmlPage page, String vsnr) throws Exception {
        page = click(page, "navi:search");
        type(page, "search:vsnr", vsnr);
        return click(page, "search:suchen");
    }

    private static String status(String vsnr) throws Exception {
        // This joins all statuses of the VSNR in ID order, so after a cancel and re-entry it reads
        // "STORNIERT,BEGINN" with the older entry first.
        return String.join(",", rows("SELECT \"Status\" FROM \"QsEintrag\" WHERE \"VsNr\" = ? ORDER BY \"ID\"", vsnr));
    }

    private static String protocol(String logid, String vsnr) throws Exception {
        // This returns one "user/carrier" per protocol row with that log ID and VSNR, in
        // transaction order. Two writes would therefore show as "bearb12/12,bearb12/12".
        return String.join(",", rows("SELECT benutzerid || '/' || traegerid FROM ge1001 WHERE logid = ? "
                + "AND auswahlkriterium1 = ? ORDER BY transactionid", logid, vsnr));
    }

    @Test
    public void newEntryIsValidatedStoredAndBegun() throws Exception {
        HtmlPage page = click(login("bearb12"), "navi:neu");
        // An empty form is saved to trigger the checks, and the form counts as row 1 in the
        // messages.
        page = click(page, "edit:speichern");
        assertTrue(messages(page), messages(page).contains("Validierungsfehler in Zeile:1 |VPNR darf nicht leer sein"));
        assertTrue(messages(page), messages(page).contains("VSNR darf nicht leer sein"));

        page = newEntry(page, VSNR, "Hauptbehandlung");
        type(page, "edit:hbBeginn", "03.12.2026");
        type(page, "edit:parAnfangswert", "20");
        page = click(page, "edit:speichern");
        assertTrue(messages(page), messages(page).contains("Der Eintrag wurde erfolgreich gespeichert"));
        assertEquals("BEGINN", text(page, "edit:status"));
        // The partner name is read through the Partner table, so the save must also have stored
        // partner 500004 with its name.
        assertEquals(Arrays.asList("HB|12|500004|Dr. Neu|20"), rows("SELECT \"Leistungsart\", \"QSTraeger\", \"VpNr\", "
                + "p.\"PartnerName\", \"PARAnfangswert\" FROM \"QsEintrag\" JOIN \"Partner\" p USING (\"VpNr\") WHERE \"VsNr\" = ?", VSNR));
        // Creating the entry writes exactly one KFOQEA protocol row, holding user and carrier.
        assertEquals("bearb12/12", protocol("KFOQEA", VSNR));

        page = newEntry(page, VSNR, "Hauptbehandlung");
        type(page, "edit:hbBeginn", "03.12.2026");
        // Saving the same VSNR and type again is refused by the uniqueness key, and the single
        // status shows that no second row was stored.
        page = click(page, "edit:speichern");
        assertTrue(messages(page), messages(page).contains("Eindeutigkeitsschlüssel verletzt!"));
        assertEquals("BEGINN", status(VSNR));
    }

    @Test
    public void begunEntryIsFinishedAfterTheFinishChecks() throws Exception {
        HtmlPage page = newEntry(login("bearb12"), VSNR, "Hauptbehandlung");
        type(page, "edit:hbBeginn", "03.12.2026");
        type(page, "edit:parAnfangswert", "20");
        page = click(page, "edit:speichern");

        // Row 0 of the search result for this VSNR is the entry just saved.
        page = click(found(page, VSNR), "search:ergebnis:0:bearbeiten");
        type(page, "edit:hbEnde", "01.12.2026");
        page = click(page, "edit:speichern");
        // An end date before the begin date and a missing PAR end value are both reported, and the
        // status stays unchanged.
        assertTrue(messages(page), messages(page).contains("muss nach dem Beginndatum liegen"));
        assertTrue(messages(page), messages(page).contains("PAR-Index Endwert darf nicht leer sein!"));
        assertEquals("BEGINN", status(VSNR));

        type(page, "edit:hbEnde", "20.12.2026");
        type(page, "edit:parEndwert", "5");
        page = click(page, "edit:speichern");
        // A valid end date and a PAR end value finish the entry and write a KFOQEE protocol row.
        assertEquals("ENDE", text(page, "edit:status"));
        assertEquals("ENDE", status(VSNR));
        assertEquals("bearb12/12", protocol("KFOQEE", VSNR));
    }

    @Test
    public void iotnAssessmentIsFinishedAtOnce() throws Exception {
        // An IOTN assessment needs no treatment dates and goes from new straight to ENDE on its
        // first save.
        HtmlPage page = click(newEntry(login("bearb12"), VSNR_IF, "IOTN-Feststellung"), "edit:speichern");
        assertEquals("ENDE", text(page, "edit:status"));
        assertEquals("ENDE", status(VSNR_IF));
    }

    @Test
    public void viewedEntryIsReadOnlyAndProtocolled() throws Exception {
        // This opens a seeded entry as a reader. The protocol check uses contains because that
        // entry's protocol rows are not cleared between runs.
        HtmlPage page = click(found(login("leser12"), "4563150385"), "search:ergebnis:0:ansehen");
        assertEquals("BEGINN", text(page, "edit:status"));
        assertTrue(page.<HtmlInput>getHtmlElementById("edit:vsnr").isDisabled());
        assertFalse(page.asNormalizedText().contains("Speichern"));
        assertTrue(protocol("KFOQER", "4563150385").contains("leser12/12"));
    }

    @Test
    public void cancellationNeedsAReasonAndMayStartANewEntry() throws Exception {
        HtmlPage page = newEntry(login("bearb12"), VSNR, "Hauptbehandlung");
        type(page, "edit:hbBeginn", "03.12.2026");
        page = click(page, "edit:speichern");

        page = click(found(page, VSNR), "search:ergebnis:0:stornieren");
        page = click(page, "edit:stornieren");
        // Cancelling without a reason is refused, and the entry stays BEGINN.
        assertTrue(messages(page), messages(page).contains("Grund der Stornierung darf nicht lauten"));
        assertEquals("BEGINN", status(VSNR));

        // Choosing a reason does not replace the page, so the next click goes to the same page.
        select(page, "edit:stornoGrund", "Doppelerfassung");
        page = click(page, "edit:stornierenNeu");
        assertTrue(messages(page), messages(page).contains("Der Eintrag wurde erfolgreich storniert"));
        // The reason is stored as code 2, together with the user who cancelled.
        assertEquals(Arrays.asList("STORNIERT|2|bearb12"), rows("SELECT \"Status\", \"Stornogrund\", \"StornoBenutzer\" "
                + "FROM \"QsEintrag\" WHERE \"VsNr\" = ?", VSNR));
        assertEquals("bearb12/12", protocol("KFOQEE", VSNR));
        // the new entry takes over VSNR, partner and treatment start of the cancelled one
        assertEquals("NEU", text(page, "edit:status"));
        assertEquals(VSNR, page.<HtmlInput>getHtmlElementById("edit:vsnr").getValueAttribute());
        assertEquals("03.12.2026", page.<HtmlInput>getHtmlElementById("edit:hbBeginn").getValueAttribute());
        page = click(page, "edit:speichern");
        // The partner type is not carried over, so the new entry's first save is refused until a
        // type is chosen.
        assertTrue(messages(page), messages(page).contains("Partnerart darf nicht fehlen"));
        select(page, "edit:art", "VP");
        page = click(page, "edit:speichern");
        assertEquals("STORNIERT,BEGINN", status(VSNR));
    }
}
