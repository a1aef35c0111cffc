package at.mimetor.kfo.auswertung.rest;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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

    static final File RUN = new File(System.getProperty("kfoqsdb.it.run.dir"));

    /**
     * GET below /auswertung/kfo as the given user; the answer's status and body as "200 true".
     */
    static String get(String user, String path) throws Exception {
        BasicCredentialsProvider credentials = new BasicCredentialsProvider();
        credentials.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, user));
        try (CloseableHttpClient client = HttpClients.custom().setDefaultCredentialsProvider(credentials).build();
             CloseableHttpResponse response = client.execute(
                     new HttpGet(System.getProperty("kfoqsdb.it.url") + "/auswertung/kfo" + path))) {
            return response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity());
        }
    }

    static Connection db() throws SQLException {
        return DriverManager.getConnection(System.getProperty("kfoqsdb.it.jdbc.url"), "kfoqsdb", "kfoqsdb");
    }

    /**
     * The rows of a query, each row's columns joined with "|".
     */
    static List<String> rows(String sql, Object... parameters) throws SQLException {
        try (Connection connection = db(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            List<String> rows = new ArrayList<>();
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    StringBuilder row = new StringBuilder();
                    for (int column = 1; column <= resultSet.getMetaData().getColumnCount(); column++) {
                        row.append(column > 1 ? "|" : "").append(resultSet.getString(column));
                    }
                    rows.add(row.toString());
                }
            }
            return rows;
        }
    }

    static void execute(String sql, Object... parameters) throws SQLException {
        try (Connection connection = db(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            statement.executeUpdate();
        }
    }
}
