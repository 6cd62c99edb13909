// Stand-in for the maker's lib.common.core utility library, which no registry serves.
package lib.common.core.util;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }
}
