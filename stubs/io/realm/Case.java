/* Stand-in for Realm's string-matching case setting (see Realm.java in this folder). */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
