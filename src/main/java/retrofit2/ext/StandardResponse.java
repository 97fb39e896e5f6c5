/*
 * Runtime-retained method annotation holding a key name, "code" by default, and an int array that
 * is empty by default.
 */
package retrofit2.ext;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StandardResponse {
    String key() default "code";

    int[] value() default {};
}
