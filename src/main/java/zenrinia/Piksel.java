/*
 * Pairs a Point with a match score. The no-argument form marks an unscored slot with (-1, -1) and
 * -9999, and the other constructors copy the given Point.
 */
package zenrinia;

public class Piksel {

    private Point koordinat;
    private double nilai;

    public Piksel() {
        koordinat = new Point(-1, -1);
        nilai = -9999;
    }

    public Piksel(Point _t, double _n) {
        koordinat = new Point(_t);
        nilai = _n;
    }

    public Piksel(Piksel _orig) {
        koordinat = new Point(_orig.getKoor());
        nilai = _orig.n();
    }

    public Point getKoor() {
        return koordinat;
    }

    public int x() {
        return koordinat.getx();
    }

    public int y() {
        return koordinat.gety();
    }

    public double n() {
        return nilai;
    }

}
