package net.evririo.board.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a static field to a path in the
 * type's configuration file.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigOption {
    /**
     * Gets the path of the value in the file
     *
     * @return the path of the value
     */
    String path();

    /**
     * Gets if '&' colour codes in the value
     * should be translated
     *
     * @return true to translate colour codes
     */
    boolean color() default false;
}
