/*
 * Declares a call that requests a report by id and traegerCode.
 */
package at.mimetor.kfoqsdb.service.reporting.service;

import javax.naming.NamingException;

public interface ReportRestClient {

	boolean generateReport(Long selectedReportId, String traegerCode) throws NamingException;


}
