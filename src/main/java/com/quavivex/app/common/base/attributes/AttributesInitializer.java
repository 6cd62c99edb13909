/*
 * Declares a single callback through which an implementer reads view attributes from a context and
 * attribute set.
 */
package com.quavivex.app.common.base.attributes;

import android.content.Context;
import android.util.AttributeSet;

/**
 *
 *
 * <pre>
 *     @desc :
 *      属性初始化接口
 * </pre>
 */
@SuppressWarnings("unused")
public interface AttributesInitializer {

    void initAttributes(Context context, AttributeSet attrs);
}
