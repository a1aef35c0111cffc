/*
 * Base for numeric columns: writes Numbers and numeric Strings as doubles and marks the column for
 * summing.
 */
package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import org.apache.poi.ss.usermodel.Cell;

public abstract class NumberColumn extends AbstractColumn {

	protected NumberColumn(String name, String dataId) {
		super(name, dataId);
	}

	public void setValue(Object input, Cell cell) {
		if (input instanceof Number) {
			cell.setCellValue(((Number) input).doubleValue());
		} else if (input instanceof String) {
			// A String such as "12.5" becomes 12.5; a non-numeric one throws
			// NumberFormatException.
			Double aDouble = Double.valueOf((String) input);
			cell.setCellValue(aDouble);
		} else {
			cell.setCellValue("");
		}
	}

	@Override
	public boolean needSum() {
		return true;
	}

	@Override
	public Integer defaultWidth() {
		return null;
	}
}
