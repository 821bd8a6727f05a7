/*
 * Checks Point geometry: distance, slope as a float ratio, adding one point to another, and moving
 * by a length at an angle in degrees.
 */
package zenrinia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PointTest {

    @Test
    public void jarakIsEuclidean() {
        assertEquals(5f, new Point(0, 0).jarak(new Point(3, 4)), 0);
    }

    @Test
    public void gradienIsFloatDivision() {
        assertEquals(2f, new Point(1, 1).gradien(new Point(3, 5)), 0);
        assertEquals(Float.POSITIVE_INFINITY, new Point(1, 1).gradien(new Point(1, 5)), 0);
        // 0/0 in floats is NaN, and JUnit's float assertEquals treats NaN as equal to NaN.
        assertEquals(Float.NaN, new Point(1, 1).gradien(new Point(1, 1)), 0);
    }

    @Test
    public void transformAddsAndTransform2TruncatesTowardZero() {
        assertEquals("(4,6)", new Point(1, 2).transform(new Point(3, 4)).print());
        // 10 times cos 60 degrees is 5, and 10 times sin 60 degrees is 8.66, cut to 8.
        assertEquals("(5,8)", new Point(0, 0).transform2(10, 60).print());
        // cos 135 degrees gives -7.07, truncated to -7, not floored to -8.
        assertEquals("(-7,7)", new Point(0, 0).transform2(10, 135).print());
    }
}
