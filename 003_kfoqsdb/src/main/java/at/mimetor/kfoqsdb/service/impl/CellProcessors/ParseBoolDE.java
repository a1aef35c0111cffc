/*
 * Super CSV ParseBool processor that replaces any parse failure with a German message. The message
 * quotes the cell value and lists the accepted pairs true/false, t/f, y/n and 0/1. Successful
 * parses return whatever ParseBool produces.
 */
package at.mimetor.kfoqsdb.service.impl.CellProcessors;

import org.supercsv.cellprocessor.ParseBool;
import org.supercsv.exception.SuperCsvCellProcessorException;
import org.supercsv.util.CsvContext;

public class ParseBoolDE extends ParseBool {

    @Override
    public Object execute(Object value, CsvContext context) {
        try {
            return super.execute(value, context);
        } catch (SuperCsvCellProcessorException sccpe) {
            throw new SuperCsvCellProcessorException(String.format("'%s' kann nicht als Ja/Nein Wert interpretiert werden (zulässige Werte : true/false, t/f, y/n, 0/1",
                                                                   value),
                                                     context, this);
        }
    }

}
