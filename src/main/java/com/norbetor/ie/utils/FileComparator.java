package com.norbetor.ie.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Orders animation frames by the number in their file names, so "10.png" comes after "9.png";
 * names without a number fall back to plain name order.
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        long na = number(a.getName());
        long nb = number(b.getName());
        if (na >= 0 && nb >= 0 && na != nb) {
            return Long.compare(na, nb);
        }
        return a.getName().compareTo(b.getName());
    }

    private static long number(String name) {
        String digits = name.replaceAll("\\D", "");
        return digits.isEmpty() || digits.length() > 18 ? -1 : Long.parseLong(digits);
    }
}
