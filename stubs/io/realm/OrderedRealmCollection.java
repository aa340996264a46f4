// Stands in for Realm's interface OrderedRealmCollection: an ordered list of results.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
