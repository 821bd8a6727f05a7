/*
 * Swing window that loads a search image and a template image, shows them, and marks where the
 * template is found with red rectangles. The text fields and the load button sit at the top, the
 * search image in the middle, and the template with the detection buttons at the bottom. Each
 * detection scores against backupImage, the unmarked copy, while rectangles are drawn on image.
 * Marks therefore pile up across clicks until Reset and never affect later scores.
 */
package zenrinia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import marvin.gui.MarvinImagePanel;
import marvin.image.MarvinImage;
import marvin.io.MarvinImageIO;
import marvin.plugin.MarvinImagePlugin;

class ZenriNia extends JFrame implements ActionListener {

    private JTextField tfImage;
    private JTextField tfImage2;
    private JPanel panelBottom, panelCenter, panelUp;
    private JButton buttonReset;
    private JButton buttonTes;
    private JButton buttonDetectBruteForce, buttonDetectBruteForceBatas;
    private JButton buttonDetectBruteForce10Termirip;
    private JButton buttonChangeImage;
    private MarvinImagePanel imagePanel1, imagePanel2;
    private MarvinImage image, image2, backupImage;
    private MarvinImagePlugin imagePlugin;

    /**
     * Builds and lays out the components. Both constructors call it before loading images, since
     * the image panels must exist before setImage.
     */
    private void setGUI(String g, String g2) {
        //buatkomponen
        buttonReset = new JButton("Reset");
        buttonReset.addActionListener(this);

        buttonTes = new JButton("Tes");
        buttonTes.addActionListener(this);

        buttonDetectBruteForce = new JButton("Brute Force 1");
        buttonDetectBruteForce.addActionListener(this);

        buttonDetectBruteForceBatas = new JButton("Brute Force 2");
        buttonDetectBruteForceBatas.addActionListener(this);

        buttonChangeImage = new JButton("Ganti Gambar");
        buttonChangeImage.addActionListener(this);

        buttonDetectBruteForce10Termirip = new JButton("10 Termirip");
        buttonDetectBruteForce10Termirip.addActionListener(this);

        tfImage = new JTextField(g);
        tfImage2 = new JTextField(g2);

        panelUp = new JPanel();
        panelCenter = new JPanel();
        panelBottom = new JPanel();

        imagePanel1 = new MarvinImagePanel();
        imagePanel2 = new MarvinImagePanel();

        //proses komponen
        panelUp.add(tfImage);
        panelUp.add(tfImage2);
        panelUp.add(buttonChangeImage);

        panelCenter.add(imagePanel1, BorderLayout.CENTER);

        panelBottom.add(imagePanel2, BorderLayout.EAST);
        panelBottom.add(buttonReset);
        panelBottom.add(buttonDetectBruteForce);
        panelBottom.add(buttonDetectBruteForceBatas);
        panelBottom.add(buttonDetectBruteForce10Termirip);

        Container l_c = getContentPane();
        l_c.setLayout(new BorderLayout());

        l_c.add(panelBottom, BorderLayout.SOUTH);
        l_c.add(panelCenter, BorderLayout.CENTER);
        l_c.add(panelUp, BorderLayout.NORTH);
    }

    /**
     * Loads the same file as both images; the height covers only the first image plus 80 pixels.
     */
    public ZenriNia() {
        super("ZenriNia !!!");
        setGUI("res/ran.jpg", "res/ran.jpg");

        image = MarvinImageIO.loadImage("res/ran.jpg");
        image2 = MarvinImageIO.loadImage("res/ran.jpg");
        backupImage = image.clone();

        imagePanel1.setImage(image);
        imagePanel2.setImage(image2);

        int sizex = Math.max(image.getWidth(), 400);
        int sizey = image.getHeight() + 80;
        this.setSize(sizex, sizey);
        this.setVisible(true);
    }

