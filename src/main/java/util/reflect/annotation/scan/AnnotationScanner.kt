package util.reflect.annotation.scan

import java.lang.reflect.Method

/**
 * Finds methods by the simple name of an annotation they carry.
 */
object AnnotationScanner {

    /**
     * The public methods of obj's class (inherited ones included) annotated with an annotation
     * whose simple name is annotationName, e.g. "JavascriptInterface".
     */
    @JvmStatic
    fun findAnnotatedMethods(obj: Any, annotationName: String): List<Method> {
        return obj.javaClass.methods.filter { method ->
            method.annotations.any { it.annotationClass.java.simpleName == annotationName }
        }
    }
}
