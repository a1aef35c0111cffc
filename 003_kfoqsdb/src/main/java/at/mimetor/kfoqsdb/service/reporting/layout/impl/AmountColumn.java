package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Nummer, die als Beträgt beschrieben wird.
 * Wird in Excel als Summenfeld aufgerechnet  
 *
 */
public class AmountColumn extends NumberColumn {

	public AmountColumn(String name, String dataId) {
		super(name, dataId);
	}

	@Override
	public void setCellStyle(Workbook workbook) {
		super.setCellStyle(workbook);
		// Applied after the base borders. Shows two decimals with thousands grouping, for example
		// 1234.5 as 1,234.50.
		getCellStyle().setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("#,##0.00"));
	}

	@Override
	public boolean needSum() {
		return true;
	}

	@Override
	public Integer defaultWidth() {
		// Width in units of 1/256 of a character: 4685 / 256 is about 18 characters.
		return 4685;
	}
}
