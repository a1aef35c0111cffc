/*
 * Writes a list of maps into a streaming xlsx workbook on one unnamed sheet and saves it under
 * path with a random name. The first map's keys form the header in row 0. Every map, the first
 * included, becomes a data row from row 1 on, with values placed by iteration position. writeFile
 * returns null when saving fails.
 */
package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.tools.logging.SLF4J;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;

public class ReportWriterImpl implements ReportWriter {
    protected File getOutputFile() {
        // n is a random int in [0, Integer.MAX_VALUE), giving a name such as report-42.xlsx. A
        // repeated number would reuse an existing file in the same path.
        return new File(getPath(), "report-" + random.nextInt(Integer.MAX_VALUE) + ".xlsx");
}

    private final Random random = new Random();

    @Inject
    @SLF4J
    private Logger log;
    private String path;
    private boolean compress;

    /**
     * Runs after injection. TempFile's strategy is static, so this setting applies to all POI use
     * in the JVM.
     */
    @PostConstruct
    private void changeTempFIleCreation() {
        TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy());
    }

    @Override
    public File createReport(List<Map<String, Object>> rows) {
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        workbook.setCompressTempFiles(compress);
        Sheet sheet = workbook.createSheet();

        // Null input, an empty list, or a null first map skips all content; an empty sheet is
        // still saved.
        if (rows != null && rows.size() >= 1 && rows.get(0) != null) {
            int rowNum = 1;
            int columnNum = 0;

            //write headerrow
            Row firstRow = sheet.createRow(0);
            // Header labels follow the first map's iteration order. Later rows line up with them
            // only if each map iterates its keys in the same order, as LinkedHashMaps filled in
            // one order do.
            for (Map.Entry<String, Object> columnValue : rows.get(0).entrySet()) {
                Cell celOfFirstRow = firstRow.createCell(columnNum++);
                celOfFirstRow.setCellValue(columnValue.getKey());
            }

            // one date style for all date cells, as a workbook allows a limited number of styles
            CellStyle cellStyle = workbook.createCellStyle();
            CreationHelper createHelper = workbook.getCreationHelper();
            cellStyle.setDataFormat(createHelper.createDataFormat().getFormat("yyyy-mm-dd"));

            //write data
            for (Map<String, Object> dataRow : rows) {
                Row row = sheet.createRow(rowNum);
                columnNum = 0;
                for (Map.Entry<String, Object> columnValue : dataRow.entrySet()) {
                    Cell cell = row.createCell(columnNum++);
                    Object value = columnValue.getValue();

                    // Nulls become empty strings and Dates keep their value with the shared
                    // yyyy-mm-dd format. Anything else is stored as its toString text, so numbers
                    // end up as text cells.
                    if (value == null) {
                        cell.setCellValue("");
                    } else if (value instanceof Date) {
                        cell.setCellStyle(cellStyle);
                        cell.setCellValue(((Date) value));
                    } else {
                        cell.setCellValue(value.toString());
                    }
                }
                rowNum++;
            }
        }

        return writeFile(workbook);
    }


    /**
     * dispose in the finally block removes the workbook's streaming temp files whether or not
     * saving succeeded.
     */
    private File writeFile(SXSSFWorkbook workbook) {
        File file = getOutputFile();

        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
            out.flush();
        } catch (IOException e) {
            log.error("write - failed to write excel", e);

            // A partly written file is deleted so that no truncated report is left behind; the
            // caller receives null.
            if (file.exists() && !file.delete())
                log.error("could not delete file " + file.getAbsolutePath());

            file = null;
        } finally {
            workbook.dispose();
        }

        return file;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
