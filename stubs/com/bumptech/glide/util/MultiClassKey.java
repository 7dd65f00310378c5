// Stand-in for Glide's MultiClassKey: a map key made of two or three classes, reusable through set.
package com.bumptech.glide.util;

public class MultiClassKey {

    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        set(first, second, third);
    }

    public void set(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MultiClassKey)) return false;
        MultiClassKey that = (MultiClassKey) other;
        // A null first or second class is compared here without failing, whereas Glide's key calls
        // equals on those two.
        return first == that.first && second == that.second && third == that.third;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
