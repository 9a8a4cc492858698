/*
 * Predicate for ChainFilter: returning true removes the tested object.
 */
package app.filter;

/**
 * true：过滤不显示，false：显示
 */
public interface FilterRule<T> {
    boolean test(T object);
}
