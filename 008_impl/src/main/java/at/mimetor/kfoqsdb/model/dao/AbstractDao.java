package at.mimetor.kfoqsdb.model.dao;

import java.io.Serializable;

/**
 * The criteria language of the DAOs: filters and sort orders on entity attributes. The DAOs do not
 * inherit it, so Hibernate's own Criterion and Order stay usable under their simple names there.
 */
public final class AbstractDao {

    /**
     * Holder of the two nested types only; never instantiated.
     */
    private AbstractDao() {
    }

    /**
     * A filter on one attribute; a dotted name such as "partner.vpnr" goes through an association.
     * eq with a null value matches attributes that are null.
     */
    public static final class Criterion implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * handleCriterion treats every operator other than LIKE as equality, so a new constant
         * here is read as EQ until it gets its own branch.
         */
        public enum Operator {
            EQ, LIKE
        }

        private final String columnName;
        private final Operator operator;
        private final Object value;

        private Criterion(String columnName, Operator operator, Object value) {
            this.columnName = columnName;
            this.operator = operator;
            this.value = value;
        }

        public static Criterion eq(String columnName, Object value) {
            return new Criterion(columnName, Operator.EQ, value);
        }

        /**
         * The pattern reaches SQL LIKE unchanged, so the caller supplies the wildcards % and _.
         */
        public static Criterion like(String columnName, String pattern) {
            return new Criterion(columnName, Operator.LIKE, pattern);
        }

        public String getColumnName() {
            return columnName;
        }

        public Operator getOperator() {
            return operator;
        }

        public Object getValue() {
            return value;
        }
    }

    /**
     * Sorting by one attribute, dotted names as in Criterion.
     */
    public static final class Order implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Fields are final and set only by asc and desc, so an Order never changes after it is
         * built.
         */
        private final String columnName;
        private final boolean ascending;

        private Order(String columnName, boolean ascending) {
            this.columnName = columnName;
            this.ascending = ascending;
        }

        public static Order asc(String columnName) {
            return new Order(columnName, true);
        }

        public static Order desc(String columnName) {
            return new Order(columnName, false);
        }

        public String getColumnName() {
            return columnName;
        }

        public boolean isAscending() {
            return ascending;
        }
    }
}
