/*
 * Plain holder for a report's header and column list, keeping the list reference as passed.
 */
package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import at.mimetor.kfoqsdb.service.reporting.layout.Column;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportLayout;

import java.util.List;

public class ReportLayoutImpl implements ReportLayout {
	private String header;
	private List<Column> columns;

	/**
	 * Leaves header and columns null, so both getters then return null.
	 */
	public ReportLayoutImpl() {
	}

	public ReportLayoutImpl(String header, List<Column> columns) {
		this.header = header;
		this.columns = columns;
	}

	public String getHeader() {
		return header;
	}

	public List<Column> getColumns() {
		return columns;
	}

}
