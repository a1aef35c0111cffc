package at.mimetor.kfoqsdb.service.impl.CellProcessors;

import java.util.HashMap;
import java.util.Map;

import org.supercsv.cellprocessor.constraint.StrRegEx;
import org.supercsv.cellprocessor.ift.StringCellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * Regex check with an optional readable description per pattern in place of the raw expression.
 */
public class StrRegExDE extends StrRegEx {

    private final String regex;
    /**
     * The map is static and shared across all instances, keyed by the exact regex string.
     */
    private static final Map<String, String> REGEX_MSGS = new HashMap<>();

    /**
     * Constructs a new <tt>StrRegEx</tt> processor, which ensures that the value is a String matching the supplied
     * regular expression (may or may not include anchors or other zero-length assertions to ensure an exact match).
     *
     * @param regex the regular expression
     */
    public StrRegExDE(String regex) {
        super(regex);
        this.regex = regex;
    }

    /**
     * Constructs a new <tt>StrRegEx</tt> processor, which ensures that the value is a String matching the supplied
     * regular expression (may or may not include anchors or other zero-length assertions to ensure an exact match).
     *
     * @param regex the regular expression
     * @param next  the next processor in the chain
     */
    public StrRegExDE(String regex, StringCellProcessor next) {
        super(regex, next);
        this.regex = regex;
    }

    /**
     * {@inheritDoc}
     *
     * @throws SuperCsvConstraintViolationException if the regular expression isn't matched in the input
     */
    @Override
    public Object execute(Object value, CsvContext context) {
        try {
            return super.execute(value, context);
        } catch (SuperCsvConstraintViolationException sccve) {
            // If a description was registered for this exact regex, the message shows it;
            // otherwise the message shows the raw pattern.
            final String msg = REGEX_MSGS.get(this.regex);
            if (msg == null) {
            throw new SuperCsvConstraintViolationException(String.format("'%s' entspricht nicht dem Ausdruck '%s'",
                    value,
                    this.regex),
                    context,
                    this);
            } else {
            throw new SuperCsvConstraintViolationException(String.format("'%s' entspricht nicht dem Ausdruck '%s'",
                    value,
                    msg),
                    context,
                    this);
        }
    }
    }

    /**
     * Register a description before the processors run, because the HashMap is not synchronized
     * and a later call replaces an earlier one for the same regex.
     */
    public static void registerMessage(String regex, String message) {
        REGEX_MSGS.put(regex, message);
    }
}
