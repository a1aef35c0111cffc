/*
 * Super CSV ParseInt processor that replaces any parse failure with a German message quoting the
 * value. For 12a, it reads: '12a' kann nicht als Ganzzahl interpretiert werden. This is the same
 * text LMinMaxDE uses for input it cannot parse.
 */
package at.mimetor.kfoqsdb.service.impl.CellProcessors;

import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.exception.SuperCsvCellProcessorException;
import org.supercsv.util.CsvContext;

public class ParseIntDE extends ParseInt {
    @Override
    public Object execute(Object value, CsvContext context) {
        try {
            return super.execute(value, context);
        } catch (SuperCsvCellProcessorException sccpe) {
            throw new SuperCsvCellProcessorException(String.format("'%s' kann nicht als Ganzzahl interpretiert werden",
                                                                   value),
                                                     context,
                                                     this);
        }
    }
}
