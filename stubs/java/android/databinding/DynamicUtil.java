// Stand-in for the data binding runtime's DynamicUtil (not in the served library 1.3.1): null-safe unboxing used by generated bindings.
package android.databinding;

public class DynamicUtil {
    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }
}
