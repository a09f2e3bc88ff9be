/*
 * Holds an integer code together with a value of any type.
 */
package app.agora;

public class TaggedResult{
    public int code;
    public Object value;
}
