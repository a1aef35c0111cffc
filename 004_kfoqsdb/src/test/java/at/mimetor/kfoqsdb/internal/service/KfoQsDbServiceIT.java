/*
 * Calls the deployed SOAP endpoint over plain HTTP. It fetches the WSDL and posts hand-written
 * envelopes for both operations, including one with a non-numeric argument. The call helper
 * reduces each response to the status code, a space and the body, so a test checks the code as a
 * prefix and the content as a substring.
 */
package at.mimetor.kfoqsdb.internal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

/**
 * The deployed KfoQsDbService publishes its WSDL and answers both operations.
 */
public class KfoQsDbServiceIT {

    private static final String ENDPOINT = System.getProperty("kfoqsdb.it.url") + "/templ/ws/KfoQsDbService/KfoQsDbService";

    private static String call(HttpUriRequest request) throws Exception {
        // The client and the response are both closed when the call returns, including when
        // reading the body throws.
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(request)) {
            return response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        }
    }

    private static String soap(String body) throws Exception {
        HttpPost post = new HttpPost(ENDPOINT);
        // This builds a SOAP 1.1 envelope in which prefix k binds the service namespace that the
        // operation elements in the body use.
        post.setEntity(new StringEntity("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "xmlns:k=\"http://www.sozvers.at/kfoqsdb-service/\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>",
                ContentType.create("text/xml", StandardCharsets.UTF_8)));
        return call(post);
    }

    @Test
    public void wsdlIsServedAndBothOperationsAnswer() throws Exception {
        String wsdl = call(new HttpGet(ENDPOINT + "?wsdl"));
        assertTrue(wsdl.startsWith("200 "));
        assertTrue(wsdl.contains("<wsdl:operation name=\"getQsEintrag\">"));
        assertTrue(wsdl.contains("<wsdl:operation name=\"setQsEintrag\">"));

        String empty = soap("<k:getQsEintrag/>");
        // getQsEintrag called without arguments answers with an empty response element.
        assertTrue(empty, empty.startsWith("200 ") && empty.contains("<ns2:getQsEintragResponse xmlns:ns2=\"http://www.sozvers.at/kfoqsdb-service/\"/>"));
        // setQsEintrag called with three positional arguments is accepted.
        String stored = soap("<k:setQsEintrag><arg0>1</arg0><arg1>1237010180</arg1><arg2>123450</arg2></k:setQsEintrag>");
        assertTrue(stored, stored.startsWith("200 ") && stored.contains("<ns2:setQsEintragResponse"));

        // A non-number as the first argument gets status 500 and the soap:Client code, which
        // places the error with the caller.
        String fault = soap("<k:setQsEintrag><arg0>eins</arg0></k:setQsEintrag>");
        assertEquals("500", fault.substring(0, 3));
        assertTrue(fault, fault.contains("<faultcode>soap:Client</faultcode>"));
    }
}
