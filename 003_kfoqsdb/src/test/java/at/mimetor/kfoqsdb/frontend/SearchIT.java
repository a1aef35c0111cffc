/*
 * Covers what a logged-in user sees and may reach. This includes the start page details and
 * navigation by role, searching the carrier's entries by VSNR, VPNR or name, taking over another
 * carrier's entry, and partner lookup on the new-entry form. Results are read through ids as the
 * first-column values of a table, and every search fills all three fields.
 */
package at.mimetor.kfoqsdb.frontend;

import static at.mimetor.kfoqsdb.it.ServerDatabase.execute;
import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;
import com.gargoylesoftware.htmlunit.html.HtmlTable;
import com.gargoylesoftware.htmlunit.html.HtmlTableRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Start page and navigation, search, take-over from another carrier, partner
 * search.
 */
public class SearchIT extends FrontendSupport {

    private static final String VSNR_TAKEOVER = "3019200305";

    /**
     * The IDs in the result table of the page.
     */
    private static List<String> ids(HtmlPage page, String table) {
        List<String> ids = new ArrayList<>();
        // Only the first table body is read, so header rows are not counted, and cell 0 holds the
        // ID.
        for (HtmlTableRow row : page.<HtmlTable>getHtmlElementById(table).getBodies().get(0).getRows()) {
            ids.add(row.getCell(0).asNormalizedText());
        }
        return ids;
    }

    private static HtmlPage search(HtmlPage page, String vsnr, String vpnr, String name) throws Exception {
        // A null criterion is typed as an empty field, so each search also clears whatever the
        // previous search entered.
        type(page, "search:vsnr", vsnr);
        type(page, "search:vpnr", vpnr);
        type(page, "search:name", name);
        return click(page, "search:suchen");
    }

    @Test
    public void startPageNamesUserAndCarrierAndNavigationFollowsTheRoles() throws Exception {
        HtmlPage page = login("bearb13");
        assertEquals("bearb13", text(page, "benutzer"));
        assertEquals("13", text(page, "traeger"));
        page = click(page, "navi:search");
        assertEquals("KFO QS-DB - Suche", page.getTitleText());
        assertEquals("KFO QS-DB - Start", click(page, "navi:home").getTitleText());

        HtmlPage leser = login("leser12");
        // A reader gets no link for creating entries.
        assertTrue(leser.getElementById("navi:neu") == null);
        leser = click(click(leser, "navi:search"), "search:ergebnis:0:ansehen");
        // the edit action needs ADMIN or BEARB
        leser.getWebClient().getOptions().setThrowExceptionOnFailingStatusCode(false);
        // Clicking edit anyway returns a response with status 500 instead of the edit page.
        assertEquals(500, leser.getHtmlElementById("navi:edit").click().getWebResponse().getStatusCode());
    }

    @Test
    public void searchByVsnrVpnrOrNameWithinTheCarrier() throws Exception {
        HtmlPage page = click(login("bearb12"), "navi:search");
        // the default list: the carrier's own entries, newest first
        List<String> own = ids(page, "search:ergebnis");
        // Only the last four IDs are checked, because entries made by other tests have higher IDs
        // and are listed before them.
        assertEquals(Arrays.asList("6", "5", "2", "1"), own.subList(own.size() - 4, own.size()));
        assertFalse(own.contains("3") || own.contains("4"));
        // Each single criterion narrows the list to the matching entries of the carrier.
        assertEquals(Arrays.asList("1"), ids(search(page, "1237010180", null, null), "search:ergebnis"));
        page = search(page, null, "234560", null);
        assertEquals(Arrays.asList("2"), ids(page, "search:ergebnis"));
        page = search(page, null, null, "Zahn");
        assertEquals(Arrays.asList("6", "5", "1"), ids(page, "search:ergebnis"));
        // A name search is protocolled, with the name stored as the third criterion.
        assertTrue(rows("SELECT 1 FROM ge1001 WHERE logid = 'KFOQER' AND bearbgrund = 'Suche' AND benutzerid = 'bearb12' "
                + "AND auswahlkriterium3 = 'Zahn'").size() > 0);

        // An invalid VSNR and a two-letter name are both rejected, and the table keeps the
        // previous result of 6, 5, 1.
        page = search(page, "1234567890", null, "Za");
        assertTrue(messages(page), messages(page).contains("muss eine gültige Sozialversicherungsnummer sein"));
        assertTrue(messages(page), messages(page).contains("muss mindestens 3 Zeichen enthalten"));
        assertEquals(Arrays.asList("6", "5", "1"), ids(page, "search:ergebnis"));
    }

