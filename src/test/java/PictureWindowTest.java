import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PictureWindowTest extends WindowTest {
    @BeforeEach
    void start() throws Exception {
        open();
        // the control canvas places its panels when painted
        M.C.paint(new BufferedImage(200, 600, BufferedImage.TYPE_INT_RGB).createGraphics());
    }

    // a middle click on the picture at the lattice point eis(a,b)
    void clickPicture(int a, int b) throws Exception {
        java.awt.Point p = screen(M.P, Complex.eis(a, b));
        click(M.P, p.x, p.y, MouseEvent.BUTTON2);
    }

    // go on the control canvas, then wait for the Searcher
    void search() throws Exception {
        click(M.C, 30, 20, MouseEvent.BUTTON1);
        // the Searcher halts just before it writes its last line, the EIR
        poll(() -> M.C.SEARCH.halt && M.C.STR[3].startsWith("EIR"), 20000);
    }

    @Test
    void goSolvesTheOpeningDomain() throws Exception {
        search();
        String[] S = M.C.STR;
        assertEquals("Solved!", S[0]);
        assertTrue(S[1].startsWith("faces 98  ("), S[1]);
        assertTrue(S[2].matches("fold count: \\d+"), S[2]);
        assertTrue(S[3].startsWith("EIR: "), S[3]);
        // every flower holds an allowed pattern of colours 1 and 2
        Solver V = M.P.SOLV;
        for (int j = 0; j < V.COUNT; j++) {
            int d = V.F[j].length, ones = 0;
            for (int f : V.F[j]) { assertTrue(M.P.SOL[f] == 1 || M.P.SOL[f] == 2); ones += M.P.SOL[f] - 1; }
            assertTrue(Math.abs(2 * ones - d) == 0 || Math.abs(2 * ones - d) == 3, "flower " + j);
        }
    }

    @Test
    void domainClickSetsTheRhombusAndBelowTheAxisIsIgnored() throws Exception {
        assertEquals(0, M.C.ACTION.mode);   // "domain"
        clickPicture(1, 2);
        assertEquals(14, M.P.FACE.length);
        for (int j = 0; j < 3; j++) { assertEquals(2, M.P.SOLV.F[j].length); }
        clickPicture(2, -1);
        assertEquals(14, M.P.FACE.length);
        assertEquals(Complex.eis(1, 2).x, M.P.DOMAIN[0].z[1].x, 1e-9);
    }

    @Test
    void swapTurnsAnAlternatingFlowerOnly() throws Exception {
        click(M.C, 100, 150, MouseEvent.BUTTON1);   // ACTION "swap"
        assertEquals(1, M.C.ACTION.mode);
        PictureCanvas P = M.P;
        int i = 0;
        while (P.FLOWER[i].length != 6) { i++; }
        int[] f = P.FLOWER[i];
        for (int k = 0; k < 6; k++) { P.SOL[f[k]] = 1 + k % 2; }
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try { clickPicture(P.VERTEX[i][0], P.VERTEX[i][1]); } finally { System.setOut(out); }
        for (int k = 0; k < 6; k++) { assertEquals(2 - k % 2, P.SOL[f[k]]); }
        int num = SolveAnalyzer.flowerNumber(P.SOLV, f);
        assertTrue(num >= 3);
        assertTrue(buf.toString().startsWith("flower number " + num), buf.toString());
        // a flower that does not alternate is left alone
        P.SOL[f[0]] = 1;
        clickPicture(P.VERTEX[i][0], P.VERTEX[i][1]);
        assertEquals(1, P.SOL[f[0]]);
        assertEquals(1, P.SOL[f[1]]);
    }
}
