/*
 * Seeds notifications for carriers 13 and 12, then logs in as bearb13 to check the unread counter
 * on the start page and the order of the list. It also checks that only carrier 13's notifications
 * appear, and follows marking read, marking unread and deleting all the way through to the table.
 */
package at.mimetor.kfoqsdb.frontend;

import static at.mimetor.kfoqsdb.it.ServerDatabase.execute;
import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.Arrays;

import org.junit.Test;

/**
 * The carrier's notifications listed, marked read and unread, deleted.
 */
public class NotificationIT extends FrontendSupport {

    @Test
    public void notificationsAreMarkedAndDeleted() throws Exception {
        // Carrier 13's notifications are cleared first, so the counter and the list hold exactly
        // the two rows inserted for it.
        execute("DELETE FROM \"Benachrichtigung\" WHERE \"TraegerId\" = '13'");
        execute("INSERT INTO \"Benachrichtigung\" (\"ID\", \"Erstelldatum\", \"Gelesen\", \"Titel\", \"Text\", \"TraegerId\") "
                + "VALUES (801, '2026-12-01', false, 'Neue Auswertung', 'erste.xlsx', '13'), "
                + "(802, '2026-12-02', false, 'Neue Auswertung', 'zweite.xlsx', '13'), "
                + "(803, '2026-12-02', false, 'Neue Auswertung', 'fremd.xlsx', '12')");

        HtmlPage page = login("bearb13");
        assertEquals("2", text(page, "ungelesen"));
        page = click(page, "navi:notifications");
        String list = text(page, "notifications:liste");
        // The later-created 802 is listed before 801, and carrier 12's 803 is absent.
        assertTrue(list, list.indexOf("zweite.xlsx") < list.indexOf("erste.xlsx") && !list.contains("fremd.xlsx"));

        // Row 0 is therefore 802, so 802 becomes read while 801 stays unread.
        page = click(page, "notifications:liste:0:gelesen");
        assertEquals(Arrays.asList("801|f", "802|t"), rows("SELECT \"ID\", \"Gelesen\" FROM \"Benachrichtigung\" "
                + "WHERE \"TraegerId\" = '13' ORDER BY 1"));
        page = click(page, "navi:home");
        assertEquals("1", text(page, "ungelesen"));

        // Row 0 (802) is made unread again, then row 1 (801) is deleted, which leaves only 802 and
        // leaves it unread.
        page = click(click(page, "navi:notifications"), "notifications:liste:0:ungelesen");
        page = click(page, "notifications:liste:1:loeschen");
        assertEquals(Arrays.asList("802|f"), rows("SELECT \"ID\", \"Gelesen\" FROM \"Benachrichtigung\" "
                + "WHERE \"TraegerId\" = '13' ORDER BY 1"));
        assertTrue(!text(page, "notifications:liste").contains("erste.xlsx"));
    }
}
