/*
 * Immutable integer point with slope, distance and offset helpers that return new Points.
 */
package zenrinia;

public class Point {

    private int x;
    private int y;

    public Point() {
        x = 0;
        y = 0;
    }

    public Point(int _x, int _y) {
        x = _x;
        y = _y;
    }

    public Point(Point Orig) {
        x = Orig.getx();
        y = Orig.gety();
    }

    public int getx() {
        return x;
    }

    public int gety() {
        return y;
    }

    /**
     * Float division, so equal x values give infinity, or NaN when the points coincide.
     */
    public float gradien(Point _p) {
        return (float) (_p.gety() - y) / (_p.getx() - x);
    }

    public float jarak(Point _p) {
        int dx = _p.getx() - x;
        int dy = _p.gety() - y;

        return (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
    }

    public Point transform(Point _p) {
        int p = x + _p.getx();
        int q = y + _p.gety();
        return new Point(p, q);
    }

    /**
     * Moves panjang units at sudut degrees, truncating each part toward zero: (0,0) with 10 and 60
     * gives (5, 8).
     */
    public Point transform2(int panjang, int sudut) {
        int p = x + (int) (Math.cos(Math.toRadians(sudut)) * panjang);
        int q = y + (int) (Math.sin(Math.toRadians(sudut)) * panjang);
        return new Point(p, q);
    }

    public String print() {
        return "(" + x + "," + y + ")";
    }
}
