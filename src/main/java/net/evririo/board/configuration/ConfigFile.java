package net.evririo.board.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies a resource file that a type
 * should be loaded from.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigFile {
    /**
     * Gets the file name of the resource file
     *
     * @return the resource file name
     */
    String fileName();
}
