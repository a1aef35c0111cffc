package at.mimetor.kfo.auswertung.rest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Calls the report service started by bin/kfoqsdb-server.sh the way ReportRestClientImpl does, with
 * a DIGEST login, and looks into its database.
 */
abstract class ReportServiceSupport {

    /**
     * The server's run directory comes from a system property. The log, archive and zup folders of
     * the subclasses lie below it.
     */
    static final File RUN = new File(System.getProperty("kfoqsdb.it.run.dir"));

    /**
     * GET below /auswertung/kfo as the given user; the answer's status and body as "200 true".
     */
    static String get(String user, String path) throws Exception {
        BasicCredentialsProvider credentials = new BasicCredentialsProvider();
        // Every test user's password equals its name. AuthScope.ANY lets the client answer the
        // DIGEST challenge for any host.
        credentials.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, user));
        try (CloseableHttpClient client = HttpClients.custom().setDefaultCredentialsProvider(credentials).build();
             CloseableHttpResponse response = client.execute(
                     new HttpGet(System.getProperty("kfoqsdb.it.url") + "/auswertung/kfo" + path))) {
            // The status comes first, so a refusal can be checked by the first three characters.
            return response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity());
        }
    }
}