    /**
     * The window is at least 400 wide and tall enough for both images plus 80: a 300x200 image
     * with a 50x40 template gives 400 by 320.
     */
    public ZenriNia(String g, String g2) {
        super("ZenriNia !!!");
        setGUI(g, g2);

        image = MarvinImageIO.loadImage(g);
        image2 = MarvinImageIO.loadImage(g2);
        backupImage = image.clone();

        imagePanel1.setImage(image);
        imagePanel2.setImage(image2);

        int sizex = Math.max(image.getWidth(), 400);
        int sizey = image.getHeight() + image2.getHeight() + 80;
        this.setSize(sizex, sizey);
        this.setVisible(true);
    }

    /**
     * Mode 0 runs the full pixel comparison at every offset and outlines only the best one, sized
     * like the template.
     */
    private void pressedButtonDetectBruteForce() {
        Detektor Det = new Detektor(backupImage, image2);

        Point Z = new Point(Det.GetPalingMirip(0));
        // -1 is the coordinate of a Piksel that was never scored.
        if (Z.getx() != -1) {
            image.drawRect(Z.getx(), Z.gety(), image2.getWidth(), image2.getHeight(), Color.red);
        }

    }

    /**
     * Outlines the ten highest-scoring offsets, or all offsets when fewer than ten fit.
     */
    private void pressedButtonDetectBruteForce10Termirip() {
        Detektor Det = new Detektor(backupImage, image2);

        Det.cari10Besar(0);
        for (int i = 0; i < 10 && i < Det.posisi.length; i++) {
            if (Det.posisi[i].x() != -1) {
                image.drawRect(Det.posisi[i].x(), Det.posisi[i].y(), image2.getWidth(), image2.getHeight(), Color.red);
            }
        }

    }

    /**
     * Same as the full search but with mode 1. Its early cutoff only changes scores below one
     * half, so the best offset stays the same whenever some offset matches at least half its
     * pixels.
     */
    private void pressedButtonDetectBruteForceBatas() {
        Detektor Det = new Detektor(backupImage, image2);

        Point Z = new Point(Det.GetPalingMirip(1));
        if (Z.getx() != -1) {
            image.drawRect(Z.getx(), Z.gety(), image2.getWidth(), image2.getHeight(), Color.red);
        }

    }

    /**
     * Whatever the source, the handler ends by refreshing image and putting it back on the panel,
     * so Reset and the drawn rectangles show at once.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == buttonReset) {
            // Swaps in a fresh copy of the unmarked image, clearing all rectangles.
            image = backupImage.clone();
        } else if (e.getSource() == buttonChangeImage) {
            System.out.println(tfImage.getText() + " " + tfImage2.getText());
            // Both are loaded before image changes, so a bad second path leaves the old pair whole.
            MarvinImage l_image = MarvinImageIO.loadImage(tfImage.getText());
            image2 = MarvinImageIO.loadImage(tfImage2.getText());
            image = l_image;
            // backupImage is taken before any marks, so later searches and resets use the new
            // unmarked image.
            backupImage = image.clone();
            imagePanel1.setImage(image);
            imagePanel2.setImage(image2);

            // Same sizing rule as the two-path constructor.
            int sizex = Math.max(image.getWidth(), 400);
            int sizey = image.getHeight() + image2.getHeight() + 80;
            this.setSize(sizex, sizey);
        } else if (e.getSource() == buttonTes) {
            // Tes button has no action
        } else if (e.getSource() == buttonDetectBruteForce) {
            pressedButtonDetectBruteForce();
        } else if (e.getSource() == buttonDetectBruteForce10Termirip) {
            pressedButtonDetectBruteForce10Termirip();
        } else if (e.getSource() == buttonDetectBruteForceBatas) {
            pressedButtonDetectBruteForceBatas();
        }

        image.update();
        imagePanel1.setImage(image);
    }

    /**
     * Starts the window with a fixed image pair; the window is already visible when the close
     * operation is set.
     */
    public static void main(String[] args) {
        ZenriNia t = new ZenriNia("res/tes2.jpg", "res/tes2-p.jpg");
        t.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
