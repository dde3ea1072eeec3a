/*
 * Recursive in-place quicksort over an inclusive index range of an int array.
 */
package com.leg.light.ss;

public class ArraySorter {

    public static float level;

    /** Sorts a[low..high] in place (quicksort). */
    public static void sort(int[] a, int low, int high) {
        if (low >= high) {
            return;
        }
        // The unsigned shift halves low + high correctly even when the sum overflows int.
        int pivot = a[(low + high) >>> 1];
        int i = low;
        int j = high;
        while (i <= j) {
            while (a[i] < pivot) {
                i++;
            }
            while (a[j] > pivot) {
                j--;
            }
            if (i <= j) {
                int t = a[i];
                a[i] = a[j];
                a[j] = t;
                i++;
                j--;
            }
        }
        // After partitioning j < i, so each side recurses until a range holds one element or none.
        sort(a, low, j);
        sort(a, i, high);
    }
}
