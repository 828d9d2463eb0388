/*
 * Stand-in for Realm's RealmObject (Realm needs its Android native library, which the JVM can't
 * load). Stored models extend it; it carries no behaviour of its own here.
 */
package io.realm;

public abstract class RealmObject {
}
