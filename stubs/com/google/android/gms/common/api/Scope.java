// Stand-in for Play services' Scope: an OAuth scope, equal by its URI.
package com.google.android.gms.common.api;

public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        // No empty-URI check is made, unlike Play services.
        this.scopeUri = scopeUri;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof Scope && scopeUri.equals(((Scope) other).scopeUri));
    }

    @Override
    public int hashCode() {
        return scopeUri.hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
