// Stands in for Realm's class RealmObjectSchema: the recorded fields (name -> type) of one class.
package io.realm;

import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    final Map<String, String> fields;

    RealmObjectSchema(String className, Map<String, String> fields) {
        this.className = className;
        this.fields = fields;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        // Only the type's simple name is recorded and no stored object gains the field, whereas
        // Realm adds a column to the existing rows.
        return add(fieldName, fieldType.getSimpleName());
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "RealmList<" + objectSchema.className + ">");
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist in " + className);
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private RealmObjectSchema add(String fieldName, String type) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException(fieldName + " already exists in " + className);
        }
        fields.put(fieldName, type);
        return this;
    }
}
