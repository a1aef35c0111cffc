package at.mimetor.kfoqsdb.internal.enums;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Like EnumStringType, but the column holds the number that the enum's recreateStringMthd gives as
 * text.
 */
public class EnumIntType extends EnumStringType {

    @Override
    protected int sqlType() {
        return Types.INTEGER;
    }

    @Override
    protected String readValue(ResultSet rs, String column) throws SQLException {
        int value = rs.getInt(column);
        // getInt returns 0 for SQL NULL, so wasNull is what separates a stored 0 from an empty
        // column.
        return rs.wasNull() ? null : String.valueOf(value);
    }

    @Override
    protected void writeValue(PreparedStatement st, int index, String value) throws SQLException {
        // The value must be a decimal integer string; anything else throws NumberFormatException.
        st.setInt(index, Integer.parseInt(value));
    }
}
