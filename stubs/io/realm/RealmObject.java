// Stands in for Realm's class RealmObject: the base class of the model classes.
package io.realm;

public abstract class RealmObject {
}
