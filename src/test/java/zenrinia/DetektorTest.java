/*
 * Tests Detektor's template search on seeded black and white noise from which a known piece is
 * cut, so exactly one offset matches every pixel. It checks that each of modes 0 to 2 finds that
 * offset with score 1.0, that cari10Besar ranks its ten best first, and how ties are ordered. It
 * also checks the partial scores that modes 1 and 2 give on mismatching plain images against the
 * full count of mode 0.
 */
package zenrinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Random;

import marvin.image.MarvinImage;
import org.junit.Test;

public class DetektorTest {

    /** Black and white noise: scores at wrong offsets spread around 0.5. */
    static BufferedImage acak(int _w, int _h, long _seed) {
        // A fixed seed gives the same noise on every run, so the cut-out offsets the tests expect
        // stay stable.
        Random r = new Random(_seed);
        BufferedImage b = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < _w; i++) {
            for (int j = 0; j < _h; j++) {
                b.setRGB(i, j, r.nextBoolean() ? 0xFFFFFF : 0);
            }
        }
        return b;
    }

    /**
     * Fills every pixel with one colour, so two plain images of the same colour score alike at
     * every offset.
     */
    private static MarvinImage polos(int _w, int _h, int _warna) {
        MarvinImage m = new MarvinImage(_w, _h);
        for (int i = 0; i < _w; i++) {
            for (int j = 0; j < _h; j++) {
                m.setIntColor(i, j, _warna);
            }
        }
        return m;
    }

    private static Detektor potongan() {
        BufferedImage b = acak(40, 30, 1);
        // The template is the 8x6 block at (13,9) of the same 40x30 noise, which is why (13,9) is
        // the expected best match.
        return new Detektor(new MarvinImage(b), new MarvinImage(b.getSubimage(13, 9, 8, 6)));
    }

    @Test
    public void everyModeFindsTheTemplateOffset() {
        for (int mode = 0; mode <= 2; mode++) {
            // A fresh Detektor for each mode keeps each mode's search independent.
            Detektor d = potongan();
            Point p = d.GetPalingMirip(mode);
            assertEquals("mode " + mode, "(13,9)", p.print());
            assertEquals(1.0, d.hasilpertama.n(), 0);
        }
    }

    @Test
    public void cari10BesarPutsTheTenBestFirstInDescendingOrder() {
        Detektor d = potongan();
        d.cari10Besar(0);
        assertEquals("(13,9)", d.posisi[0].getKoor().print());
        for (int i = 1; i < 10; i++) {
            assertTrue(d.posisi[i].n() <= d.posisi[i - 1].n());
        }
        // Entries past the tenth need no order, but none may beat the tenth.
        for (int i = 10; i < d.posisi.length; i++) {
            assertTrue(d.posisi[i].n() <= d.posisi[9].n());
        }
    }

    @Test
    public void tiesKeepLeftmostColumnThenTopmostRow() {
        Detektor d = new Detektor(polos(4, 4, 0), polos(2, 2, 0));
        d.cari10Besar(0);
        for (int k = 0; k < 9; k++) {
            // A 4x4 image and a 2x2 template give 3x3 = 9 equal offsets, expected column by
            // column: k = 4 gives (1,1), k = 5 gives (1,2).
            assertEquals(new Point(k / 3, k % 3).print(), d.posisi[k].getKoor().print());
        }
    }

    @Test
    public void mode1StopsOnceMoreThanHalfThePixelsDiffer() {
        // All 100 pixels differ: 0.49 equals 1 - 51/100, the score when the 51st mismatch, the
        // first past half, stops the count, while mode 0 counts them all and scores 0.0.
        Detektor d = new Detektor(polos(10, 10, 0), polos(10, 10, 0xFFFFFF));
        d.GetPalingMirip(1);
        assertEquals(0.49, d.hasilpertama.n(), 1e-9);
        d.GetPalingMirip(0);
        assertEquals(0.0, d.hasilpertama.n(), 0);
    }

    @Test
    public void mode2ScoresTheShareMatchingBeforeTheFirstMismatchInColumnOrder() {
        MarvinImage template = polos(4, 5, 0);
        // Only pixel (1,2) differs, the third pixel of column 1.
        template.setIntColor(1, 2, 0xFFFFFF);
        Detektor d = new Detektor(polos(4, 5, 0), template);
        d.GetPalingMirip(2);
        // Column 0 holds 5 pixels, then rows 0 and 1 of column 1 match: 7 of 20.
        assertEquals(0.35, d.hasilpertama.n(), 1e-9);
        d.GetPalingMirip(0);
        // Mode 0 counts every pixel: 19 of 20 match, giving 0.95.
        assertEquals(0.95, d.hasilpertama.n(), 1e-9);
    }
}
