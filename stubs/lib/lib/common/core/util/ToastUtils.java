// Stand-in for the maker's lib.common.core utility library, which no registry serves:
// hands on to base.core.app.util.ToastUtil, so toasts may come from any thread.
package lib.common.core.util;

import base.core.app.util.ToastUtil;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String text) {
        ToastUtil.showShort(text);
    }
}
