/*
 * Hibernate result transformer that turns each native-query row into a LinkedHashMap from column
 * alias to value, keeping the column order; one shared INSTANCE serves all queries.
 */
package at.mimetor.kfoqsdb.transformer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.hibernate.transform.AliasedTupleSubsetResultTransformer;

/**
 * Turns each result row into a map from column alias to value that keeps the column order.
 */
public class AliasToEntityOrderedMapResultTransformer extends AliasedTupleSubsetResultTransformer {

    private static final long serialVersionUID = 1L;

    public static final AliasToEntityOrderedMapResultTransformer INSTANCE = new AliasToEntityOrderedMapResultTransformer();

    private AliasToEntityOrderedMapResultTransformer() {
    }

    @Override
    public Object transformTuple(Object[] tuple, String[] aliases) {
        Map<String, Object> row = new LinkedHashMap<>(tuple.length);
        for (int i = 0; i < tuple.length; i++) {
            // Columns without an alias are left out; with a duplicate alias the map keeps the
            // first column's position but the last column's value.
            if (aliases[i] != null) {
                row.put(aliases[i], tuple[i]);
            }
        }
        return row;
    }

    @Override
    public boolean isTransformedValueATupleElement(String[] aliases, int tupleLength) {
        // false: no row is passed through as one of its own elements, each becomes a map.
        return false;
    }

    private Object readResolve() {
        // Deserialisation returns the shared INSTANCE instead of a new copy.
        return INSTANCE;
    }
}
