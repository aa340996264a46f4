// Stands in for Realm's enum Case: string matching with or without case.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
