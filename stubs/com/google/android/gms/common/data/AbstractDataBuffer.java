// Stand-in for Play services' AbstractDataBuffer: a list of results that is released after use.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataBuffer<T> implements Iterable<T> {

    private List<T> entries;

    /**
     * Takes a copied list instead of the DataHolder that the real buffer wraps.
     */
    protected AbstractDataBuffer(List<T> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public int getCount() {
        return entries.size();
    }

    public T get(int position) {
        return entries.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(entries).iterator();
    }

    /** Empties the buffer. */
    public void release() {
        entries = Collections.emptyList();
    }
}
