package net.evririo.board.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies a header that should be added to a
 * Yaml configuration file.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigHeader {
    /**
     * Gets the header to be added to the file, each line
     * on a new array index.
     *
     * @return the header being added to the file
     */
    String[] lines();
}
