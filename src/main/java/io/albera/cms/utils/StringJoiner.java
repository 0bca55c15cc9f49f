package io.albera.cms.utils;

/**
 * Joins texts with a separator between them.
 */
public class StringJoiner {

    private final String separator;
    private final StringBuilder builder = new StringBuilder();
    private boolean empty = true;

    public StringJoiner(String separator) {
        this.separator = separator;
    }

    public StringJoiner add(String text) {
        if (!empty) {
            builder.append(separator);
        }
        builder.append(text);
        empty = false;
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
