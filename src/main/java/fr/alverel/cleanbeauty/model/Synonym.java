/*
 * Realm-stored single string value. getValue and setValue pass through to the value() accessors,
 * which read and write the field directly.
 */
package fr.alverel.cleanbeauty.model;

import io.realm.RealmObject;

public class Synonym extends RealmObject {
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
