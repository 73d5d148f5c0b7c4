/*
 * Defines the contract for a named tag that turns its content into zero or more lines, using an
 * int kind (static or dynamic) and a map of string replacement values passed to replace.
 */
package net.evririo.board.tag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface Placeholder {
    String getName();

    int getType();

    List<String> replace(String replaceTo, Replacements replacements);

    final class Type {
        public static final int STATIC = 1;
        public static final int DYNAMIC = 2;
        private static final int[] VALUES = new int[]{STATIC, DYNAMIC};

        /**
         * Returns a copy, so callers cannot alter the shared array.
         */
        public static int[] copyValues() {
            return VALUES.clone();
        }

        private Type() {
        }
    }

    final class Replacements extends HashMap<String, String> {

        public final Replacements withAll(Map<String, String> map) {
            this.putAll(map);
            return this;
        }

        /**
         * Values are stored through String.valueOf, so a null value becomes the text null.
         */
        public final Replacements with(String key, Object value) {
            this.put(key, String.valueOf(value));
            return this;
        }
    }
}
