/*
 * Uploads CSV import files through the upload page while logged in as bearb12, then checks the
 * result in two places: the messages on the returned page and the rows in the QsEintrag and
 * FileUpload tables. Each test builds the file text from HEADER plus row strings, writes it into a
 * temporary folder and submits it with the overwrite box either set or cleared. Before every test,
 * the entries for the VSNRs used here are deleted, so no test sees entries left by an earlier
 * import of the same keys.
 */
package at.mimetor.kfoqsdb.frontend;

import static at.mimetor.kfoqsdb.it.ServerDatabase.execute;
import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlFileInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A CSV import file uploaded; good rows are stored, bad rows reported by row and column.
 */
public class ImportIT extends FrontendSupport {

    /**
     * The expected first line holds thirty semicolon-separated column names, and the row strings
     * below give their values in this order. A file with a different header line is refused, as
     * the last test shows.
     */
    private static final String HEADER = "Satzart;QS Traeger;Ersteller;Erstelldatum;VPNR;Partnerart;VP Name;VP Bundesland;"
            + "Laendercode;Fachgebiet;ABR Traeger;VSNR;LZ Traeger;Leistungsart;IOTN-Grad LE;IOTN Feststellungsdatum LE;"
            + "IOTN-Grad QS;IOTN Feststellungsdatum QS;Indikation LE;Indikation Feststellungsdatum LE;Indikation QS;"
            + "Indikation Feststellungsdatum QS;Erfolgsannahme;Datum Behandlungsende LE;PAR-Index Anfangswert;"
            + "Datum Behandlungsbeginn HB LE;PAR-Index Endwert;Datum Behandlungsende HB LE;Datum Behandlungsabbruch LE;"
            + "VPNR nicht validieren\n";
    /**
     * These are the VSNRs of the good HB and IB rows. The database checks select by them and the
     * cleanup removes their entries.
     */
    private static final String VSNR_HB = "3022010190";
    private static final String VSNR_IB = "3025150295";

    /**
     * Each test gets a fresh folder for its upload files, and JUnit deletes the folder after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void removeEntries() throws Exception {
        // The VSNR of the bad row is deleted too, so nothing stored under it by an earlier run is
        // left. FileUpload rows are not deleted, which is why the upload record is looked up by
        // its newest ID.
        execute("DELETE FROM \"QsEintrag\" WHERE \"VsNr\" IN (?, ?, ?)", VSNR_HB, VSNR_IB, "1238010180");
    }

    /**
     * A finished HB row with the given PAR end value.
     */
    private static String hb(String parEndwert) {
        // The fields follow HEADER: Satzart A, carrier 12 as QS, ABR and LZ carrier, Leistungsart
        // HB, and a PAR start value of 20. Only the PAR end value varies, so uploads of this row
        // share one uniqueness key but carry a value the test can read back.
        return "A;12;import12;01.06.2025;500025;VP;Dr. Import;W;AT;30;12;" + VSNR_HB + ";12;HB;IOTN4;01.05.2025;IOTN4;"
                + "02.05.2025;;;;;;;20;01.06.2025;" + parEndwert + ";01.06.2026;;false\n";
    }

    private HtmlPage upload(HtmlPage page, String name, String content, boolean overwrite) throws Exception {
        // The method navigates to the upload page from whatever page it is given, so uploads can
        // be chained on the page each upload returns.
        page = click(page, "navi:upload");
        File file = new File(folder.getRoot(), name);
        // The file name on disk becomes the uploaded name that the messages and
        // FileUpload.FileName show.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        page.<HtmlFileInput>getHtmlElementById("upload:datei").setFiles(file);
        // The box is set explicitly either way, because the overwrite test relies on a cleared box
        // rejecting a duplicate and a checked box replacing it.
        page.<HtmlCheckBoxInput>getHtmlElementById("upload:overwrite").setChecked(overwrite);
        return click(page, "upload:hochladen");
    }

