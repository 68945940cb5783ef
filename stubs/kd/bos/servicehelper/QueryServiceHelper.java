// Stand-in for the platform class: the database as rows in memory by entity name, whole.
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    private static final Map<String, DynamicObjectCollection> TABLES = new HashMap<>();

    public static void insert(String entityName, DynamicObject row) {
        TABLES.computeIfAbsent(entityName, key -> new DynamicObjectCollection()).add(row);
    }

    /**
     * Ignores selectFields and returns the stored rows themselves; the platform returns new rows
     * holding only those fields.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return TABLES.getOrDefault(entityName, new DynamicObjectCollection()).stream()
                .filter(row -> Stream.of(filters).allMatch(filter -> filter.test(row)))
                .collect(Collectors.toCollection(DynamicObjectCollection::new));
    }
}
