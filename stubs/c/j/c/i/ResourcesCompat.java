// Stand-in for c.j.c.i.ResourcesCompat, flower's copy of androidx ResourcesCompat.
package c.j.c.i;

public class ResourcesCompat extends androidx.core.content.res.ResourcesCompat {
}
