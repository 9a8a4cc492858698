/*
 * An empty class with no fields or methods.
 */
package app.push.cache;

public class PushCacheStub {
}
