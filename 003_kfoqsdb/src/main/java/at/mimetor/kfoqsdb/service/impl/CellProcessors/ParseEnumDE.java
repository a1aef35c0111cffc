/*
 * Super CSV ParseEnum processor that converts a cell to a constant of the given enum. When that
 * fails, it throws a German message listing every allowed constant. The four constructors mirror
 * ParseEnum's, forwarding ignoreCase and the next processor, and each one records the enum class.
 */
package at.mimetor.kfoqsdb.service.impl.CellProcessors;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.ParseEnum;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvCellProcessorException;
import org.supercsv.util.CsvContext;

public class ParseEnumDE extends ParseEnum {

    /**
     * Enum type given to the constructor, kept so the failure message can read its constants.
     */
    private final Class<? extends Enum<?>> enumClass;

    public <T extends Enum<?>> ParseEnumDE(final Class<T> enumClass) {
        super(enumClass);
        this.enumClass = enumClass;
    }

    public <T extends Enum<?>> ParseEnumDE(final Class<T> enumClass, final boolean ignoreCase) {
        super(enumClass, ignoreCase);
        this.enumClass = enumClass;
    }

    public <T extends Enum<?>> ParseEnumDE(final Class<T> enumClass, final CellProcessor next) {
        super(enumClass, next);
        this.enumClass = enumClass;
    }

    public <T extends Enum<?>> ParseEnumDE(final Class<T> enumClass, final boolean ignoreCase,
                                           final CellProcessor next) {
        super(enumClass, ignoreCase, next);
        this.enumClass = enumClass;
    }

    @Override
    public Object execute(Object value, CsvContext context) {
        try {
            return super.execute(value, context);
        } catch (SuperCsvCellProcessorException sccpe) {
            // Constants are read only on failure and joined by their toString with a comma and no
            // space. For an enum with constants A and B and value C, the message is: 'C'
            // entspricht nicht den zulässigen Werten A,B.
            final Enum<?>[] enumConstants = this.enumClass.getEnumConstants();
            throw new SuperCsvCellProcessorException(String.format("'%s' entspricht nicht den zulässigen Werten %s",
                                                                   value,
                                                                   StringUtils.join(enumConstants, ',')),
                                                     context,
                                                     this);
        }
    }

}
