/*
 * Calls static helpers of the library one at a time and checks their results against values worked
 * by hand, such as small lattice counts, a reflected triangle or a 3 by 3 inverse. The helpers
 * out, sorted, pts, piece and mat build inputs or capture printed output so that results can be
 * compared; only the monochrome statistics test opens the windows. Several tests rebuild a result
 * by brute force, such as the edge neighbours of each face or the overlap of flowers, and compare
 * it with the library's answer.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.*;
import org.junit.jupiter.api.Test;

class LibraryCallsTest extends WindowTest {

    /**
     * Swaps System.out for a buffer while r runs; the finally block restores the old stream even
     * when r throws.
     */
    static String out(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b));
        try { r.run(); } finally { System.setOut(old); }
        return b.toString();
    }

    /**
     * Each row is sorted before it goes into the set, so lists match when they hold the same
     * multisets in any order; duplicate rows count once.
     */
    static Set<String> sorted(int[][] L) {
        Set<String> s = new HashSet<>();
        for (int[] r : L) { s.add(Arrays.toString(sort(r))); }
        return s;
    }

    @Test
    void strataRawAndFinalListsHoldTheSame34Multisets() {
        int[][] raw = Stratum.stratumListRaw();
        assertEquals(34, raw.length);
        // Each raw entry weights its counts by 1 to 4 and sums to 12; for {0,1,2,1} that is
        // 2+6+4=12.
        for (int[] r : raw) { assertEquals(12, r[0] + 2 * r[1] + 3 * r[2] + 4 * r[3]); }
        // {0,1,2,1} means no 1, one 2, two 3s and one 4, listed in descending order as {4,3,3,2}.
        assertArrayEquals(new int[] {4, 3, 3, 2}, Stratum.convert(new int[] {0, 1, 2, 1}));
        Set<String> fin = sorted(Stratum.stratumListFinal());
        // Thirty-four distinct multisets means no two final entries are permutations of each
        // other.
        assertEquals(34, fin.size());
        assertEquals(fin, sorted(Stratum.stratumList()));
    }

    static Complex[] pts(double... xy) {
        Complex[] z = new Complex[xy.length / 2];
        // Consecutive pairs become points; an odd trailing value is dropped by the integer
        // division.
        for (int i = 0; i < z.length; i++) { z[i] = new Complex(xy[2 * i], xy[2 * i + 1]); }
        return z;
    }

    @Test
    void quadMapReflectsAndShiftsByTheBaseQuad() {
        PolygonWrapper base = new PolygonWrapper(4, pts(0, 0, 1, 0, 1, 1, 0, 1));
        PolygonWrapper s = new PolygonWrapper(3, pts(3, 2, 4, 2, 3, 5));
        // Code 1 reflects each point through b1=(1,0), so z goes to 2*b1-z, which is (2-x,-y).
        PolygonWrapper r = QuadMap.doMap(base, 1, s);
        PolygonWrapper c = QuadMap.doMap(base, 9 + 5, s); // 2*b1 - z + 2*b1, then + 2*b3
        PolygonWrapper d = QuadMap.doMap(base, 18 + 8, s); // 2*b2 - z - 2*b1, then - 2*b3
        for (int h = 0; h < 3; h++) {
            Complex z = s.z[h];
            assertEquals(0, Complex.dist(r.z[h], new Complex(2 - z.x, -z.y)), 1e-9);
            assertEquals(0, Complex.dist(c.z[h], new Complex(4 - z.x, 2 - z.y)), 1e-9);
            assertEquals(0, Complex.dist(d.z[h], z.scale(-1)), 1e-9);
        }
        // Code 27 lies past the largest code used here, 26, and gives null.
        assertNull(QuadMap.doMap(base, 27, s));
    }

    @Test
    void searchRandomizerRendersTogglesAndReportsItsOrders() {
        SearchRandomizer R = new SearchRandomizer(50, 50);
        BufferedImage img = new BufferedImage(450, 100, BufferedImage.TYPE_INT_RGB);
        // The randomizer draws at offset (50,50) with its regions 50 pixels apart, so (210,53)
        // lies in region 3 and (110,53) in region 1.
        R.render(img.createGraphics());
        assertTrue(Set.of(0xff5000, 0x8c0000).contains(img.getRGB(210, 53) & 0xffffff)); // region 3 blocked
        assertTrue(Set.of(0xffffff, 0).contains(img.getRGB(110, 53) & 0xffffff));
        assertArrayEquals(SearchRandomizer.consecutive(0, 39), R.getOrder());
        Set<Integer> blocked = new HashSet<>();
        for (int id : R.getBlocked()) { blocked.add(id); }
        // With region sizes 2,6,12,2,10,4,2,2, the regions start at ids 0,2,8,20,22,32,36,38, so
        // regions 3 and 6 hold ids 20,21 and 36,37.
        assertEquals(Set.of(20, 21, 36, 37), blocked); // regions 3 and 6
        // a click 24 pixels right of region 2, 26 left of region 3, blocks region 2
        Canvas c = new Canvas();
        // x=174 is nearer region 2, which starts at 150, than region 3 at 200; the second press,
        // at y 250, hits no region and changes nothing.
        R.process(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 50 + 100 + 24, 50, 1, false, 1));
        R.process(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 50 + 150, 50 + 200, 1, false, 1)); // outside
        assertArrayEquals(new int[] {0, 0, 1, 1, 0, 0, 1, 0}, R.BLOCK);
        int[] ord = R.getOrder(), rnd = R.getOrderRandom();
        int[] size = {2, 6, 12, 2, 10, 4, 2, 2};
        int at = 0;
        for (int r = 0; r < 8; r++) {
            int[] a = Arrays.copyOfRange(ord, at, at + size[r]), b = Arrays.copyOfRange(rnd, at, at + size[r]);
            Arrays.sort(a); Arrays.sort(b);
            // The random order shuffles each unblocked region within its own slots and fills every
            // blocked slot with 99.
            if (R.BLOCK[r] == 1) { for (int x : b) { assertEquals(99, x); } } else { assertArrayEquals(a, b); }
            at += size[r];
        }
        // The blocked regions are 2, 3 and 6, of sizes 12, 2 and 2.
        assertEquals(12 + 2 + 2, R.getBlocked().length);
    }

    static int[] sort(int[] a) { int[] c = a.clone(); Arrays.sort(c); return c; }

    @Test
    void solveAnalyzerFindsPictureFlowersAndTheirNeighbours() {
        Solver S = new PictureCanvas().SOLV;
        int j = 10; // away from the cone points
        assertEquals(0, SolveAnalyzer.flowerNumber(S, S.F[0]));
        // Two faces of flower j, its entries 3 and 0, are enough to find it; adding face 999
        // matches no flower and gives -1.
        assertEquals(j, SolveAnalyzer.flowerNumber(S, new int[] {S.F[j][3], S.F[j][0]}));
        assertEquals(-1, SolveAnalyzer.flowerNumber(S, new int[] {S.F[j][0], 999}));
        assertFalse(SolveAnalyzer.flowerAdjacent(S, 0, 1));
        assertFalse(SolveAnalyzer.flowerAdjacent(S, j, j));
        int[] adj = SolveAnalyzer.flowerAdjacent(S, j);
        assertEquals(6, adj.length);
        for (int q = 0; q < S.COUNT; q++) {
            // For the first three flowers only their first two faces count in the expected
            // overlap.
            int[] f = q < 3 ? Arrays.copyOf(S.F[q], 2) : S.F[q];
            assertEquals(q != j && ListHelp.isOverlap(f, S.F[j]), ListHelp.onList(q, adj), "flower " + q);
        }
        assertEquals(2, SolveAnalyzer.flowerAdjacent(S, 0).length);
    }

    @Test
    void solverAnalyzeGivesTheEdgeNeighboursAndMonochromeRegionOfAFace() {
        // tetrahedron: vertex v is opposite face v, so each face touches three 3-face flowers
        Solver T = new Solver(new int[][] {{1, 2, 3}, {0, 3, 2}, {0, 1, 3}, {0, 2, 1}}, 4);
        assertArrayEquals(new int[] {0, 2, 3}, sort(SolverAnalyze.faceNeighbors(T, 1)));
        // Face 3 gets colour 1, so the region of colour 0 that contains face 0 is faces 0, 1 and
        // 2.
        T.SOL[3] = 1;
        assertArrayEquals(new int[] {0, 1, 2}, sort(SolverAnalyze.faceNeighborsSolid(T, 0)));
        // a (4)3 sphere: four 3-face flowers, then 6-face ones
        EnhancedPolygon E = PolygonData.stratum(1, 2, 2);
        E.buildGraph(0);
        Solver S = new Solver(E.flower, E.flower.length);
        int n = E.triangles.length;
        // Brute force: two triangles are neighbours when they share exactly two vertices, and
        // every face has three.
        for (int f = 0; f < n; f++) {
            int[] nb = new int[3];
            int c = 0;
            for (int g = 0; g < n; g++) {
                if (g != f && ListHelp.intersection(E.triangles[f], E.triangles[g]).length == 2) { nb[c++] = g; }
            }
            assertArrayEquals(sort(nb), sort(SolverAnalyze.faceNeighbors(S, f)), "face " + f);
        }
        // SOL is all zeros in a new Solver, so the one-colour region of face 5 covers all n faces.
        assertEquals(n, SolverAnalyze.faceNeighborsSolid(S, 5).length);
    }

    @Test
    void isoRatioPiecesAndExperiments() {
        assertArrayEquals(new int[] {1, 0, 1}, IsoRatio.binary(3, 5));
        assertArrayEquals(new int[] {0, 1}, IsoRatio.binary(2, 5));
        assertArrayEquals(new int[] {3, 4}, IsoRatio.tree(new int[] {0, 1}));
        assertArrayEquals(new int[] {1, 1, 1}, IsoRatio.swap(new int[] {1, 0, 1}, 1));
        double[] t = IsoRatio.isoRatioTotal(3, 5);
        assertEquals(39, t[0], 1e-9);
        assertEquals(98, t[1], 1e-9);
        // doTest1 prints pairs of trees, the second (a 0 digit swapped) of higher ratio
        String[] l = out(() -> new FlowerCanvas().doTest1()).trim().split("\\s+");
        assertTrue(l.length > 0);
        for (int i = 0; i + 4 < l.length; i += 5) {
            assertEquals("---------", l[i + 4]);
            assertTrue(IsoRatio.isoRatio(Integer.parseInt(l[i]), Integer.parseInt(l[i + 1]))
                < IsoRatio.isoRatio(Integer.parseInt(l[i + 2]), Integer.parseInt(l[i + 3])));
        }
        // doTest2 takes minutes (ten runs to 500), so fibonacciConjecture is run on small N
        assertEquals("start 3 5 40\nend", out(() -> IsoRatio.fibonacciConjecture(3, 5, 40)).trim());
        String[] c = out(() -> IsoRatio.fibonacciConjecture(4, 7, 12)).trim().split("\n");
        assertEquals(4, c.length);
        assertTrue(c[1].startsWith("5 7 ") && c[2].startsWith("5 8 "));
        assertEquals(IsoRatio.isoRatio(4, 7) - IsoRatio.isoRatio(5, 8), Double.parseDouble(c[2].split(" ")[2]), 1e-9);
    }

    @Test
    void statsMonochromeCountsEdgesPiecesAndVerticesOfASolvedPolygon() throws Exception {
        open();
        EnhancedPolygon E = PolygonData.stratum(1, 2, 1);
        E.buildGraph(0);
        M.S.E = E;
        // Runs the solver on this thread, so E is solved when run returns.
        new Solver(M).run();
        assertTrue(E.SOLVED);
        int[][][] A = ShapeRecognizer.monochromePieceList(E);
        Set<Integer> corners = new HashSet<>();
        int sides = 0;
        for (int[][] P : A) {
            // Boundary entries whose P[2] value is not 3 give corners and sides; each side is met
            // from both pieces beside it, so the first stat is half the count.
            for (int k = 0; k < P[1].length; k++) { if (P[2][k] != 3) { corners.add(P[1][k]); sides++; } }
        }
        int[] st = ShapeRecognizer.statsMonochrome(E);
        assertArrayEquals(new int[] {sides / 2, A.length, corners.size()}, st);
        // coloured so that neighbours differ, each triangle is a piece: more pieces than vertices
        int n = E.triangles.length;
        for (int t = 0; t < n; t++) {
            int c = 0;
            // c adds 1 for each earlier neighbour of colour 0 and subtracts 1 for each of colour
            // 1; triangle 0 has no earlier neighbour, so c=0 gives it colour 1.
            for (int u = 0; u < t; u++) { if (GraphAnalyzer.isAdjacent(E, t, u)) { c += E.solution[u] == 0 ? 1 : -1; } }
            E.solution[t] = c >= 0 ? 1 : 0;
        }
        // Every edge now separates pieces: n triangles of three edges each give 3n/2 edges, n
        // pieces and every vertex.
        assertArrayEquals(new int[] {3 * n / 2, n, E.flower.length}, ShapeRecognizer.statsMonochrome(E));
    }

    static PuzzlePiece piece(int[] boundary, int[] angles) {
        // Builds a piece from five rows: {0}, the boundary labels, the angles, an empty row and
        // {0}.
        return new PuzzlePiece(new int[][] {{0}, boundary, angles, {}, {0}});
    }

    @Test
    void puzzleGeometryVariesAndForcesSidesKeepingPiecesClosed() {
        // trapezoid: bottom 2 (through label 2), sides 1, angles 60 60 120 120
        PuzzlePiece P = piece(new int[] {1, 2, 3, 4, 5}, new int[] {1, 3, 1, 2, 2});
        PuzzlePiece V = PuzzleGeometry.vary(P, 2, 0.5); // corner 2: sides 1, 2, 3 change
        assertArrayEquals(new double[] {2, 1.5, 0.5, 1.5}, V.side, 1e-9);
        assertEquals(0, PuzzleGeometry.holonomy(V).norm(), 1e-9);
        // vary returns a new piece; P keeps its sides.
        assertArrayEquals(new double[] {2, 1, 1, 1}, P.side, 1e-9);
        for (int i = 0; i < 4; i++) {
            // Forcing any one side to 1.5 changes the others so that the holonomy stays zero.
            PuzzlePiece Q = PuzzleGeometry.forceLength(P, i, 1.5);
            assertEquals(1.5, Q.side[i], 1e-9);
            assertEquals(0, PuzzleGeometry.holonomy(Q).norm(), 1e-9);
        }
        // rhombi glued on side 1-2: the ends meet; alignReverse mirrors Pi against align
        PuzzlePiece P0 = piece(new int[] {1, 2, 3, 4}, new int[] {1, 2, 1, 2});
        int[][] side = {{0, 1, 2}, {1, 1, 2}};
        boolean[] refl = new boolean[2];
        for (int r = 0; r < 2; r++) {
            PuzzlePiece Pi = piece(new int[] {2, 1, 5, 6}, new int[] {1, 2, 1, 2});
            if (r == 0) { PuzzlePiece.align(P0, Pi, side); } else { PuzzlePiece.alignReverse(P0, Pi, side); }
            assertEquals(0, Complex.dist(P0.getValue(1), Pi.getValue(1)), 1e-9);
            assertEquals(0, Complex.dist(P0.getValue(2), Pi.getValue(2)), 1e-9);
            refl[r] = Pi.REFLECT;
        }
        // align and alignReverse produce opposite REFLECT flags for the same pair of pieces.
        assertNotEquals(refl[0], refl[1]);
    }

    @Test
    void linkRadiusAndTotalListX() {
        EnhancedPolygon E = new EnhancedPolygon();
        E.graph = new int[][] {{1, 2}, {0}, {0, 3}, {2}};
        E.embed = new Complex[] {new Complex(0, 0), new Complex(0.3, 0.4), new Complex(2, 0), null};
        // Vertex 0 has neighbours at distances 0.5 and 2; vertex 2 has vertex 0 at distance 2 and
        // vertex 3 with no embedding.
        assertEquals(0.5, GraphEmbed.linkRadius(E, 0), 1e-9);
        assertEquals(1, GraphEmbed.linkRadius(E, 2), 1e-9);
        // triangle of side 3: 3 vertices, 6 edge points, 1 interior point
        PolygonWrapper T = new PolygonWrapper(3, new Complex[] {Complex.eis(0, 0), Complex.eis(3, 0), Complex.eis(0, 3)});
        Complex[] L = PolygonFiller.totalListX(T);
        assertEquals(10, L.length);
        int[] kinds = new int[3]; // interior, edge, vertex
        for (int i = 0; i < L.length; i++) {
            // Entry a[2] of each point is its index, and a[0] and a[1] match classifyPoint, with
            // a[0] being the kind counted below.
            assertEquals(i, L[i].a[2]);
            assertArrayEquals(T.classifyPoint(L[i]), new int[] {L[i].a[0], L[i].a[1]});
            kinds[L[i].a[0]]++;
            for (int j = 0; j < i; j++) { assertTrue(Complex.dist(L[i], L[j]) > 0.5); }
        }
        assertArrayEquals(new int[] {1, 6, 3}, kinds);
        // side 50: more than 1000 lattice points, 1326 in all and 1176 inside
        T = new PolygonWrapper(3, new Complex[] {Complex.eis(0, 0), Complex.eis(50, 0), Complex.eis(0, 50)});
        // The counts fit (n+1)(n+2)/2 points in all and (n-1)(n-2)/2 inside: 10 and 1 for n=3,
        // 1326 and 1176 for n=50.
        assertEquals(1326, PolygonFiller.totalListX(T).length);
        assertEquals(1176, PolygonFiller.pointList(T, 0).length);
    }

    static Matrix mat(double[][] a) {
        Matrix M = new Matrix(a.length);
        // Rows are copied, so steps that change the matrix leave the test's arrays as they were.
        for (int i = 0; i < a.length; i++) { M.a[i] = a[i].clone(); }
        return M;
    }

    @Test
    void gaussianStepsDiagonalizeAndInvert() {
        double[][] a = {{1, 2, 1}, {1, 1, 0}, {2, 0, 3}}, id = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        Matrix A = mat(a), I = mat(id);
        Matrix[] L = {A, I};
        Matrix[] L1 = GaussianElimination.step(L);
        for (int k = 1; k < 3; k++) { L1 = GaussianElimination.step(L1); }
        Matrix S0 = mat(a), S = S0;
        for (int k = 0; k < 3; k++) { S = GaussianElimination.step(S); }
        // the first step swaps rows 0 and 2 and leaves its inputs as they were
        for (int i = 0; i < 3; i++) { assertArrayEquals(a[i], A.a[i]); assertArrayEquals(a[i], S0.a[i]); assertArrayEquals(id[i], I.a[i]); }
        assertArrayEquals(new int[] {3, 3}, S.data);
        // a has determinant 1*3-2*3+1*(-2)=-5, so it is invertible and a times B must give the
        // identity.
        Matrix B = mat(a).inverse();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (i != j) { assertEquals(0, L1[0].a[i][j], 1e-9); assertEquals(0, S.a[i][j], 1e-9); }
                double p = 0;
                for (int k = 0; k < 3; k++) { p += a[i][k] * B.a[k][j]; }
                assertEquals(i == j ? 1 : 0, p, 1e-9);
            }
        }
        // A matrix whose first column is all zeros gives null, alone or paired with I.
        assertNull(GaussianElimination.step(mat(new double[][] {{0, 1}, {0, 1}})));
        assertNull(GaussianElimination.step(new Matrix[] {mat(new double[][] {{0, 1}, {0, 1}}), I}));
    }
}
