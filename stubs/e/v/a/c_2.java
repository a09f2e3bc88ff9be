// Stand-in for SVGAPlayer's SVGACallback under flower's obfuscated name e.v.a.c_2: a = onFinished,
// a(frame, percentage) = onStep, b = onRepeat, onPause.
package e.v.a;

public interface c_2 {
    void a();

    void a(int frame, double percentage);

    default void b() {
    }

    default void onPause() {
    }
}
