/*
 * Drives the ZenriNia window through Swing. Each test writes seeded noise and a 10x8 piece of it
 * as PNG files in a temporary folder, builds the window on the event thread, and presses buttons
 * found by their label. It reads the lines the buttons print to System.out and checks that the
 * reported offsets are painted red in the picture in the centre panel. Every test must set
 * jendela, since tutup disposes it after each test.
 */
package zenrinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import marvin.gui.MarvinImagePanel;
import marvin.image.MarvinImage;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZenriNiaTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned by each test, and read by tutup after the test.
     */
    private ZenriNia jendela;

    @After
    public void tutup() throws Exception {
        SwingUtilities.invokeAndWait(() -> jendela.dispose());
    }

    /** Saves noise and the 10x8 piece of it at (_x,_y) as PNG files, and returns both paths. */
    private String[] simpan(int _w, int _h, int _x, int _y, long _seed) throws Exception {
        BufferedImage b = DetektorTest.acak(_w, _h, _seed);
        File gambar = folder.newFile("gambar" + _seed + ".png");
        File potongan = folder.newFile("potongan" + _seed + ".png");
        ImageIO.write(b, "png", gambar);
        // The saved piece is always 10x8, whatever the picture size.
        ImageIO.write(b.getSubimage(_x, _y, 10, 8), "png", potongan);
        return new String[] {gambar.getPath(), potongan.getPath()};
    }

    private void buka() throws Exception {
        String[] path = simpan(80, 60, 21, 13, 1);
        // invokeAndWait returns only after the window is built, so the test can read jendela right
        // away.
        SwingUtilities.invokeAndWait(() -> jendela = new ZenriNia(path[0], path[1]));
    }

    private Container bagian(String _letak) {
        // Finds a region's component by its BorderLayout constraint, so the content pane must use
        // BorderLayout and each region must be a Container.
        return (Container) ((BorderLayout) jendela.getContentPane().getLayout()).getLayoutComponent(_letak);
    }

    private AbstractButton tombol(String _teks) {
        // Buttons are looked up only in the north and south regions.
        for (String letak : new String[] {BorderLayout.NORTH, BorderLayout.SOUTH}) {
            for (Component k : bagian(letak).getComponents()) {
                if (k instanceof AbstractButton && ((AbstractButton) k).getText().equals(_teks)) {
                    return (AbstractButton) k;
                }
            }
        }
        throw new AssertionError("no button " + _teks);
    }

    /** Presses the button on the event thread and returns what it printed. */
    private String tekan(String _teks) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream lama = System.out;
        // Autoflush pushes each println into the buffer before the old stream is restored.
        System.setOut(new PrintStream(out, true));
        try {
            SwingUtilities.invokeAndWait(() -> tombol(_teks).doClick());
        } finally {
            // The old stream comes back even when the click throws.
            System.setOut(lama);
        }
        return out.toString().trim();
    }

    /** The picture in the middle of the window, as its panel shows it. */
    private MarvinImage gambar() {
        return ((MarvinImagePanel) bagian(BorderLayout.CENTER).getComponent(0)).getImage();
    }

    private boolean merah(int _x, int _y) {
        // The mask drops the alpha byte, so any pure red pixel counts.
        return (gambar().getIntColor(_x, _y) & 0xFFFFFF) == 0xFF0000;
    }

    /**
     * The first two components of the north region are taken as the picture and template path
     * fields.
     */
    private void isiPath(String _g, String _g2) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) bagian(BorderLayout.NORTH).getComponent(0)).setText(_g);
            ((JTextField) bagian(BorderLayout.NORTH).getComponent(1)).setText(_g2);
        });
    }

    @Test
    public void bruteForceButtonsDrawAtTheOffsetAndResetClears() throws Exception {
        buka();
        assertEquals("ZenriNia !!!", jendela.getTitle());
        // Kept to check that Reset brings back the original colour.
        int asli = gambar().getIntColor(21, 13);
        for (String teks : new String[] {"Brute Force 1", "Brute Force 2"}) {
            // Each button prints the offset, then the score.
            assertEquals("(21,13) 1.0", tekan(teks));
            assertTrue(teks, merah(21, 13));
            tekan("Reset");
            assertEquals(asli, gambar().getIntColor(21, 13));
        }
    }

    @Test
    public void sepuluhTermiripDrawsTheTenPrintedOffsets() throws Exception {
        buka();
        // \R splits on any line break, so the count holds whatever separator the platform uses.
        String[] baris = tekan("10 Termirip").split("\\R");
        assertEquals(10, baris.length);
        assertEquals("(21,13) 1.0", baris[0]);
        for (String b : baris) {
            // Takes the text between the opening parenthesis and the first closing one, then
            // splits it at the comma into x and y.
            String[] xy = b.substring(1, b.indexOf(')')).split(",");
            assertTrue(b, merah(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
        }
    }

    @Test
    public void gantiGambarKeepsThePicturesOnAnEmptyPathAndShowsNewOnes() throws Exception {
        buka();
        MarvinImage sebelum = gambar();
        String[] baru = simpan(500, 90, 50, 40, 2);
        // An empty first path, then a good first path with an empty second one.
        for (String g : new String[] {"", baru[0]}) {
            isiPath(g, "");
            try {
                tekan("Ganti Gambar");
                fail("an empty path loads nothing");
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause().getMessage().contains("File not found"));
            }
            tekan("Brute Force 1");
            // Same object, so the failed load left the shown picture untouched.
            assertSame(sebelum, gambar());
        }

        isiPath(baru[0], baru[1]);
        tekan("Ganti Gambar");
        assertEquals(500, gambar().getWidth());
        assertEquals(500, jendela.getWidth());
        // The expected height is the picture's 90 pixels plus 8 and 80.
        assertEquals(90 + 8 + 80, jendela.getHeight());
        assertEquals("(50,40) 1.0", tekan("Brute Force 1"));
        assertTrue(merah(50, 40));
    }

    @Test
    public void noArgumentWindowSearchesRanInItself() throws Exception {
        // A window built with no paths is expected to find a perfect match at (0,0).
        SwingUtilities.invokeAndWait(() -> jendela = new ZenriNia());
        assertEquals("(0,0) 1.0", tekan("Brute Force 1"));
        assertTrue(merah(0, 0));
    }

    @Test
    public void mainFindsTheShippedTemplate() throws Exception {
        SwingUtilities.invokeAndWait(() -> ZenriNia.main(new String[0]));
        // main builds its own window, so the test picks it from the open frames as a displayable
        // ZenriNia.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof ZenriNia && f.isDisplayable()) {
                jendela = (ZenriNia) f;
            }
        }
        // Checked first so that red at (200,96) afterwards must come from the search.
        assertFalse(merah(200, 96));
        assertEquals("(200,96) 1.0", tekan("Brute Force 1"));
        assertTrue(merah(200, 96));
    }
}
