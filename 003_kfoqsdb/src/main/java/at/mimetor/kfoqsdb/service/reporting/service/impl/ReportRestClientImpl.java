/*
 * Triggers a report on a remote REST service by sending an HTTP GET with the report id and
 * traegerCode as query parameters, then reading a boolean from the response body. Before each
 * request the server URL, path and digest credentials are read from JNDI into the instance fields,
 * so every call uses the values bound at that moment.
 */
package at.mimetor.kfoqsdb.service.reporting.service.impl;

import at.mimetor.kfoqsdb.service.reporting.service.ReportRestClient;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;

public class ReportRestClientImpl implements ReportRestClient {

	/**
	 * Filled by doLookUp; empty until the first generateReport call.
	 */
	String serverUrl;
	String restPath;
	String user;
	String pw;

	@Override
	public boolean generateReport(Long selectedReportId, String traegerCode) throws NamingException {

		Client client = ClientBuilder.newClient();
		// The client is closed after each call, with its connections, whatever the outcome.
		try {
			// A failed lookup throws NamingException before any request is sent; the finally block
			// still closes the client.
			this.doLookUp();

			HttpAuthenticationFeature feature = HttpAuthenticationFeature.universalBuilder().credentialsForDigest(this.user, this.pw).build();
			client.register(feature);

			// serverUrl and restPath are joined with no separator, so one of them must carry the
			// slash between host and path.
			WebTarget webTarget = client.target(this.serverUrl + this.restPath).queryParam("report", selectedReportId)
					.queryParam("traeger", traegerCode);

			Response response = webTarget.request().get();
			String responseText = response.readEntity(String.class);
			if (responseText != null && !responseText.isEmpty()) {
				// parseBoolean yields true only for "true" in any letter case; any other text,
				// such as "yes", yields false.
				return Boolean.parseBoolean(responseText);
			}

			// A null or empty body becomes an unchecked ProcessingException, raised after the
			// client is closed.
			throw new ProcessingException("Kein Rückgabewert");
		} finally {
			client.close();
		}

	}

	public void doLookUp() throws NamingException {
		serverUrl = InitialContext
				.doLookup("java:global/at/mimetor/kfoqsdb/serverUrl");
		restPath = InitialContext
				.doLookup("java:global/at/mimetor/kfoqsdb/restPath");
		user = InitialContext
				.doLookup("java:global/at/mimetor/kfoqsdb/user");
		pw = InitialContext
				.doLookup("java:global/at/mimetor/kfoqsdb/pw");
	}

}
