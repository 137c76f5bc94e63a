package com.drarator.www.acegearneo.utils;

import java.util.Random;

/**
 * Filler text for lists that have no data of their own.
 */
public class TextGenerator {

    private static final Random RANDOM = new Random();

    /** Random lowercase words, minWords to maxWords of them. */
    public static String generate(int minWords, int maxWords) {
        int count = minWords + RANDOM.nextInt(maxWords - minWords + 1);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                text.append(' ');
            }
            int length = 2 + RANDOM.nextInt(7);
            for (int j = 0; j < length; j++) {
                text.append((char) ('a' + RANDOM.nextInt(26)));
            }
        }
        return text.toString();
    }
}
