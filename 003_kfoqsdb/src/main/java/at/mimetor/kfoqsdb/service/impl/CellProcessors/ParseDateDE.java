/*
 * Super CSV ParseDate processor that, on any parse failure, throws a new exception whose German
 * message quotes the cell value and the expected date pattern. Each constructor mirrors one
 * ParseDate constructor, passing lenient, locale and next through unchanged and recording the
 * pattern.
 */
package at.mimetor.kfoqsdb.service.impl.CellProcessors;

import java.util.Locale;

import org.supercsv.cellprocessor.ParseDate;
import org.supercsv.cellprocessor.ift.DateCellProcessor;
import org.supercsv.exception.SuperCsvCellProcessorException;
import org.supercsv.util.CsvContext;

public class ParseDateDE extends ParseDate {

    /**
     * The pattern as given to the constructor, kept only for the failure message. Every
     * constructor sets it.
     */
    private final String dateFormat;

    public ParseDateDE(String dateFormat) {
        super(dateFormat);
        this.dateFormat = dateFormat;
    }

    public ParseDateDE(String dateFormat, boolean lenient) {
        super(dateFormat, lenient);
        this.dateFormat = dateFormat;
    }

    public ParseDateDE(String dateFormat, boolean lenient, Locale locale) {
        super(dateFormat, lenient, locale);
        this.dateFormat = dateFormat;
    }

    public ParseDateDE(String dateFormat, DateCellProcessor next) {
        super(dateFormat, next);
        this.dateFormat = dateFormat;
    }

    public ParseDateDE(String dateFormat, boolean lenient, DateCellProcessor next) {
        super(dateFormat, lenient, next);
        this.dateFormat = dateFormat;
    }

    public ParseDateDE(String dateFormat, boolean lenient, Locale locale, DateCellProcessor next) {
        super(dateFormat, lenient, locale, next);
        this.dateFormat = dateFormat;
    }

    @Override
    public Object execute(Object value, CsvContext context) {
        try {
            return super.execute(value, context);
        } catch (SuperCsvCellProcessorException sccpe) {
            // For pattern dd.MM.yyyy and value abc, the message is: 'abc' entspricht nicht dem
            // Format 'dd.MM.yyyy'. The caught exception's own text is dropped.
            throw new SuperCsvCellProcessorException(
                    String.format("'%s' entspricht nicht dem Format '%s'", value, dateFormat), context, this);
        }
    }
}