    @Test
    public void entryOfAnotherCarrierIsTakenOver() throws Exception {
        // The audit rows and entry 900 are removed first, so the insert succeeds and exactly one
        // audit row exists on repeated runs.
        execute("DELETE FROM audit WHERE qsid = 900");
        execute("DELETE FROM \"QsEintrag\" WHERE \"ID\" = 900");
        execute("INSERT INTO \"QsEintrag\" (\"ID\", \"Leistungsart\", \"Status\", \"LZTraeger\", \"QSTraeger\", \"ABRTraeger\", "
                + "\"VsNr\", \"VpNr\") VALUES (900, 'HB', 'BEGINN', '13', '13', '13', ?, '345670')", VSNR_TAKEOVER);

        HtmlPage page = click(login("bearb12"), "navi:takeover");
        type(page, "takeover:vsnr", VSNR_TAKEOVER);
        page = click(page, "takeover:suchen");
        // Searching with the VSNR alone is refused, because both numbers must be given.
        assertTrue(messages(page), messages(page).contains("Es sind VPNR und VSNR anzugeben"));

        type(page, "takeover:vpnr", "345670");
        page = click(page, "takeover:suchen");
        assertEquals(Arrays.asList("900"), ids(page, "takeover:ergebnis"));
        page = click(page, "takeover:ergebnis:0:uebernehmen");

        // Taking over moves the QS and ABR carrier from 13 to 12.
        assertEquals(Arrays.asList("12|12"), rows("SELECT \"QSTraeger\", \"ABRTraeger\" FROM \"QsEintrag\" WHERE \"ID\" = 900"));
        // The takeover writes one TAKEOVER audit row holding user, carrier, old value 13 and new
        // value 12.
        assertEquals(Arrays.asList("TAKEOVER|bearb12|12|13|12"),
                rows("SELECT identifier, bereuser, trager, valueold, valuenew FROM audit WHERE qsid = 900"));
        // The KFOTBT protocol row records old carrier 13 and new carrier 12 as its first two
        // criteria.
        assertTrue(rows("SELECT 1 FROM ge1001 WHERE logid = 'KFOTBT' AND auswahlkriterium1 = '13' "
                + "AND auswahlkriterium2 = '12'").size() > 0);
        // After the takeover, no take-over button is left on the page.
        assertFalse(page.asNormalizedText().contains("Übernehmen"));
    }

    @Test
    public void partnerFoundByNameIsPutIntoTheEntry() throws Exception {
        HtmlPage page = click(login("bearb12"), "navi:neu");
        type(page, "edit:nameSuche", "Kiefer");
        page = click(page, "edit:vpSuchen");
        // Two partners match the name search, in this order.
        assertEquals(Arrays.asList("345670", "456780"), ids(page, "edit:partner"));
        page = click(page, "edit:partner:0:uebernehmen");
        assertEquals("345670", page.<HtmlInput>getHtmlElementById("edit:vpnr").getValueAttribute());
        assertEquals("Dr. Bernd Kiefer", page.<HtmlInput>getHtmlElementById("edit:name").getValueAttribute());
        // Taking row 0 fills the VPNR, the name and the selected federal state into the entry
        // form.
        assertEquals("Niederösterreich",
                page.<HtmlSelect>getHtmlElementById("edit:bundesland").getSelectedOptions().get(0).getText());
    }
}
