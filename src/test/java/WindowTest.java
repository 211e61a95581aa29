/*
 * Shared base of the window tests. open builds a Manager on the event thread and keeps it in M.
 * After each test closeProgram halts its background searchers and disposes every frame. The static
 * helpers synthesize mouse events, paint a component into an off-screen image, count pixels of a
 * colour, wait for a condition and take model points to screen pixels.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;

/** The program as Manager.main opens it, and what the tests of its windows share. */
abstract class WindowTest {
    Manager M;

    void open() throws Exception {
        Manager[] m = new Manager[1];
        // A one-element array holds the result, since the lambda cannot assign a local;
        // invokeAndWait returns only after the constructor has run.
        EventQueue.invokeAndWait(() -> m[0] = new Manager());
        M = m[0];
    }

    @AfterEach
    void closeProgram() {
        if (M != null) {
            // Halting the searchers lets their threads stop; X and Y are null when the popups were
            // never opened.
            M.C.SEARCH.halt = true;
            M.S.SOL.halt = true;
            M.F.AN.halt = true;
            if (M.X != null) { M.X.PUZZLE.halt = true; }
            if (M.Y != null) { M.Y.DEFORM.halt = true; }
        }
        // Every frame, popups included, is disposed, so the next test's count of showing frames
        // starts fresh.
        for (Frame f : Frame.getFrames()) { f.dispose(); }
    }

    static MouseEvent mouse(Component c, int id, int x, int y, int button) {
        return new MouseEvent(c, id, 0, 0, x, y, 1, false, button);
    }

    // a click as the user makes it, on the event thread
    static void click(Component c, int x, int y, int button) throws Exception {
        MouseEvent e = mouse(c, MouseEvent.MOUSE_CLICKED, x, y, button);
        EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
    }

    static BufferedImage paint(Component c) {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.createGraphics());
        return img;
    }

    // pixels of colour rgb in the rectangle x0<=x<x1, y0<=y<y1
    static int count(BufferedImage img, int rgb, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                // Alpha is masked off: TYPE_INT_RGB gives opaque 0xff0000ff for blue, which then
                // matches rgb 0x0000ff.
                if ((img.getRGB(x, y) & 0xffffff) == (rgb & 0xffffff)) { n++; }
            }
        }
        return n;
    }

    static int count(BufferedImage img, int rgb) {
        return count(img, rgb, 0, 0, img.getWidth(), img.getHeight());
    }

    static void poll(BooleanSupplier done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // The check after the loop runs once more, so a condition that comes true right at the
        // deadline still passes.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) { Thread.sleep(10); }
        assertTrue(done.getAsBoolean(), "timed out");
    }

    // where a canvas draws the model point z
    static Point screen(ScaleCanvas c, Complex z) {
        // total() maps model to screen; each coordinate is rounded to the nearest pixel, so 12.6
        // becomes 13.
        Point2D q = c.total().transform(new Point2D.Double(z.x, z.y), null);
        return new Point((int) Math.round(q.getX()), (int) Math.round(q.getY()));
    }
}
