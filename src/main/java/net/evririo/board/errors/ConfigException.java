/*
 * Checked exception carrying the configuration key and value it concerns; the constructor sets
 * both and the getters only read them back.
 */
package net.evririo.board.errors;

public final class ConfigException extends Exception {
    private String key;
    private String value;

    public ConfigException(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
