/*
 * Super CSV processor that checks that a long lies within an inclusive range, as LMinMax does, but
 * rethrows its failures with German messages. A range violation and a value that cannot be read as
 * a whole number get different texts. Each rethrown exception carries the CSV context and this
 * processor, not the caught exception.
 */
package at.mimetor.kfoqsdb.service.impl.CellProcessors;

import org.supercsv.cellprocessor.constraint.LMinMax;
import org.supercsv.cellprocessor.ift.LongCellProcessor;
import org.supercsv.exception.SuperCsvCellProcessorException;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

public class LMinMaxDE extends LMinMax {

    /**
     * Copies of the bounds passed to the super constructor, kept only so the failure message can
     * quote them.
     */
    private final long min;
    private final long max;

    public LMinMaxDE(long min, long max) {
        super(min, max);

        this.min = min;
        this.max = max;
    }

    public LMinMaxDE(long min, long max, LongCellProcessor next) {
        super(min, max, next);

        this.min = min;
        this.max = max;
    }

    @Override
    public Object execute(Object value, CsvContext context) {
        // The constraint exception is caught first because in Super CSV it is a subclass of
        // SuperCsvCellProcessorException. The second catch therefore sees only other processing
        // failures, such as text that cannot be parsed.
        try {
            return super.execute(value, context);
        } catch (SuperCsvConstraintViolationException sccve) {
            // With min 1, max 10 and value 12, this reads: 12 liegt nicht zwischen den erlaubten
            // minimal (1) und maximal (10) Werten (inklusive).
            throw new SuperCsvConstraintViolationException(String.format("%s liegt nicht zwischen den erlaubten minimal (%d) und maximal (%d) Werten (inklusive)",
                                                                         value,
                                                                         min,
                                                                         max),
                                                           context,
                                                           this);
        } catch (SuperCsvCellProcessorException sccpe) {
            throw new SuperCsvCellProcessorException(String.format("'%s' kann nicht als Ganzzahl interpretiert werden",
                                                                   value),
                                                     context, this);
        }
    }
}
