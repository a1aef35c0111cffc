package at.mimetor.kfoqsdb.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.DefaultCredentialsProvider;
import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.attachment.Attachment;
import com.gargoylesoftware.htmlunit.attachment.CollectingAttachmentHandler;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;

/**
 * Drives the deployed front end (bin/kfoqsdb-server.sh) like a browser, logged in as a seeded user,
 * and looks into its database.
 */
public abstract class FrontendSupport {

    /**
     * The property must be set when the tests run; if it is missing, the concatenation yields a
     * URL starting with "null".
     */
    protected static final String URL = System.getProperty("kfoqsdb.it.url") + "/kfoqsdb/";

    /**
     * This holds every browser opened by login in the current test, so each one is closed
     * afterwards, including several logins in one test.
     */
    private final List<WebClient> clients = new ArrayList<>();

    @After
    public void closeBrowsers() {
        clients.forEach(WebClient::close);
    }

    /**
     * The start page, logged in as the user (password = user name).
     */
    protected HtmlPage login(String user) throws Exception {
        WebClient browser = new WebClient();
        browser.getOptions().setCssEnabled(false);
        DefaultCredentialsProvider credentials = new DefaultCredentialsProvider();
        credentials.addCredentials(user, user);
        browser.setCredentialsProvider(credentials);
        // Registered so that closeBrowsers closes it after the test.
        clients.add(browser);
        return browser.getPage(URL + "home.xhtml");
    }

    protected static HtmlPage click(HtmlPage page, String id) throws Exception {
        Page next = page.getHtmlElementById(id).click();
        // The message carries the response body, so a click that answers with a download or a
        // non-HTML error shows what came back.
        assertTrue("no page after " + id + ": " + next.getWebResponse().getContentAsString(), next instanceof HtmlPage);
        return (HtmlPage) next;
    }

    /**
     * The file that clicking the element downloads; the page stays in the browser window.
     */
    protected static Page download(HtmlPage page, String id) throws Exception {
        List<Attachment> attachments = new ArrayList<>();
        // The handler stays on the browser, so later downloads through it are collected instead of
        // replacing the page in the window.
        page.getWebClient().setAttachmentHandler(new CollectingAttachmentHandler(attachments));
        page.getHtmlElementById(id).click();
        // Exactly one file is expected; zero or two downloads fail here before get(0) is reached.
        assertEquals("downloads of " + id, 1, attachments.size());
        return attachments.get(0).getPage();
    }

    protected static void type(HtmlPage page, String id, String value) {
        // A null value clears the field.
        page.<HtmlInput>getHtmlElementById(id).setValueAttribute(value == null ? "" : value);
    }

    /**
     * Chooses the option; the page in the window afterwards, which is a new one where the choice
     * submits the form.
     */
    protected static HtmlPage select(HtmlPage page, String id, String label) {
        // This fails if no option has the label.
        page.<HtmlSelect>getHtmlElementById(id).getOptionByText(label).setSelected(true);
        // The current page of the window is returned; where the choice does not submit, that is
        // the same page that was passed in.
        return (HtmlPage) page.getEnclosingWindow().getEnclosedPage();
    }

    protected static String text(HtmlPage page, String id) {
        return page.<HtmlElement>getHtmlElementById(id).asNormalizedText();
    }

    protected static String messages(HtmlPage page) {
        // Pages without a message area give "", so contains checks fail instead of throwing.
        return page.getElementById("messages") == null ? "" : text(page, "messages");
    }
}
