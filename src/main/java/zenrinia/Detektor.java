/*
 * Locates a small template image inside a larger one by sliding it over every offset and scoring
 * each offset by exact pixel-color agreement. cariLetak fills posisi with one scored Piksel per
 * offset using the chosen scorer. cariPosisiTerbesar then moves the best scores to the front of
 * posisi, where callers read them after GetPalingMirip or cari10Besar.
 */
package zenrinia;

import marvin.image.MarvinImage;

public class Detektor {

    public MarvinImage I;
    public MarvinImage I2;
    public Piksel[] posisi;
    public Piksel hasilpertama;

    /**
     * posisi holds every offset where the template fits whole, stored column by column at i * hei
     * + j: a 100x80 image and a 20x10 template give 81 * 71 = 5751 unscored default slots.
     */
    public Detektor(MarvinImage _I, MarvinImage _I2) {
        I = _I.clone();
        I2 = _I2.clone();
        int wid = I.getWidth() - I2.getWidth() + 1;
        int hei = I.getHeight() - I2.getHeight() + 1;

        hasilpertama = new Piksel();
        posisi = new Piksel[wid * hei];

        for (int i = 0; i < wid; i++) {
            for (int j = 0; j < hei; j++) {
                posisi[i * hei + j] = new Piksel();
            }
        }
    }

    /**
     * Share of template pixels equal to the image at offset (_i, _j): 3 differences in a 4x5
     * template give 17/20 = 0.85.
     */
    private double getNilai(int _i, int _j) {
        int countbeda = 0;
        int luas = I2.getWidth() * I2.getHeight();
        int j = 0;

        for (int i = 0; i < I2.getWidth(); i++) {
            j = 0;
            while (j < I2.getHeight()) {
                if (I.getIntColor(i + _i, j + _j) != I2.getIntColor(i, j)) {
                    countbeda = countbeda + 1;
                }
                j = j + 1;
            }
        }
        return (double) (luas - countbeda) / luas;
    }

    /**
     * Stops counting once more than half the pixels differ, so all poor windows share one floor
     * score. With 20 pixels the eleventh mismatch ends the count at 9/20 = 0.45, while windows
     * with up to 10 mismatches score as in getNilai.
     */
    private double getNilaiWithBatas(int _i, int _j) {
        int countbeda = 0;
        int luas = I2.getWidth() * I2.getHeight();
        int j = 0;
        double bts = 0.5;

        for (int i = 0; i < I2.getWidth() && countbeda <= luas * bts; i++) {
            j = 0;
            while (j < I2.getHeight() && countbeda <= luas * bts) {
                if (I.getIntColor(i + _i, j + _j) != I2.getIntColor(i, j)) {
                    countbeda = countbeda + 1;
                }
                j = j + 1;
            }
        }
        return (double) (luas - countbeda) / luas;
    }

    /**
     * Stops at the first mismatch. The score is the share of pixels that match before it, in
     * column order.
     */
    private double getNilaiSadis(int _i, int _j) {
        int countsama = 0;
        boolean berhenti = false;
        int luas = I2.getWidth() * I2.getHeight();
        int j = 0;

        for (int i = 0; i < I2.getWidth() && !berhenti; i++) {
            j = 0;
            while (j < I2.getHeight() && !berhenti) {
                if (I.getIntColor(i + _i, j + _j) != I2.getIntColor(i, j)) {
                    berhenti = true;
                } else {
                    countsama = countsama + 1;
                }
                j = j + 1;
            }
        }
        return (double) countsama / luas;
    }

    private void cariLetak(int mode) { //mode: 0 - bruteforce; 1- bruteforce batas;  2- bruteforce sadish
        double b = 0;
        int btswid = I.getWidth() - I2.getWidth() + 1;
        int btshei = I.getHeight() - I2.getHeight() + 1;

        for (int i = 0; i < btswid; i++) {
            for (int j = 0; j < btshei; j++) {
                switch (mode) {
                    case 0:
                        b = getNilai(i, j);
                        break;
                    case 1:
                        b = getNilaiWithBatas(i, j);
                        break;
                    case 2:
                        b = getNilaiSadis(i, j);
                        break;
                }
                posisi[i * btshei + j] = new Piksel(new Point(i, j), b);
            }

        }
    }

    /**
     * Bubble passes from the end of posisi carry the largest remaining score to index i, leaving
     * the first _t entries in descending order and printing them. The strict comparison never
     * swaps equal scores, so ties go to the smallest x, then the smallest y.
     */
    private void cariPosisiTerbesar(int _terbesar) {
        int _t = Math.min(_terbesar, posisi.length);
        for (int i = 0; i < _t; i++) {
            for (int j = posisi.length - 2; j >= i; j--) {
                if (posisi[j].n() < posisi[j + 1].n()) {
                    Piksel ptemp = new Piksel(posisi[j]);
                    posisi[j] = new Piksel(posisi[j + 1]);
                    posisi[j + 1] = new Piksel(ptemp);
                }
            }
            System.out.println("(" + posisi[i].x() + "," + posisi[i].y() + ") " + posisi[i].n());
        }
    }

    /**
     * One sorting pass is enough to bring the best offset, the template's top-left corner in I, to
     * posisi[0].
     */
    public Point GetPalingMirip(int _m) {
        cariLetak(_m);
        cariPosisiTerbesar(1);
        hasilpertama = posisi[0];
        return posisi[0].getKoor();
    }

    public void cari10Besar(int _m) {
        cariLetak(_m);
        cariPosisiTerbesar(10);
    }
}
