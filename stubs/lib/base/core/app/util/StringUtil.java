// Stand-in for the maker's base.core.app utility library, which no registry serves.
package base.core.app.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
