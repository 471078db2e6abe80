package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists.
 */
public final class Sorting {

    private Sorting() {
    }

    /**
     * Sorts the list stably; a null comparator sorts by natural order.
     */
    public static void sort(List list, Comparator comparator) {
        Collections.sort(list, comparator);
    }
}
