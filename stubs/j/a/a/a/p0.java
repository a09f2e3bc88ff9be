// Stand-in for commons-collections' Predicate (obfuscated j.a.a.a.p0).
package j.a.a.a;

public interface p0 {
    boolean evaluate(Object object);
}
