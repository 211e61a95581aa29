/*
 * Draws and exports a tiled flower picture for the rational x/y typed into S, and routes mouse and
 * key input to the controls and zoom. paint fills the background, draws the central flower and its
 * neighbours, adds the grid and domain overlays if the display toggles in M.C.DISPLAY are on, then
 * draws the controls and statistics on top. Each drawing and export method re-reads S and stops
 * early unless isSuitable accepts the pair. VIEW.mode decides whether polygons are transformed
 * with STATE, translated by x+iy, or left as built. M must be assigned before the first paint,
 * since paint reads its display settings.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public class FlowerCanvas extends ScaleCanvas implements MouseListener, MouseMotionListener, KeyListener {
    /**
     * Read by paint and every colour lookup, and handed to each new Animator in doGo.
     */
    Manager M;

    ListenSquare CONTROL;
    ShapeEntryRational S;
    Output OUT;
    ListenSquare EXPORT;
    ListenSquare GO;
    ListenSquare STOP;
    Animator AN;
    HorizontalSlider SPEED;

    ControlPanel VIEW; // display mode: plain, spiral, triad, motion

    /**
     * Only STATE[0] and STATE[1] are read, and only when VIEW.mode is 1, as the last two arguments
     * of Flower.transform.
     */
    int[] STATE; // when view = 1, this is the active transformation

    public FlowerCanvas() {
        STATE = new int[4];

        addMouseListener(this);
        addKeyListener(this);
        addMouseMotionListener(this);

        setScales(250, 350, 50);

        CONTROL = new ListenSquare(0, 0, 150, 90);
        // The starting pair 32/41 passes isSuitable (x is nonzero, 32 < 41, and the gcd is 1), so
        // the first paint already shows a flower.
        S = new ShapeEntryRational(5, 5);
        S.I[0].val = 32;
        S.I[1].val = 41;
        EXPORT = new ListenSquare(100, 5, 44, 20);
        GO = new ListenSquare(160, 5, 35, 20);
        STOP = new ListenSquare(160, 30, 35, 20);
        AN = new Animator();
        // Starting halted makes the go button visible and lets doGo accept the first click.
        AN.halt = true;
        SPEED = new HorizontalSlider(50, 60, 300, 20, 200, Color.blue, "speed");
        setPanels();
        STATE[0] = 0;
        STATE[1] = 0;
        STATE[2] = 0;
        STATE[3] = 0;
    }

    public void setPanels() {
        Color[] cols = {new Color(100, 150, 255), Color.white, Color.white, Color.black, Color.white};
        String[] labels = new String[4];
        labels[0] = "plain";
        labels[1] = "spiral";
        labels[2] = "triad";
        labels[3] = "motion";
        int[] init = {0, 1, 0};
        VIEW = new ControlPanel(cols, labels, init, 3);
        // Mode 1 is the value for which drawFlower1, drawFlower2 and drawDomain apply
        // Flower.transform with STATE.
        VIEW.mode = 1;
    }

    public void paint(Graphics canvas) {
        Graphics2D canvas2 = (Graphics2D) canvas;
        canvas2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Order matters: background first, then the flower tiles, then the grid and domain
        // overlays over them, and controls last so they are never covered.
        drawBG(canvas2);
        drawFlower(canvas2);

        if ((M.C.DISPLAY.L[5].on == 1)) {
            drawGrid(canvas2);
        }
        if ((M.C.DISPLAY.L[6].on == 1)) {
            drawDomain(canvas2);
        }
        drawControls(canvas2);
        drawStats(canvas2);
    }

    public void drawBG(Graphics2D c) {
        c.setColor(new Color(200, 200, 200));
        c.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Adds 0.1 before flooring so a total that falls just short of an integer through rounding
     * still reports it, e.g. 11.97 gives floor(12.07) = 12; a value like 6.85 still gives 6.
     */
    public static int convert(double x) {
        return (int) Math.floor(x + 0.1);
    }

    public void drawStats(Graphics2D c) {
        int[] fh = S.getVal();
        int x = fh[0];
        int y = fh[1];

        if (!isSuitable(x, y)) {
            return;
        }

        double[] totals = IsoRatio.isoRatioTotal(x, y);

        Font f = new Font("Helvetica", Font.PLAIN, 12);
        c.setFont(f);
        String[] astr = new String[3];
        astr[0] = "faces " + convert(totals[1]);
        astr[1] = "fold count " + convert(totals[0]);
        // The third total is printed unrounded, unlike the two counts above it.
        astr[2] = "EIR " + totals[2];
        c.setColor(Color.white);
        for (int i = 0; i < 3; i++) {
            int a = 210;
            // Lines are stacked 18 px apart at y = 17, 35 and 53, inside the control strip.
            int b = 17 + 18 * i;
            c.drawString(astr[i], a, b);
        }
    }

    public void drawControls(Graphics2D c) {
        // Stretching CONTROL to the canvas width on every paint makes the click test in
        // mouseClicked cover the whole 90 px top strip at any window size.
        CONTROL.w = getWidth();
        CONTROL.render(c, Color.black);
        S.render(c);
        EXPORT.render(c, Color.white);
        c.setColor(Color.black);
        c.drawString("export", EXPORT.x + 5, EXPORT.y + 15);
        // Only one of go and stop is drawn, chosen by AN.halt, but doControls tests both
        // rectangles on every click whichever one is visible.
        if (AN.halt) {
            GO.render(c, new Color(0, 180, 0));
            c.setColor(Color.black);
            c.drawString("go", GO.x + 5, GO.y + 15);
        }
        if (!AN.halt) {
            STOP.render(c, new Color(220, 0, 0));
            c.setColor(Color.black);
            c.drawString("stop", STOP.x + 5, STOP.y + 15);
        }
        c.setColor(Color.black);
        SPEED.render(c);
        VIEW.render(c, 400, 5, 70);
    }

    public void drawGrid(Graphics2D c) {
        Color col = M.C.DISPLAY.M[5].C;
        // Row spacing of a triangular lattice: 200 horizontal lines at y = j*sqrt(3)/2 from x =
        // -100 to 100, rotated by multiplying each endpoint with Flower.alpha(i) for three
        // directions.
        double h = Math.sqrt(3) / 2;
        for (int i = 0; i < 3; i++) {
            Complex p = Flower.alpha(i);
            for (int j = -100; j < 100; j++) {
                Complex z = new Complex(-100, j * h);
                Complex w = new Complex(100, j * h);
                z = Complex.times(z, p);
                w = Complex.times(w, p);
                drawLine(c, z, w, col);
            }
        }
    }

    public void drawLine(Graphics2D c, Complex z, Complex w, Color col) {
        Path2D.Double ph = new Path2D.Double();
        ph.moveTo(z.x, z.y);
        ph.lineTo(w.x, w.y);
        // The path is built in model coordinates and only then mapped to screen space, so zoom and
        // pan from ScaleCanvas apply.
        ph = transform(ph);
        c.setColor(col);
        c.draw(ph);
    }

    public void drawDomain(Graphics2D c) {
        // part of the fold domain
        int[] fh = S.getVal();
        int x = fh[0];
        int y = fh[1];
        if (!isSuitable(x, y)) {
            return;
        }
        PolygonWrapper P = Flower.domain(x, y);

        // The domain gets the same mode-dependent change as the flower tiles so the outline stays
        // aligned with them.
        if (VIEW.mode == 1) {
            Flower.transform(P, x, y, STATE[0], STATE[1]);
        }
        if (VIEW.mode == 2) {
            Flower.translate(P, new Complex(x, y));
        }

        Path2D.Double ph = P.toPath();
        ph = transform(ph);
        // A 4 px black stroke under a 2 px white stroke gives a white outline with a black border;
        // resetting to 1 px keeps later drawing thin.
        c.setStroke(new BasicStroke(4));
        c.setColor(Color.black);
        c.draw(ph);
        c.setStroke(new BasicStroke(2));
        c.setColor(Color.white);
        c.draw(ph);
        c.setStroke(new BasicStroke(1));
    }

    public void drawFlower(Graphics2D c) {
        int[] fh = S.getVal();
        int x = fh[0];
        int y = fh[1];

        if (!isSuitable(x, y)) {
            return;
        }

        // With n = 4 the offsets i and j each run from -3 to 3, so 49 neighbouring flowers are
        // drawn around the central one.
        int n = 4;
        drawFlower1(c, x, y);
        for (int i = -n + 1; i < n; i++) {
            for (int j = -n + 1; j < n; j++) {
                drawFlower2(c, x, y, i, j);
            }
        }
    }

    /**
     * Rejects x = 0, x >= y, and any pair with a common factor; e.g. 2/4 fails on the gcd and 5/3
     * fails on x >= y.
     */
    public boolean isSuitable(int x, int y) {
        // is it a suitable rational to use for illustration
        if (x == 0) {
            return false;
        }
        if (x >= y) {
            return false;
        }
        if (MathRational.greatestCommonDivisor(x, y) > 1) {
            return false;
        }
        return true;
    }

    public void drawFlower1(Graphics2D c, int x, int y) {
        Color[] cols = new Color[2];
        cols[0] = M.C.DISPLAY.M[3].C;
        cols[1] = M.C.DISPLAY.M[4].C;
        PolygonWrapper[][] P = Flower.flower(x, y);
        if (VIEW.mode == 1) {
            Flower.transform(P, x, y, STATE[0], STATE[1]);
        }
        if (VIEW.mode == 2) {
            Flower.translate(P, new Complex(x, y));
        }

        // The last row of P is the core, whose polygons alternate colours one by one; every
        // earlier row is filled in a single colour that alternates by row index.
        for (int i = 0; i < P.length; i++) {
            if (i < P.length - 1) {
                render(c, cols[i % 2], P[i]);
            }

            if (i == P.length - 1) {
                renderCore(c, cols, P[i]);
            }
        }
    }

    public void drawFlower2(Graphics2D c, int x, int y, int m, int n) {
        Color[] cols = new Color[2];
        cols[0] = M.C.DISPLAY.M[3].C;
        cols[1] = M.C.DISPLAY.M[4].C;
        // Same as drawFlower1 but for the flower at lattice offset (m, n).
        PolygonWrapper[][] P = Flower.flower(x, y, m, n);
        if (VIEW.mode == 1) {
            Flower.transform(P, x, y, STATE[0], STATE[1]);
        }
        if (VIEW.mode == 2) {
            Flower.translate(P, new Complex(x, y));
        }
        for (int i = 0; i < P.length; i++) {
            if (i < P.length - 1) {
                render(c, cols[i % 2], P[i]);
            }

            if (i == P.length - 1) {
                renderCore(c, cols, P[i]);
            }
        }
    }

    public void render(Graphics2D c, Color col, PolygonWrapper[] P) {
        // Exactly the first six polygons of each row are drawn, so every row passed here must hold
        // at least six.
        for (int i = 0; i < 6; i++) {
            Path2D.Double ph = P[i].toPath();
            ph = transform(ph);
            c.setColor(col);
            c.fill(ph);
            c.draw(ph);
        }
    }

    public void renderCore(Graphics2D c, Color[] cols, PolygonWrapper[] P) {
        for (int i = 0; i < 6; i++) {
            Path2D.Double ph = P[i].toPath();
            ph = transform(ph);
            c.setColor(cols[i % 2]);
            c.fill(ph);
            c.draw(ph);
        }
    }

    public void doExport() {
        // write the illustration to Output/graph
        OUT = new Output("Output/graph");
        exportFlower();
    }

    public void doControls(MouseEvent e) {
        // S sees the click first so a change to the rational takes effect before the buttons and
        // the repaint that follows.
        S.processMouse(e);
        MouseData D = MouseData.process(e);
        if (EXPORT.inside(D.X) == 1) {
            doExport();
        }
        if (GO.inside(D.X) == 1) {
            doGo();
        }

        if (STOP.inside(D.X) == 1) {
            AN.halt = true;
        }
        VIEW.switchMode(D.X);
    }

    public void exportFlower() {
        int[] fh = S.getVal();
        int x = fh[0];
        int y = fh[1];

        if (!isSuitable(x, y)) {
            return;
        }

        exportFlower1(x, y);
        // Export covers the central flower plus offsets with 0 <= i <= j <= 5, 21 flowers, a
        // different set from the 49 drawn on screen, and ignores VIEW.mode, writing the
        // untransformed polygons.
        for (int i = 0; i < 6; i++) {
            for (int j = i; j < 6; j++) {
                exportFlower2(x, y, i, j);
            }
        }
    }

    public void exportFlower1(int x, int y) {
        Color[] cols = new Color[2];
        cols[0] = M.C.DISPLAY.M[3].C;
        cols[1] = M.C.DISPLAY.M[4].C;
        PolygonWrapper[][] P = Flower.flower(x, y);
        for (int i = 0; i < P.length; i++) {
            if (i < P.length - 1) {
                export(cols[i % 2], P[i]);
            }

            if (i == P.length - 1) {
                exportCore(cols, P[i]);
            }
        }
    }

    public void exportFlower2(int x, int y, int m, int n) {
        Color[] cols = new Color[2];
        cols[0] = M.C.DISPLAY.M[3].C;
        cols[1] = M.C.DISPLAY.M[4].C;
        PolygonWrapper[][] P = Flower.flower(x, y, m, n);
        for (int i = 0; i < P.length; i++) {
            if (i < P.length - 1) {
                export(cols[i % 2], P[i]);
            }

            if (i == P.length - 1) {
                exportCore(cols, P[i]);
            }
        }
    }

    public void export(Color col, PolygonWrapper[] P) {
        for (int i = 0; i < 6; i++) {
            Path2D.Double ph = P[i].toPath();
            // The same colour is passed for both colour arguments, so each polygon is written in
            // one colour.
            OUT.polyWrite(ph, col, col);
        }
    }

    public void exportCore(Color[] cols, PolygonWrapper[] P) {
        for (int i = 0; i < 6; i++) {
            Path2D.Double ph = P[i].toPath();
            OUT.polyWrite(ph, cols[i % 2], cols[i % 2]);
        }
    }

    public void doGo() {
        // Clicking go while an animation runs does nothing, so a second thread is not started over
        // the first.
        if (!AN.halt) {
            return;
        }
        AN = new Animator(M);
        Thread T = new Thread(AN);
        T.start();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        MouseData D = MouseData.process(e);
        // Pressing arms the slider if the point hits it; mouseDragged and clicks in the control
        // strip then move it.
        SPEED.activate(D.X);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        MouseData D = MouseData.process(e);
        // Clicks in the control strip return early so they never zoom or move SOURCE.
        if (CONTROL.inside(D.X) == 1) {
            doControls(e);
            repaint();
            if (SPEED.ACTIVE == 1) {
                SPEED.configure(D.X);
            }
            return;
        }
        // Outside the strip, the MouseData mode picks the action: modes 1 and 3 call scaleUp with
        // flags 0 and 1, and mode 2 sets SOURCE to the clicked point in model coordinates.
        if (D.mode == 1) {
            scaleUp(D.X, 0);
        }
        if (D.mode == 3) {
            scaleUp(D.X, 1);
        }
        if (D.mode == 2) {
            SOURCE = unTransform(D.X);
        }
        repaint();
    }

    //--------------------------------------------------------------
    // Prints pairs where swapping a 0 entry of the binary pattern
    // raises the iso ratio of the resulting tree.
    public void doTest1() {
        // All 128 patterns of seven binary digits are tried, and each zero digit is swapped in
        // turn.
        for (int i = 0; i < 128; i++) {
            int[] digits = IsoRatio.binary(7, i);
            int[] T = IsoRatio.tree(digits);
            for (int j = 0; j < 7; j++) {
                if (digits[j] == 0) {
                    int[] swapped = IsoRatio.swap(digits, j);
                    int[] T2 = IsoRatio.tree(swapped);
                    double a1 = IsoRatio.isoRatio(T[0], T[1]);
                    double a2 = IsoRatio.isoRatio(T2[0], T2[1]);
                    double diff = a1 - a2;
                    if (diff < 0) {
                        System.out.println(T[0] + " " + T[1]);
                        System.out.println(T2[0] + " " + T2[1]);
                        System.out.println("---------");
                    }
                }
            }
        }
    }

    //--------------------------------------------------------------
    // Runs the Fibonacci sequence check for consecutive Fibonacci starting pairs.
    public void doTest2() {
        IsoRatio.fibonacciConjecture(1, 1, 500);
        IsoRatio.fibonacciConjecture(1, 2, 500);
        IsoRatio.fibonacciConjecture(2, 3, 500);
        IsoRatio.fibonacciConjecture(3, 5, 500);
        IsoRatio.fibonacciConjecture(5, 8, 500);
        IsoRatio.fibonacciConjecture(8, 13, 500);
        IsoRatio.fibonacciConjecture(13, 21, 500);
        IsoRatio.fibonacciConjecture(21, 34, 500);
        IsoRatio.fibonacciConjecture(34, 55, 500);
        IsoRatio.fibonacciConjecture(55, 89, 500);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        MouseData D = MouseData.process(e);

        // Dragging only moves the slider if mousePressed activated it.
        if (SPEED.ACTIVE == 1) {
            SPEED.configure(D.X);
        }
        repaint();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        // Taking focus on entry lets typed keys reach S without a click first.
        requestFocus();
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

//*****************************************************************
    // keyboard methods
    @Override
    public void keyTyped(KeyEvent e) {
        // Keys edit the rational in S, and the repaint redraws the flower for the new value.
        S.processKey(e);
        repaint();
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

}
