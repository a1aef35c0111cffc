/*
 * Writes query rows into a single-sheet xlsx file with POI's streaming SXSSFWorkbook. The first
 * row's keys become the header, each row's values follow in map order, and each value becomes a
 * numeric, date or text cell according to its Java type. The file gets a random name under path
 * and is returned, or null when writing fails.
 */
package at.mimetor.kfo.auswertung.service;

import at.mimetor.tools.logging.SLF4J;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;

public class ReportWriterImpl implements ReportWriter {

  private boolean compress;

  /**
   * Output directory; when it is null, File resolves the name against the working directory.
   */
  private String path;

  protected File getOutputFile() {
    // Names come from a random non-negative int, so each call picks a fresh name.
    return new File(getPath(), "report-"+random.nextInt(Integer.MAX_VALUE)+".xlsx");
  }

  private final Random random = new Random();

  @Inject @SLF4J private Logger log;

  @Override
  public File createReport(List<Map<String, Object>> rows) {
    SXSSFWorkbook workbook = new SXSSFWorkbook();
    // When compress is set, the temp files that SXSSF streams rows into are gzip-compressed.
    workbook.setCompressTempFiles(compress);

    final Sheet sheet = workbook.createSheet();

    // A null first row counts as no data, even if later rows exist.
    if(rows == null || rows.size() < 1 || rows.get(0) == null) {
      //no data - return empty sheet
      return writeFile(workbook);
    }

    //set date-style
    CellStyle dateCellStyle = workbook.createCellStyle();
    CreationHelper dateCreateHelper = workbook.getCreationHelper();
    dateCellStyle.setDataFormat(
            dateCreateHelper.createDataFormat().getFormat("yyyy-mm-dd"));

    // Data starts at row 1 because row 0 holds the header.
    int rowNum = 1;
    // write column headers
    Row firstRow = sheet.createRow(0);
    int columnNum = 0;
    // Header order follows the first map's iteration order while later rows use their own, so
    // columns line up only when every map orders its keys the same way.
    for (Map.Entry<String, Object> columnValue : rows.get(0).entrySet()) {
      Cell celOfFirstRow = firstRow.createCell(columnNum++);
      celOfFirstRow.setCellValue(columnValue.getKey());
    }

    // write rows
    for(Map<String, Object> dataRow : rows) {
      Row row = sheet.createRow(rowNum);
      columnNum = 0;
      for(Map.Entry<String, Object> columnValue : dataRow.entrySet()) {
        //typeconversion based on object-type
        Cell cell = row.createCell(columnNum++);
        Object value = columnValue.getValue();
        if(value == null) {
          cell.setCellValue("");
        } else if(value instanceof Date) {
            // java.sql.Date and Timestamp extend java.util.Date, so SQL date columns also land
            // here and get the yyyy-mm-dd style.
            cell.setCellStyle(dateCellStyle);
            cell.setCellValue((Date) value);
        } else if(value instanceof BigDecimal) {
          // BigDecimal passes through double, so digits beyond double precision are lost.
          cell.setCellValue(((BigDecimal)value).doubleValue());
        } else if(value instanceof Integer) {
          cell.setCellValue(((Integer)value).intValue());
        } else if(value instanceof Long) {
          try {
            // The long widens to double in setCellValue, so values above 2^53 are rounded.
            cell.setCellValue(((Long)value).longValue());
          } catch(Exception e) {
            cell.setCellValue(value.toString());
          }
        } else if(value instanceof Float) {
          try {
            cell.setCellValue(((Float)value).doubleValue());
          } catch(Exception e) {
            cell.setCellValue(value.toString());
          }
        } else if(value instanceof Double) {
          try {
            cell.setCellValue(((Double) value).doubleValue());
          } catch(Exception e) {
            cell.setCellValue(value.toString());
          }
        } else {
          // all others
          cell.setCellValue(value.toString());
        }
      }
      ++rowNum;
    }

    return writeFile(workbook);
  }

  private File writeFile(SXSSFWorkbook workbook)
  {
    File file = getOutputFile();
    // try-with-resources closes the stream before the catch runs, so the partial file can be
    // deleted there.
    try (FileOutputStream out = new FileOutputStream(file)) {
      workbook.write(out);
      out.flush();
    } catch (IOException e) {
      log.error("write - failed to write excel", e);
      if(file.exists() && !file.delete()){
        log.error("could not delete file " + file.getAbsolutePath());
      }
      // Callers get null as the sign of a failed write.
      file = null;
    } finally {
      // dispose runs on success and failure alike, deleting SXSSF's temp files.
      workbook.dispose(); //temp-files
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
