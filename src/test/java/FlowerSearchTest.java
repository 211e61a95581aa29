/*
 * Drives the flower canvas by calling its mouse and key handlers directly with synthetic events,
 * then paints it into images and counts pixels of known colours to check what was drawn. Each test
 * first calls open and takes the canvas from M.F; the helper enter fills both integer boxes
 * through clicks and typed keys, so the later tests depend on the box positions and the backspace
 * rule. Further tests cover the view selector, the go and stop buttons with their animator thread,
 * SVG export, the search window's block toggle and the keyboard rules of a rational entry.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class FlowerSearchTest extends WindowTest {
    FlowerCanvas F;

    @BeforeEach
    void start() throws Exception {
        open();
        F = M.F;
    }

    static MouseEvent mouse(Component c, int x, int y, int button) {
        return mouse(c, MouseEvent.MOUSE_CLICKED, x, y, button);
    }

    /**
     * Calls the handler without an event queue, so its effect is visible as soon as the call
     * returns.
     */
    void click(int x, int y) { F.mouseClicked(mouse(F, x, y, MouseEvent.BUTTON1)); }

    void type(String s) {
        // Each character becomes a KEY_TYPED event whose key code is VK_UNDEFINED, so the handler
        // has to read the key character.
        for (char c : s.toCharArray()) { F.keyTyped(new KeyEvent(F, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c)); }
    }

    // box 0 at (8,5), box 1 at (8,34), both 35 by 21, with their arrows to the right
    void enter(int x, int y) {
        // Six backspaces clear a value of up to six digits before the new number is typed; the
        // clicks land inside box 0 and box 1.
        click(15, 15);
        type("\b\b\b\b\b\b" + x);
        click(15, 44);
        type("\b\b\b\b\b\b" + y);
    }

    int flowerPixels(BufferedImage img) {
        return count(img, M.C.DISPLAY.M[3].C.getRGB(), 0, 90, 500, 600)
            + count(img, M.C.DISPLAY.M[4].C.getRGB(), 0, 90, 500, 600);
    }

    // the stats rows are written in white at x 210, y 17 to 53
    int statsPixels(BufferedImage img) { return count(img, 0xffffff, 205, 0, 395, 57); }

    @Test
    void typedRationalShowsItsFlowerAndStatsAndGcdReduces() {
        // Before anything is typed, the canvas already draws a flower and the stats text.
        BufferedImage img = paint(F);
        assertTrue(flowerPixels(img) > 100000);
        assertTrue(statsPixels(img) > 50);

        enter(3, 5);
        assertArrayEquals(new int[] {3, 5}, F.S.getVal());
        img = paint(F);
        assertTrue(flowerPixels(img) > 100000);

        enter(6, 10);
        // With 6 and 10 entered, dividing both by their common factor 2 leaves 3 and 5.
        click(20, 70); // GCD
        assertEquals(3, F.S.I[0].val);
        assertEquals(5, F.S.I[1].val);

        // With 5 then 3 entered, neither the flower colours nor the white stats text appear
        // anywhere in their areas.
        enter(5, 3);
        img = paint(F);
        assertEquals(0, flowerPixels(img));
        assertEquals(0, statsPixels(img));
    }

    @Test
    void plainSpiralAndTriadDrawDifferentlyAndTheDomainFollowsDisplay() {
        enter(3, 5);
        BufferedImage spiral0 = paint(F); // VIEW entries: rows of 16 under the title at (400,5)
        F.STATE[0] = 1; // the spiral view's rotation, as the Animator steps it
        BufferedImage spiral = paint(F);
        // Entries are 16 pixels apart, so y 61 lies two rows below y 29, giving mode 0 and then
        // mode 2.
        click(420, 29);
        assertEquals(0, F.VIEW.mode);
        BufferedImage plain = paint(F);
        click(420, 61);
        assertEquals(2, F.VIEW.mode);
        BufferedImage triad = paint(F);
        // Each comparison shows that one change, first the rotation step and then each mode
        // switch, alters the drawing.
        assertFalse(Arrays.equals(pixels(spiral0), pixels(spiral)));
        assertFalse(Arrays.equals(pixels(spiral), pixels(plain)));
        assertFalse(Arrays.equals(pixels(plain), pixels(triad)));

        // the domain is drawn in white over the flower
        assertTrue(count(triad, 0xffffff, 0, 90, 500, 600) > 100);
        // Once L[6] is off, no white pixel is left in the flower area, so the domain is the only
        // white there.
        M.C.DISPLAY.L[6].on = 0;
        assertEquals(0, count(paint(F), 0xffffff, 0, 90, 500, 600));
    }

    /**
     * Reads the 500 by 510 block that starts at y 90, the same area that flowerPixels counts.
     */
    static int[] pixels(BufferedImage img) { return img.getRGB(0, 90, 500, 510, null, 0, 500); }

    @Test
    void goAnimatesTheSpiralViewUntilStop() throws Exception {
        paint(F); // the control strip takes the canvas's width when painted
        F.mousePressed(mouse(F, 300, 70, MouseEvent.BUTTON1)); // speed slider, value 5/6
        click(300, 70);
        assertEquals(5 / 6.0, F.SPEED.getValue(), 1e-9);
        click(170, 10); // go
        assertFalse(F.AN.halt);
        // six rotation steps, then the conjugation flips
        for (int i = 0; i < 100 && F.STATE[1] == 0; i++) { Thread.sleep(50); }
        assertEquals(1, F.STATE[1]);
        click(170, 35); // stop
        assertTrue(F.AN.halt);
        // The 300 ms pause lets a step already under way finish; STATE must then stay unchanged
        // over the next 400 ms.
        Thread.sleep(300);
        int[] s = F.STATE.clone();
        Thread.sleep(400);
        assertArrayEquals(s, F.STATE);
    }

    @Test
    void exportWritesTheFlowerAsSvg() throws Exception {
        // The export goes to a fixed path under the working directory; the finally block deletes
        // the file and then the directory, even when an assertion fails.
        File f = new File("Output/graph.svg");
        enter(3, 5);
        click(110, 10); // export
        try {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
            NodeList P = d.getElementsByTagName("path");
            assertTrue(P.getLength() > 100);
            String[] fills = {rgb(M.C.DISPLAY.M[3].C), rgb(M.C.DISPLAY.M[4].C)};
            for (int i = 0; i < P.getLength(); i++) {
                assertTrue(Arrays.asList(fills).contains(((Element) P.item(i)).getAttribute("fill")));
            }
            // An SVG viewBox holds four numbers: min x, min y, width and height.
            assertEquals(4, d.getDocumentElement().getAttribute("viewBox").split(" ").length);
        } finally {
            f.delete();
            new File("Output").delete();
        }
    }

    static String rgb(Color c) { return "rgb(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ")"; }

    @Test
    void searchWindowClickTogglesBlockedColourAndReshuffles() throws Exception {
        SearchCanvas S = null;
        // Finds the search canvas through the title of its frame; if none is open, S stays null
        // and the test fails with an exception.
        for (Frame f : Frame.getFrames()) {
            if (f.getTitle().equals("Search Window")) { S = ((PopupSearchCanvas) f.getComponent(0)).searchCanvas; }
        }
        int[][] before = S.makeInitialOrder();
        // region 1 (d = 6) is drawn at (130,50) with radius 35; (143,57) lies in its first slice
        int c = paint(S).getRGB(143, 57) & 0xffffff;
        // Unblocked regions are drawn in white and black, blocked ones in 0xff5000 and 0x8c0000.
        assertTrue(c == 0xffffff || c == 0);
        S.mouseClicked(mouse(S, 132, 48, MouseEvent.BUTTON1));
        assertEquals(1, S.BLOCK[1]);
        c = paint(S).getRGB(143, 57) & 0xffffff;
        assertTrue(c == 0xff5000 || c == 0x8c0000);
        // Blocking reshuffles: at least one row changes its order, while every row, once sorted,
        // equals its initial row.
        boolean moved = false;
        for (int r = 0; r < 8; r++) {
            int[] row = S.ORDER[r].clone();
            moved |= !Arrays.equals(row, before[r]);
            Arrays.sort(row);
            assertArrayEquals(before[r], row);
        }
        assertTrue(moved);
        S.mouseClicked(mouse(S, 132, 48, MouseEvent.BUTTON1));
        assertEquals(0, S.BLOCK[1]);
        // region 0 (d = 2) at (50,50) shows two halves, one of each colour, and is blocked as the others
        for (int[] c2 : new int[][] {{0xffffff, 0}, {0xff5000, 0x8c0000}}) {
            BufferedImage img = paint(S);
            int a = img.getRGB(50, 35) & 0xffffff, b = img.getRGB(50, 65) & 0xffffff;
            // Either half may hold either colour of the pair.
            assertTrue(a == c2[0] && b == c2[1] || a == c2[1] && b == c2[0], a + " " + b);
            S.mouseClicked(mouse(S, 50, 50, MouseEvent.BUTTON1));
        }
    }

    @Test
    void typedDigitsAppendUpToTheMaximumAndBackspaceRemoves() {
        ShapeEntryRational R = new ShapeEntryRational(5, 5);
        R.processMouse(mouse(F, 15, 44, MouseEvent.BUTTON1)); // box 1 on, box 0 off
        assertEquals(0, R.I[0].on);
        // Typing goes to box 1: three backspaces empty it, x is ignored, and the nines give 79,
        // 799, 7999 and 79999; each later nine would pass the maximum and is dropped, while box 0
        // keeps 89.
        for (char c : "\b\b\b7x9999999".toCharArray()) {
            R.processKey(new KeyEvent(F, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        }
        assertEquals(89, R.I[0].val);
        assertEquals(79999, R.I[1].val); // one more 9 would pass 100000
        R.processKey(new KeyEvent(F, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\b'));
        assertEquals(7999, R.I[1].val);
    }
}
