// Stand-in for ButterKnife's runtime (Unbinder): what a binding returns so its views can be released.
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = () -> { };
}
