/*
 * Realm-stored single string. getValue and setValue delegate to the value() accessor pair, which
 * reads and writes the field.
 */
package fr.alverel.cleanbeauty.model;

import io.realm.RealmObject;

public class Keyword extends RealmObject {

    private String value;

    public String getValue() {
        return value();
    }

    public void setValue(String value) {
        value(value);
    }

    public void value(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
