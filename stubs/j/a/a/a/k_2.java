// Stand-in for commons-collections' CollectionUtils (obfuscated j.a.a.a.k_2).
package j.a.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class k_2 {

    private k_2() {
    }

    /** select: the elements the predicate accepts, in order, in a new list. */
    public static <O> Collection<O> g(Iterable<? extends O> input, p0 predicate) {
        List<O> selected = new ArrayList<>();
        for (O item : input) {
            if (predicate.evaluate(item)) {
                selected.add(item);
            }
        }
        return selected;
    }
}
