/*
 * Requires a matcher to match its whole input. It then returns the matcher so its groups can be
 * read, or throws IllegalArgumentException carrying the pattern text.
 */
package com.cydanix.singlewikia.util;

import java.util.regex.Matcher;

public final class PatternUtil {

    public static Matcher checkMatcher(Matcher matcher) {
        if (!matcher.matches()) {
            throw new IllegalArgumentException(matcher.pattern().pattern());
        }
        return matcher;
    }
}
