/*
 * Appends a string and then one character to the given builder, and returns its full text.
 */
package app.core;

public final class StringBuilderUtils {

    public static String appendWithSuffix(StringBuilder sb, String part1, char part2) {
        sb.append(part1);
        sb.append(part2);
        return sb.toString();
    }
}
