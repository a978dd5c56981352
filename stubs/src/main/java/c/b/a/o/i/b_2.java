// Stand-in for the image loader's cache strategy: ALL keeps the loaded image in memory for the URL.
package c.b.a.o.i;

public enum b_2 {
    ALL
}
