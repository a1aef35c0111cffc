/*
 * Super CSV NotNull processor whose violation, raised when the cell value is null, is rethrown
 * with the German message "unzulässiger Leerwert" and the same context. Values that pass are
 * returned as NotNull returns them.
 */
package at.mimetor.kfoqsdb.service.impl.CellProcessors;

import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

public class NotNullDE extends NotNull {

    @Override
    public Object execute(Object value, CsvContext context) {
        try {
            return super.execute(value, context);
        } catch (SuperCsvConstraintViolationException sccve) {
            throw new SuperCsvConstraintViolationException("unzulässiger Leerwert",
                                                           context, this);
        }
    }
}
