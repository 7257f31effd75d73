/*
 * Orders the maps ContactStore builds by their "Name:" value, case-sensitively: "Bob" sorts before
 * "al".
 */
package com.Valrolio.hidemynbr;

import java.util.Comparator;
import java.util.HashMap;

class NameComparator
        implements
        Comparator {
    final ContactStore store;

    NameComparator(final ContactStore store) {
        this.store = store;
    }

    @Override
    public int compare(final Object a, final Object b) {
        return ((String) ((HashMap) a).get("Name:")).compareTo((String) ((HashMap) b).get("Name:"));
    }
}
