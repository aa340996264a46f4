// Stands in for Realm's class RealmSchema: the recorded classes of a realm, changed by migrations.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(Map<String, Map<String, String>> recorded) {
        recorded.forEach((name, fields) ->
                classes.put(name, new RealmObjectSchema(name, new LinkedHashMap<>(fields))));
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className, new LinkedHashMap<>());
        classes.put(className, schema);
        return schema;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    Map<String, Map<String, String>> toMap() {
        Map<String, Map<String, String>> map = new LinkedHashMap<>();
        classes.forEach((name, schema) -> map.put(name, schema.fields));
        return map;
    }
}
