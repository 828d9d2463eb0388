/*
 * Stand-in for Realm's RealmResults: the list of objects a query found, in query order. The
 * objects are the stored ones, so changing a field changes the store.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This is a fixed copy, unlike Realm's results, which update as the store changes.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> items) {
        super(items);
    }
}
