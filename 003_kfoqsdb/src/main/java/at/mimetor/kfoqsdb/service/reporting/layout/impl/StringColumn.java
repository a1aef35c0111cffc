/*
 * Text column writing each value's toString, never summed and without a default width.
 */
package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import org.apache.poi.ss.usermodel.Cell;

public class StringColumn extends AbstractColumn {
	public StringColumn(String name, String dataId) {
		super(name, dataId);
	}

	public void setValue(Object input, Cell cell) {
		// Null input leaves the cell without a value.
		if (input == null) {
			return;
		}
		cell.setCellValue(input.toString());
	}

	@Override
	public boolean needSum() {
		return false;
	}

	@Override
	public Integer defaultWidth() {
		return null;
	}
}
