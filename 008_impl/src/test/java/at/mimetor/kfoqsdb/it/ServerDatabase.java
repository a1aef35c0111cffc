/*
 * JDBC helpers for integration tests that query or change the database of a running server,
 * opening a new connection for each call and closing it again. rows flattens a result set into
 * strings that are easy to assert on, execute runs one update, and both bind their parameters by
 * position through prepare.
 */
package at.mimetor.kfoqsdb.it;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The database of the server that bin/kfoqsdb-server.sh starts, for the integration tests.
 */
public final class ServerDatabase {

    private ServerDatabase() {
    }

    public static Connection connect() throws SQLException {
        // The JDBC URL comes from the system property kfoqsdb.it.jdbc.url, which must be set for
        // the tests to connect.
        return DriverManager.getConnection(System.getProperty("kfoqsdb.it.jdbc.url"), "kfoqsdb", "kfoqsdb");
    }

    /**
     * The rows of a query, each row's columns joined with "|".
     */
    public static List<String> rows(String sql, Object... parameters) throws SQLException {
        // try-with-resources closes result set, statement and connection in reverse order, also
        // when reading fails.
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, parameters);
             ResultSet resultSet = statement.executeQuery()) {
            List<String> rows = new ArrayList<>();
            while (resultSet.next()) {
                StringBuilder row = new StringBuilder();
                // JDBC columns are numbered from 1, so the loop runs from 1 up to the column count
                // inclusive.
                for (int column = 1; column <= resultSet.getMetaData().getColumnCount(); column++) {
                    // A separator goes before every column but the first; an SQL NULL is appended
                    // as the text "null", so a row 12, NULL reads "12|null".
                    row.append(column > 1 ? "|" : "").append(resultSet.getString(column));
                }
                rows.add(row.toString());
            }
            return rows;
        }
    }

    public static void execute(String sql, Object... parameters) throws SQLException {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, parameters)) {
            statement.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object... parameters) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        // JDBC parameters are numbered from 1, so parameters[0] binds the first ?; setObject
        // leaves the type mapping to the driver.
        for (int i = 0; i < parameters.length; i++) {
            statement.setObject(i + 1, parameters[i]);
        }
        return statement;
    }
}
