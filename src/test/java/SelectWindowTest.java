import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectWindowTest extends WindowTest {
    SelectCanvas S;

    @BeforeEach
    void start() throws Exception {
        open();
        S = M.S;
    }

    // A click as the user makes it, on the event thread after a paint has placed the panels;
    // a model point is taken to the screen through the canvas's transforms.
    void click(int x, int y, int button) throws Exception {
        EventQueue.invokeAndWait(() -> paint(S));
        click(S, x, y, button);
    }

    void click(ListenSquare L) throws Exception {
        EventQueue.invokeAndWait(() -> paint(S));
        click(L.x + 3, L.y + 3, MouseEvent.BUTTON1);
    }

    void middleClick(Complex z) throws Exception {
        EventQueue.invokeAndWait(() -> paint(S));
        Point p = screen(S, z);
        click(p.x, p.y, MouseEvent.BUTTON2);
    }

    void reset(int type) throws Exception {
        click(S.STRATUM.L[type]);
        click(S.RESET);
    }

    static String graphData(EnhancedPolygon E) {
        return "faces " + E.triangles.length + "   edges " + E.graph.length;
    }

    @Test
    void resetBuildsEachStratumAsAConeSphere() throws Exception {
        int[] n = {12, 6, 4}, d = {5, 4, 3}, faces = {20, 8, 4};
        for (int type = 0; type < 3; type++) {
            reset(type);
            EnhancedPolygon E = S.E;
            assertTrue(E.PERFECT, "stratum " + type);
            // dilation eis(1,2) multiplies the icosahedron, octahedron and tetrahedron by 7
            assertEquals(7 * faces[type], E.triangles.length);
            assertEquals(graphData(E), M.C.STR[0]);
            int cones = 0;
            for (int[] g : E.graph) {
                if (g.length == d[type]) { cones++; } else { assertEquals(6, g.length); }
            }
            assertEquals(n[type], cones);
        }
    }

    @Test
    void dilationClickRebuildsWithinFiveOfTheOrigin() throws Exception {
        click(S.ACTION.L[1]);
        middleClick(Complex.eis(1, 1));
        assertEquals(0, Complex.dist(Complex.eis(1, 1), S.DILATE), 1e-9);
        assertEquals("faces 24   edges 14", M.C.STR[0]);
        // farther than 5 from the origin nothing changes
        EnhancedPolygon E = S.E;
        middleClick(Complex.eis(6, 0));
        assertSame(E, S.E);
        assertEquals(0, Complex.dist(Complex.eis(1, 1), S.DILATE), 1e-9);
    }

    @Test
    void controlVertexMovesAndTheAreaIsPrinted() throws Exception {
        // on the opening (6)4 a single step of a free cone point keeps the polygon on the lattice
        click(S.ACTION.L[2]);
        Complex z = S.E.z[1];
        middleClick(z);
        assertEquals(1, S.E.control_point);
        // the outer hexagon's corner 0 (right) steps the vertex by 1
        click(100, 50, MouseEvent.BUTTON1);
        assertEquals(z.x + 1, S.E.z[1].x, 1e-9);
        assertTrue(S.E.PERFECT);
        assertEquals(graphData(S.E), M.C.STR[0]);
        assertNotEquals("faces 56   edges 30", M.C.STR[0]);

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try { click(55, 50, MouseEvent.BUTTON1); } finally { System.setOut(out); }
        String[] s = buf.toString().split("\\s+");
        assertEquals("scaled", s[0]);
        assertEquals(S.E.triangles.length, Double.parseDouble(s[4]), 1e-6);
        assertEquals("real?", s[7]);
        assertEquals(0, Double.parseDouble(s[9]), 1e-9);
        click(S.GO);
        poll(() -> S.SOL.halt && S.E.SOLVED, 20000);
    }

    @Test
    void nodesShowAndTheOrderChoosesTheBuild() throws Exception {
        int nodes = count(paint(S), 0x0050c8);
        click(S.DISPLAY.L[5]);
        assertTrue(count(paint(S), 0x0050c8) > nodes + 50);
        click(S.ACTION.L[3]);
        EnhancedPolygon E = S.E;
        int k = E.V.length - 1;
        middleClick(E.V[k]);
        // the node's class turns yellow, its six neighbours red
        int c = E.current_vertex;
        assertTrue(ListHelp.onList(k, E.equiv[c]));
        assertEquals(6, E.graph[c].length);
        BufferedImage img = paint(S);
        assertTrue(count(img, 0xffff00) > 20);
        assertTrue(count(img, 0xff0000) > 6 * 20);

        // lex: the interior points in grid order; rand: an uncrossed walk through the same points
        Complex[] lex = PolygonFiller.pointList(E, 0);
        int first = E.V.length - lex.length;
        for (int i = 0; i < lex.length; i++) { assertEquals(0, Complex.dist(lex[i], E.V[first + i]), 1e-9); }
        click(S.ORDER.L[1]);
        reset(2);
        E = S.E;
        lex = PolygonFiller.pointList(E, 0);
        Complex[] rand = ListHelp.trim(E.V, E.V.length);
        rand = java.util.Arrays.copyOfRange(rand, rand.length - lex.length, rand.length);
        for (Complex z : lex) { assertTrue(ListHelp.onList(z, rand)); }
        assertNull(PolygonFiller.crossingIndex(rand));
        // the smallest tetrahedron has no interior point to walk through
        click(S.ACTION.L[1]);
        middleClick(Complex.eis(1, 0));
        assertEquals("faces 4   edges 4", M.C.STR[0]);
    }

    static int differ(BufferedImage a, BufferedImage b) {
        int n = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) { if (a.getRGB(x, y) != b.getRGB(x, y)) { n++; } }
        }
        return n;
    }

    @Test
    void goSolvesAndDrawsTheSolutionThePieceAndItsOutline() throws Exception {
        BufferedImage before = paint(S);
        click(S.GO);
        poll(() -> S.SOL.halt && S.E.SOLVED, 20000);
        BufferedImage solved = paint(S);
        // "solution" fills the triangles in the two solution colours, right of the control strip
        for (int k = 6; k < 8; k++) {
            int c = S.DISPLAY.M[k].C.getRGB(), w = solved.getWidth(), h = solved.getHeight();
            assertTrue(count(solved, c, 140, 0, w, h) > count(before, c, 140, 0, w, h) + 1000, "colour " + k);
        }
        click(S.DISPLAY.L[10]);   // puzzle solid
        BufferedImage solid = paint(S);
        assertTrue(differ(solved, solid) > 200);
        click(S.DISPLAY.L[11]);   // puzzle outline
        assertTrue(count(paint(S), S.DISPLAY.M[11].C.getRGB()) > count(solid, S.DISPLAY.M[11].C.getRGB()) + 50);
        // the outline covers copies of the piece's triangles, each of them, and no other
        EnhancedPolygon E = S.E;
        TriangleFiller T = TriangleFiller.getFiller(E);
        int[][] piece = ShapeRecognizer.monochromePiece(E, M.P.TRIANGLE);
        PolygonWrapper P = PuzzleFitter.fit(T, E, piece, S.FUDGE_VAL);
        java.util.Set<Integer> covered = new java.util.HashSet<>();
        for (int i = 0; i < T.count; i++) {
            if (P.contains(TriangleFiller.center(T.TRI[i]))) { assertTrue(ListHelp.onList(T.TAG[i], piece[0])); covered.add(T.TAG[i]); }
        }
        assertEquals(piece[0].length, covered.size());
        // every flower is coloured by the pattern the solver chose for it
        for (int v = 0; v < E.flower.length; v++) {
            int[] p = TreeSearch.solution(E.local[v]);
            for (int k = 0; k < p.length; k++) { assertEquals(p[k], E.solution[E.flower[v][k]]); }
        }
    }

    @Test
    void exportWritesTheSolvedDrawing() throws Exception {
        File f = new File("Output/graph.svg");
        f.delete();
        reset(0);
        click(S.GO);
        poll(() -> S.SOL.halt && S.E.SOLVED, 20000);
        assertTrue(S.E.SOLVED);
        click(S.EXPORT);
        String svg = new String(Files.readAllBytes(f.toPath()));
        assertTrue(svg.trim().endsWith("</svg>"));
        assertTrue(svg.split("<path").length - 1 >= S.E.triangles.length + 3);
    }

    @Test
    void fitZoomAndDisplayToggles() throws Exception {
        click(S.AUTOFIT);
        assertEquals(0, S.AUTOFIT.on);
        double s = S.A[1].getScaleX();
        click(400, 300, MouseEvent.BUTTON1);
        paint(S);
        assertEquals(1.5 * s, S.A[1].getScaleX(), 1e-9);
        click(S.AUTOFIT);
        paint(S);
        assertEquals(s, S.A[1].getScaleX(), 1e-9);

        BufferedImage grid = paint(S);
        click(S.DISPLAY.L[1]);
        assertTrue(differ(grid, paint(S)) > 1000);
    }

    @Test
    void eachStratumIsAClosedUnfolding() {
        for (int type = 0; type < 3; type++) {
            for (int[] d : new int[][] {{1, 0}, {1, 2}, {2, 2}}) {
                EnhancedPolygon E = PolygonData.stratum(d[0], d[1], type);
                assertClosed(E, "stratum " + type);
                assertTrue(Complex.dist(E.z[0], new Complex(0, 0)) < 1e-9);
            }
        }
        // each cut stays closed and on the lattice whichever free vertex moves
        for (int type = 0; type < 3; type++) {
            for (int p = 0; p < 6; p++) {
                EnhancedPolygon E = PolygonData.stratum(1, 2, type);
                E.changeGeometry(1 + p % E.free_count, p);
                assertClosed(E, "stratum " + type + " move " + p);
            }
        }
    }

    // embedded, positively oriented, on the lattice, and each edge paired with an equal one
    static void assertClosed(EnhancedPolygon E, String s) {
        assertTrue(E.isEmbedded() && E.isPositivelyOriented(), s);
        for (int i = 0; i < E.count; i++) {
            assertEquals(0, Complex.dist(E.z[i], E.z[i].toEisCx()), 1e-9, s);
            int p = E.pair[i];
            assertEquals(i, E.pair[p], s);
            assertNotEquals(i, p, s);
            assertEquals(0, (E.holo[i] + E.holo[p]) % 6, s);
            // partners are the same edge turned by a power of w
            Complex r = Complex.divide(Complex.minus(E.z[(i + 1) % E.count], E.z[i]), Complex.minus(E.z[(p + 1) % E.count], E.z[p]));
            assertEquals(0, Complex.dist(r, Complex.alpha((int) Math.round(Math.atan2(r.y, r.x) * 3 / Math.PI))), 1e-9, s);
        }
    }

    @Test
    void theAreaFormIsHermitianAndCountsAClockwiseRunNegative() {
        // half the unit hexagon is three unit triangles, run clockwise it counts negative
        Complex[] h = new Complex[4], r = new Complex[4];
        for (int k = 0; k < 4; k++) { h[k] = Complex.alpha(k); r[k] = Complex.alpha(-k); }
        assertEquals(3, AreaForm.form(h, h).x, 1e-9);
        assertEquals(-3, AreaForm.form(r, r).x, 1e-9);
        Complex[] u = AreaForm.trial();
        Complex a = AreaForm.form(u, h), b = AreaForm.form(h, u);
        assertTrue(Math.abs(a.y) > 0.1);
        assertEquals(a.x, b.x, 1e-9);
        assertEquals(-a.y, b.y, 1e-9);
    }
}
