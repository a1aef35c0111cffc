/*
 * Maps an enum to one column by calling two methods found by reflection: an instance method that
 * yields the stored string and a static factory that takes it back. setParameterValues must run
 * before any read or write, because it fills the class and both methods. Subclasses change only
 * sqlType, readValue and writeValue, as EnumIntType does for INTEGER columns, and keep the string
 * round trip. Values are treated as immutable, so copy, cache and merge hand the same object back.
 */
package at.mimetor.kfoqsdb.internal.enums;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Objects;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type that stores an enum as the string its recreateStringMthd returns and reads it back
 * through its static recreateEnumMthd. A stored value the enum does not know is read as null.
 */
public class EnumStringType implements UserType, ParameterizedType {

    /**
     * The enum class and both methods below are null until setParameterValues has run.
     */
    private Class<?> enumClass;
    private Method recreateEnum;
    private Method recreateString;

    @Override
    public void setParameterValues(Properties parameters) {
        try {
            enumClass = Class.forName(parameters.getProperty("enumClassName"));
            // The factory must be public and take exactly one String, because getMethod finds only
            // public methods with that signature.
            recreateEnum = enumClass.getMethod(parameters.getProperty("recreateEnumMthd"), String.class);
            // The getter is looked up with no parameters, and its result is later cast to String.
            recreateString = enumClass.getMethod(parameters.getProperty("recreateStringMthd"));
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // A wrong class or method name fails when the type is configured, and the message
            // carries the whole parameter set.
            throw new HibernateException("Enum-Mapping ungültig: " + parameters, e);
        }
    }

    /**
     * The constant of the enum whose name is the given value, or null.
     */
    static <E extends Enum<E>> E byName(E[] constants, String value) {
        // A linear, case-sensitive scan by name: byName(BundeslandEnum.values(), "W") gives W,
        // while "w" or null give null.
        return Arrays.stream(constants).filter(constant -> constant.name().equals(value)).findFirst().orElse(null);
    }

    /**
     * VARCHAR here; EnumIntType returns INTEGER, and the value passed between the hooks stays
     * text.
     */
    protected int sqlType() {
        return Types.VARCHAR;
    }

    protected String readValue(ResultSet rs, String column) throws SQLException {
        return rs.getString(column);
    }

    protected void writeValue(PreparedStatement st, int index, String value) throws SQLException {
        st.setString(index, value);
    }

    @Override
    public int[] sqlTypes() {
        // One column per value, of the hook's SQL type.
        return new int[] {sqlType()};
    }

    @Override
    public Class<?> returnedClass() {
        return enumClass;
    }

    @Override
    public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
            throws SQLException {
        // Only the first column name is read.
        String value = readValue(rs, names[0]);
        // SQL NULL maps to null without calling the factory, and null is passed as the target
        // because the factory is static.
        return value == null ? null : invoke(recreateEnum, null, value);
    }

    @Override
    public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
            throws SQLException {
        if (value == null) {
            // The null is typed with the same SQL type as the column.
            st.setNull(index, sqlType());
        } else {
            // A getter that returns something other than a String fails here with
            // ClassCastException.
            writeValue(st, index, (String) invoke(recreateString, value));
        }
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            // Exceptions thrown inside the enum's own method arrive wrapped in
            // InvocationTargetException.
            return method.invoke(target, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Both reflection failures are rethrown unchecked as HibernateException.
            throw new HibernateException(e);
        }
    }

    @Override
    public boolean equals(Object x, Object y) {
        // Enum constants are singletons, so null-safe equals is enough for dirty checking.
        return Objects.equals(x, y);
    }

    @Override
    public int hashCode(Object x) {
        return Objects.hashCode(x);
    }

    @Override
    public Object deepCopy(Object value) {
        // No copy is needed because isMutable is false and the constants are shared.
        return value;
    }

    @Override
    public boolean isMutable() {
        return false;
    }

    @Override
    public Serializable disassemble(Object value) {
        // Enums are Serializable, so the value itself serves as the cached form.
        return (Serializable) value;
    }

    @Override
    public Object assemble(Serializable cached, Object owner) {
        return cached;
    }

    @Override
    public Object replace(Object original, Object target, Object owner) {
        // With immutable values, a merge keeps the incoming value.
        return original;
    }
}
