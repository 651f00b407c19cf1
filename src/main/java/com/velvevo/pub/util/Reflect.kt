package com.velvevo.pub.util

/**
 * The value of the field [name] of [obj], declared in its class or a superclass (null when there is none).
 */
fun getFieldValue(obj: Any, name: String): Any? {
    var cls: Class<*>? = obj.javaClass
    while (cls != null) {
        try {
            return cls.getDeclaredField(name).apply { isAccessible = true }.get(obj)
        } catch (e: NoSuchFieldException) {
            cls = cls.superclass
        }
    }
    return null
}
