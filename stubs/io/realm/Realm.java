/*
 * Stand-in for the Realm database, whose Android native library can't run on the JVM. It keeps
 * the objects of each class in memory, in insertion order, for the life of the process, and
 * offers just the calls the app makes: transactions, insert, delete and where() queries.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Realm defaultInstance = new Realm();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * A transaction that throws keeps its changes here, unlike Realm, which cancels them.
     */
    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) (List<?>) table(clazz));
    }

    public synchronized void insert(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects)
            table(object.getClass()).add(object);
    }

    public synchronized void delete(Class<? extends RealmObject> clazz) {
        table(clazz).clear();
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }
}
