/*
 * Drives the puzzle and deform windows end to end on the AWT event thread. Each window scenario
 * opens the program, solves the select polygon, opens both popups and cuts a random puzzle, then
 * checks the assembly record, gluing under the mouse, view fitting, the tuned variations and the
 * move boxes. Work done by background searchers is awaited by polling their halt and result flags.
 * The last three tests call the matrix, dual and assembly helpers directly, with no window.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

class PuzzleDeformTest extends WindowTest {

    /**
     * Like Runnable, but may throw checked exceptions, so the throwing helpers can run inside ui.
     */
    interface Step { void run() throws Exception; }

    static void ui(Step s) throws Exception {
        // A checked exception is wrapped so it can leave the lambda; invokeAndWait then rethrows
        // it to the test thread as an InvocationTargetException, and the test fails instead of the
        // error being lost on the event thread.
        EventQueue.invokeAndWait(() -> { try { s.run(); } catch (Exception e) { throw new RuntimeException(e); } });
    }

    /** The Manager with the Select polygon (default, or the (6)4 octahedron) solved and a Puzzle and a Deform window. */
    void open(boolean octahedron) throws Exception {
        open();
        // null keeps the opening dilation; eis(1,0) is the dilation used for the octahedron case.
        solve(octahedron ? Complex.eis(1, 0) : null);
        // Two presses on the control canvas's popup manager; the checks below need them to have
        // set M.X and M.Y, both joined to this Manager.
        ui(() -> { M.C.POPUP.process(new Point(20, 450)); M.C.POPUP.process(new Point(20, 480)); });
        assertSame(M, M.X.M);
        assertSame(M, M.Y.M);
    }

    /** Sets the Select window's dilation to D and resets (unless D is null), then presses go and waits. */
    void solve(Complex D) throws Exception {
        ui(() -> {
            // The dilation is assigned before the reset press, so the rebuilt polygon uses it; go
            // must follow the reset, or it would solve the polygon built before.
            if (D != null) { M.S.DILATE = D; M.S.doControls(new Point(10, 150)); }
            M.S.doControls(new Point(10, 110));
        });
        // poll fails with "timed out" if SOLVED is not set within 20 s.
        poll(() -> M.S.E.SOLVED, 20000);
    }

    static void mouse(Component c, int id, Point p, int mods, int button) throws Exception {
        // Unlike WindowTest.mouse this passes modifiers, which a drag needs to carry
        // BUTTON2_DOWN_MASK.
        ui(() -> c.dispatchEvent(new MouseEvent(c, id, 0, mods, p.x, p.y, 1, false, button)));
    }

    static boolean glued(PuzzlePiece p, PuzzlePiece q, int a, int b) {
        // Glued on side a-b means getValue gives points within 1e-6 of each other in both pieces,
        // for a and for b.
        return Complex.dist(p.getValue(a), q.getValue(a)) < 1e-6 && Complex.dist(p.getValue(b), q.getValue(b)) < 1e-6;
    }

    /** Clicks "get puzzle" in random mode: pieces cut and assembled along RECORD. */
    void getRandomPuzzle() throws Exception {
        ui(() -> M.X.doControls(new Point(60, 15)));
        assertTrue(M.X.COUNT > 1);
    }

    /** Sets "# vars" and "tolerance" with their down arrows, presses deform and waits for the Deformer. */
    void deform(int vars, int tol) throws Exception {
        DeformCanvas Y = M.Y;
        ui(() -> {
            // Each loop presses the down arrow until the value is no longer above the target, so a
            // target above the current value changes nothing.
            while (Y.LIMIT.val > vars) { Y.doControls(new Point(55, 45)); }
            while (Y.TOL.val > tol) { Y.doControls(new Point(55, 95)); }
            Y.doControls(new Point(20, 10));
        });
        // The wait ends on a halted Deformer with either a ready result or the "no var" message,
        // so a failed tuning also ends it.
        poll(() -> Y.DEFORM.halt && (Y.READY || "no var".equals(Y.STR[0])), 20000);
    }

    /** Deforms with two variations; the random minor the tuning picks may fail ("no var"), so the user tries again. */
    void deformUntilReady() throws Exception {
        // At most five tries; if all fail, READY stays false and the caller's assertTrue reports
        // it.
        for (int t = 0; t < 5 && !M.Y.READY; t++) { deform(2, 16); }
    }

    @Test
    void j14GetPuzzleAssemblesRandomlyAndOptimizeRunsUntilStopped() throws Exception {
        open(false);
        PuzzleCanvas X = M.X;
        getRandomPuzzle();
        assertEquals(X.COUNT, X.RECORD.length);
        for (int i = 1; i < X.COUNT; i++) {
            // A step with F[1][0] equal to 0 is skipped; an all-zero step is what assembleRandomly
            // leaves for a piece it could not join, as the last test shows.
            int[][] F = X.RECORD[i];
            if (F[1][0] != 0) { assertTrue(glued(X.P[F[0][0]], X.P[F[1][0]], F[0][1], F[0][2]), "step " + i); }
        }
        // Cleared so the poll below sees only the record written by the automatic run.
        X.RECORD = null;
        paint(X);
        ui(() -> X.doControls(new Point(20, 120)));
        assertEquals(1, X.AUTO.mode);
        // With AUTO in mode 1, get puzzle runs in the background until the press at (60,45) sets
        // PUZZLE.halt; the record still holds one row per piece.
        ui(() -> X.doControls(new Point(60, 15)));
        poll(() -> X.RECORD != null, 10000);
        ui(() -> X.doControls(new Point(60, 45)));
        assertTrue(X.PUZZLE.halt);
        assertEquals(X.COUNT, X.RECORD.length);
    }

    @Test
    void j15MovingOverAPieceShowsItsGluingAndClicksAndDragsMoveIt() throws Exception {
        open(false);
        getRandomPuzzle();
        PuzzleCanvas X = M.X;
        int i = 0;
        Point p = null;
        for (; i < X.COUNT; i++) {
            // Pieces with no adjacent centre for their first sharp side are skipped; otherwise
            // c[0] is the point to hover over.
            Complex[] c = X.P[i].adjacentCenters(X.P[i].sharp[0], X.P[i].sharp[1]);
            if (c == null) { continue; }
            p = screen(X, c[0]);
            mouse(X, MouseEvent.MOUSE_MOVED, p, 0, MouseEvent.NOBUTTON);
            // The search stops at the first hovered piece that becomes INDEX[0][0] with a defined
            // gluing; INDEX[1][0] then names its partner.
            if (X.INDEX[0][0] == i && X.indexDefined()) { break; }
        }
        assertTrue(i < X.COUNT, "no piece shows a gluing");
        int k = X.INDEX[1][0], a = X.INDEX[0][1], b = X.INDEX[0][2];
        assertTrue(X.P[k].hasSide(new int[] {a, b}));

        // a middle drag beyond every piece, the release snaps to the lattice; a right click chases the partner
        Point q = drag(X, i, p);
        Complex z = X.P[i].position[0];
        // The released piece's first position equals its own toEisCx rounding.
        assertEquals(0, Complex.dist(z, z.toEisCx()), 1e-9);
        // The drag took piece i away from its partner, so the right click must be what rejoins
        // them.
        assertFalse(glued(X.P[i], X.P[k], a, b));
        click(X, q.x, q.y, MouseEvent.BUTTON3);
        assertTrue(glued(X.P[i], X.P[k], a, b));

        // drag again; a left click summons the partner, the piece under the mouse stays
        p = screen(X, X.P[i].adjacentCenters(a, b)[0]);
        mouse(X, MouseEvent.MOUSE_MOVED, p, 0, MouseEvent.NOBUTTON);
        q = drag(X, i, p);
        // Copied so the later comparison sees the position from before the click: the left click
        // must move the partner, not piece i.
        z = new Complex(X.P[i].position[0]);
        click(X, q.x, q.y, MouseEvent.BUTTON1);
        assertTrue(glued(X.P[i], X.P[k], a, b));
        assertEquals(0, Complex.dist(z, X.P[i].position[0]), 1e-9);
    }

    // A middle drag of piece i from p to 10 units right of every piece, and its release; the mouse
    // then moves to where p sat on the snapped piece.
    static Point drag(PuzzleCanvas X, int i, Point p) throws Exception {
        Complex before = new Complex(X.P[i].position[0]);
        // The assembly's right edge taken to the screen, plus 400 pixels, at p's height, so the
        // release lands clear of every piece.
        Point far = new Point(screen(X, new Complex(X.getBoundingBox().toPath().getBounds2D().getMaxX(), 0)).x + 400, p.y);
        mouse(X, MouseEvent.MOUSE_DRAGGED, far, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.NOBUTTON);
        mouse(X, MouseEvent.MOUSE_RELEASED, far, 0, MouseEvent.BUTTON2);
        // p's model point shifted by how far the piece moved, taken back to the screen.
        Point q = screen(X, Complex.plus(X.unTransform(p), Complex.minus(X.P[i].position[0], before)));
        mouse(X, MouseEvent.MOUSE_MOVED, q, 0, MouseEvent.NOBUTTON);
        return q;
    }

    @Test
    void j16TransparencyAndFitChangeTheView() throws Exception {
        open(false);
        getRandomPuzzle();
        PuzzleCanvas X = M.X;
        Point p = screen(X, X.P[0].adjacentCenters(X.P[0].sharp[0], X.P[0].sharp[1])[0]);
        int before = paint(X).getRGB(p.x, p.y);
        // The press at (60,318) sets TRANS to 1, after which the pixel at a point of piece 0 must
        // change colour.
        ui(() -> X.doControls(new Point(60, 318)));
        assertEquals(1, X.TRANS.val);
        assertNotEquals(before, paint(X).getRGB(p.x, p.y));
        // fit: the assembly's box centred in the area right of the control strip
        java.awt.geom.AffineTransform[] T = PuzzleCanvas.preFit(X.getBoundingBox().toPath(), 150, 40, X.getWidth() - 180, X.getHeight() - 80);
        assertNotEquals(T[0], X.A[0]);
        ui(() -> X.doControls(new Point(20, 45)));
        assertEquals(1, X.AUTOFIT.on);
        // The fit is checked after a paint, which is when the canvas places its panels.
        paint(X);
        assertEquals(T[0], X.A[0]);
        assertEquals(T[1], X.A[1]);
    }

    @Test
    void j17DeformRecordsVariationsAndTunesThemToIntegers() throws Exception {
        open(true);
        getRandomPuzzle();
        deformUntilReady();
        DeformCanvas Y = M.Y;
        assertTrue(Y.READY);
        assertEquals("count 2", Y.STR[0]);
        assertTrue(Y.STR[1].startsWith("guality "));
        assertEquals(2, Y.VCOUNT);
        for (int t = 0; t < 2; t++) {
            // Every entry of a tuned variation is a whole number, and deforming the pieces by it
            // must keep quality at 0 within 1e-9.
            for (double v : Y.VAR[t]) { assertEquals(Math.rint(v), v); }
            PuzzlePiece[] Q = PuzzleGeometry.deformation(M.X.P, M.X.COUNT, Y.VAR[t]);
            assertEquals(0, PuzzleGeometry.quality(Q, M.X.COUNT), 1e-9);
        }
    }

    @Test
    void j18MoveBoxesDeformThePiecesAndResetRebuildsThem() throws Exception {
        open(true);
        getRandomPuzzle();
        DeformCanvas Y = M.Y;
        // The press at (20,275) takes the puzzle's pieces into the deform window, one for each.
        ui(() -> Y.doControls(new Point(20, 275)));
        assertEquals(M.X.COUNT, Y.COUNT);
        deformUntilReady();
        assertTrue(Y.READY);
        ui(() -> Y.doControls(new Point(55, 305)));
        assertEquals(1, Y.MOVE[0].val);
        boolean moved = false;
        // With MOVE[0] at 1 at least one piece's sides must differ from the puzzle's; the second
        // press at (20,275) sets MOVE[0] back to 0 and restores the sides.
        for (int h = 0; h < Y.COUNT; h++) { moved |= !java.util.Arrays.equals(Y.P[h].side, M.X.P[h].side); }
        assertTrue(moved);
        ui(() -> Y.doControls(new Point(20, 275)));
        assertEquals(0, Y.MOVE[0].val);
        for (int h = 0; h < Y.COUNT; h++) { assertArrayEquals(M.X.P[h].side, Y.P[h].side); }

        // after a puzzle of more pieces reset shows them all, and deform runs on them
        solve(Complex.eis(1, 1));
        int n = Y.COUNT;
        getRandomPuzzle();
        assertTrue(M.X.COUNT > n);
        ui(() -> Y.doControls(new Point(20, 275)));
        assertEquals(M.X.COUNT, Y.COUNT);
        for (int h = 0; h < Y.COUNT; h++) { assertArrayEquals(M.X.P[h].side, Y.P[h].side); }
        paint(Y);
        deformUntilReady();
        assertTrue(Y.READY);
    }

    @Test
    void j19DeformViewFitsAndShowsTheGluingUnderTheMouse() throws Exception {
        open(true);
        getRandomPuzzle();
        DeformCanvas Y = M.Y;
        ui(() -> { Y.doControls(new Point(20, 275)); Y.doControls(new Point(20, 140)); });
        assertEquals(1, Y.AUTOFIT.on);
        paint(Y);
        // After autofit and a paint the scale of A[1] is no longer 40.
        assertNotEquals(40, Y.A[1].getScaleX(), 1e-9);
        M.C.CS.C = java.awt.Color.orange;
        // The colour is set straight on the selector, and the press copies it into DISPLAY.M[0].
        ui(() -> Y.doControls(new Point(110, 172))); // the background swatch takes the selector's colour
        assertEquals(java.awt.Color.orange, Y.DISPLAY.M[0].C);
        PuzzlePiece q = Y.P[1];
        mouse(Y, MouseEvent.MOUSE_MOVED, screen(Y, q.adjacentCenters(q.sharp[0], q.sharp[1])[0]), 0, MouseEvent.NOBUTTON);
        // Hovering inside piece 1 selects it; a partner index other than -1 shows a gluing was
        // found.
        assertEquals(1, Y.INDEX[0][0]);
        assertNotEquals(-1, Y.INDEX[1][0]);
    }

    @Test
    void aTuningWithNoIntegerVariationShowsNoVar() throws Exception {
        open(true);
        getRandomPuzzle();
        deform(1, 10); // one variation of a two-dimensional family: its dual is not integral
        assertEquals("no var", M.Y.STR[0]);
        assertFalse(M.Y.READY);
    }

    @Test
    void inverseOfASingularMinorIsRejected() {
        Matrix S = Matrix.makeColumn(new Vector[] {new Vector(new double[] {1, 2}), new Vector(new double[] {2, 4})});
        // Columns (1,2) and (2,4) are proportional, so the matrix is singular; inverse still
        // returns a matrix, and its max norm must reach 1000.
        assertTrue(S.inverse().maxNorm() >= 1000);
    }

    @Test
    void actDualGivesUnitVectorsOnTheChosenCoordinates() {
        double[][] VAR = {{1, 2, 3, 4}, {0, 1, 5, 1}};
        int[] z = {2, 0};
        // A inverts the 2x2 matrix whose columns makeFrom builds from each VAR row and z; actDual
        // row i must then be 1 at z[i] and 0 at the other chosen coordinate, e.g. w[2]=1 and
        // w[0]=0 for i=0.
        Matrix A = Matrix.makeColumn(new Vector[] {Deformer.makeFrom(VAR[0], z), Deformer.makeFrom(VAR[1], z)}).inverse();
        for (int i = 0; i < 2; i++) {
            double[] w = Matrix.actDual(A, VAR, 2, i);
            assertEquals(1, w[z[i]], 1e-12);
            assertEquals(0, w[z[1 - i]], 1e-12);
        }
    }

    @Test
    void anAssemblyThatCannotJoinEveryPieceGivesUpAndReplaysHarmlessly() {
        PuzzlePiece[] P = {
            new PuzzlePiece(new int[][] {{0}, {1, 2, 3}, {1, 1, 1}, {}, {0}}),
            new PuzzlePiece(new int[][] {{1}, {4, 5, 6}, {1, 1, 1}, {}, {1}})};
        P[1].position[0] = new Complex(5, 0);
        int[][][] B = Puzzler.assembleRandomly(P, 2);
        // The two pieces cannot be joined, so the second step of the record stays all zeros.
        assertArrayEquals(new int[2][3], B[1]);
        Puzzler.guidedAssembly(P, 2, B);
        // Replaying that record moves neither piece: piece 1 stays at x 5 and piece 0 at x 0.
        assertEquals(5, P[1].position[0].x);
        assertEquals(0, P[0].position[0].x);
    }
}
