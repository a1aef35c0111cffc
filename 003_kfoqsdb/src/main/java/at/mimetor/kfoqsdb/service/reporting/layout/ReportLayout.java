/*
 * Pairs a report's header text with its ordered column list.
 */
package at.mimetor.kfoqsdb.service.reporting.layout;

import java.util.List;

public interface ReportLayout {

	String getHeader();

	List<Column> getColumns();
}