    @Test
    public void goodRowsAreStoredAndBadRowsReportedByRowAndColumn() throws Exception {
        // This IB row has indication values and no end or PAR fields, and it is expected to be
        // stored with status BEGINN.
        String ib = "B;12;import12;01.06.2025;500030;VP;Ambulatorium Import;W;AT;30;12;" + VSNR_IB
                + ";12;IB;IOTN5;01.05.2025;IOTN5;02.05.2025;5a;03.05.2025;5a;04.05.2025;;;;;;;;\n";
        // This row matches the good HB row except for an impossible IOTN LE date. It must be
        // reported as row 4, and its VSNR still ends up with the good row's entry.
        String badDate = "A;12;import12;01.06.2025;500025;VP;Dr. Import;W;AT;30;12;" + VSNR_HB
                + ";12;HB;IOTN4;32.13.2025;IOTN4;02.05.2025;;;;;;;20;01.06.2025;5;01.06.2026;;false\n";
        // This row breaks three rules at once: the VPNR is empty, the VSNR is invalid, and the ABR
        // carrier is 13 while the QS carrier is 12. All three errors are expected under row 5.
        String badEntry = "A;12;import12;01.06.2025;;VP;Dr. Import;W;AT;30;13;1238010180;12;HB;IOTN4;01.05.2025;IOTN4;"
                + "02.05.2025;;;;;;;20;01.06.2025;5;01.06.2026;;false\n";
        // The header counts as row 1, so the good HB row is row 2, IB row 3, the bad date row 4
        // and the bad entry row 5. These are the row numbers the messages below refer to.
        HtmlPage page = upload(login("bearb12"), "import-1.csv", HEADER + hb("5") + ib + badDate + badEntry, false);

        String messages = messages(page);
        assertTrue(messages, messages.contains("Hochgeladen: import-1.csv"));
        assertTrue(messages, messages.contains("Validierungsfehler in Zeile:4 |IOTN Feststellungsdatum LE '32.13.2025' "
                + "entspricht nicht dem Format 'dd.MM.yyyy'"));
        assertTrue(messages, messages.contains("Zeile:5 |VPNR darf nicht leer sein"));
        assertTrue(messages, messages.contains("Zeile:5 |VSNR muss einer gültigen VSNR oder BTNR entsprechen!"));
        assertTrue(messages, messages.contains("Zeile:5 |Abrechnungszustaendiger Traeger und Qs Trager müssen gleich sein"));
        // Only the two good rows are stored, each linked to this upload. ORDER BY 1 puts HB before
        // IB, and the IB row has no PAR end value.
        assertEquals(Arrays.asList("HB|ENDE|5|import-1.csv", "IB|BEGINN|null|import-1.csv"),
                rows("SELECT q.\"Leistungsart\", q.\"Status\", q.\"PAREndwert\", f.\"FileName\" FROM \"QsEintrag\" q "
                        + "JOIN \"FileUpload\" f ON f.\"Id\" = q.\"FileUploadId\" WHERE \"VsNr\" IN (?, ?) ORDER BY 1", VSNR_HB, VSNR_IB));
        // The newest upload with this name records the user, the carrier, 4 data rows (the header
        // is not counted) and the flag marking a file with errors.
        assertEquals(Arrays.asList("bearb12|12|4|t"), rows("SELECT \"Benutzer\", \"Traeger\", \"Zeilen\", \"Fehlerhaft\" "
                + "FROM \"FileUpload\" WHERE \"FileName\" = 'import-1.csv' ORDER BY \"Id\" DESC LIMIT 1"));
        // The uploaded file also appears in the page's upload list.
        assertTrue(text(page, "uploads:liste").contains("import-1.csv"));
    }

    @Test
    public void entryOfTheSameKeyIsOverwrittenOnlyWhenAsked() throws Exception {
        // The first upload stores the HB row with PAR end value 5.
        HtmlPage page = upload(login("bearb12"), "import-2.csv", HEADER + hb("5"), false);
        page = upload(page, "import-3.csv", HEADER + hb("7"), false);
        // The same key uploaded without overwrite is refused at the single data row, which is row
        // 2.
        assertTrue(messages(page), messages(page).contains("Validierungsfehler in Zeile:2 |Eindeutigkeitsschlüssel verletzt!"));
        page = upload(page, "import-4.csv", HEADER + hb("9"), true);
        // With overwrite set, the row replaces the stored one: a single row with value 9 remains
        // rather than a second entry.
        assertEquals(Arrays.asList("9"), rows("SELECT \"PAREndwert\" FROM \"QsEintrag\" WHERE \"VsNr\" = ?", VSNR_HB));
    }

    @Test
    public void fileWithoutTheLayoutIsRefusedAsAWhole() throws Exception {
        // With only a two-column header, the whole file is refused even though overwrite is set.
        HtmlPage page = upload(login("bearb12"), "falsch.csv", "VSNR;VPNR\n" + VSNR_HB + ";500025\n", true);
        assertTrue(messages(page), messages(page).contains("Import File ist nicht wohlgeformt!"));
        // No upload record is written for the refused file at all.
        assertEquals(Arrays.asList(), rows("SELECT 1 FROM \"FileUpload\" WHERE \"FileName\" = 'falsch.csv'"));
    }
}
