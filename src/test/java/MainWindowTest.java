import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainWindowTest extends WindowTest {
    @BeforeEach
    void start() throws Exception { open(); }

    @Test
    void startOpensTheFourWindowsJoinedToOneManager() throws Exception {
        assertTrue(M.MAIN.isShowing());
        assertSame(M.MAIN, M.C.getParent());
        assertSame(M.MAIN, M.P.getParent());
        assertSame(M, M.C.M);
        assertSame(M, M.P.M);
        assertSame(M, M.S.M);
        assertSame(M, M.F.M);
        int shown = 0;
        Frame search = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing()) { shown++; }
            if (f.getTitle().equals("Search Window")) { search = f; }
        }
        assertEquals(4, shown);
        assertSame(M, ((PopupSearchCanvas) search.getComponent(0)).searchCanvas.M);

        // closing a popup closes that window alone
        Frame s = search;
        EventQueue.invokeAndWait(() -> s.dispatchEvent(new WindowEvent(s, WindowEvent.WINDOW_CLOSING)));
        assertFalse(s.isDisplayable());
        assertTrue(M.MAIN.isShowing());
    }

    @Test
    void swatchTakesTheSelectorsColourAndThePictureDrawsWithIt() {
        ControlCanvas C = M.C;
        paint(C); // places the DISPLAY's entries and swatches
        // the red slider's bar runs from x 10 to 190 at y 310
        C.mousePressed(mouse(C, MouseEvent.MOUSE_PRESSED, 100, 320, MouseEvent.BUTTON1));
        C.mouseDragged(mouse(C, MouseEvent.MOUSE_DRAGGED, 55, 320, 0));
        assertEquals(64, C.CS.C.getRed());

        int before = C.DISPLAY.M[2].C.getRGB();
        ListenSquare swatch = C.DISPLAY.M[2];
        // a click presses first, and that press lets go of the slider
        C.mousePressed(mouse(C, MouseEvent.MOUSE_PRESSED, swatch.x + 2, swatch.y + 2, MouseEvent.BUTTON1));
        C.mouseClicked(mouse(C, MouseEvent.MOUSE_CLICKED, swatch.x + 2, swatch.y + 2, MouseEvent.BUTTON1));
        assertEquals(C.CS.C, C.DISPLAY.M[2].C);
        assertNotEquals(before, C.DISPLAY.M[2].C.getRGB());
        // the picture's uncoloured faces (SOL 0) are drawn in entry 2's colour
        assertTrue(count(paint(M.P), C.CS.C.getRGB() & 0xffffff) > 1000);

        // a click on an entry's label toggles it: 5 is the flower window's grid
        ListenSquare grid = C.DISPLAY.L[5];
        C.mouseClicked(mouse(C, MouseEvent.MOUSE_CLICKED, grid.x + 5, grid.y + 5, MouseEvent.BUTTON1));
        assertEquals(0, C.DISPLAY.L[5].on);

        // the select window's own panel takes the same colour
        SelectCanvas S = M.S;
        paint(S);
        ListenSquare own = S.DISPLAY.M[6];
        S.doControls(new java.awt.Point(own.x + 2, own.y + 2));
        assertEquals(C.CS.C, S.DISPLAY.M[6].C);
    }

    @Test
    void popupButtonsOpenPuzzleAndDeformWindowsThatDraw() throws Exception {
        PopupManager pm = M.C.POPUP;
        EventQueue.invokeAndWait(() -> pm.process(new java.awt.Point(pm.PUZZLE.x + 5, pm.PUZZLE.y + 5)));
        assertNotNull(M.X);
        assertSame(M, M.X.M);
        EventQueue.invokeAndWait(() -> pm.process(new java.awt.Point(pm.DEFORM.x + 5, pm.DEFORM.y + 5)));
        assertNotNull(M.Y);
        assertSame(M, M.Y.M);
        assertTrue(M.X.isShowing() && M.Y.isShowing());
        // both draw their control strips
        assertTrue(count(paint(M.X), 0x000000) > 1000);
        assertTrue(count(paint(M.Y), 0x000064) > 1000);

        PuzzleCanvas first = M.X;
        EventQueue.invokeAndWait(() -> pm.process(new java.awt.Point(pm.PUZZLE.x + 5, pm.PUZZLE.y + 5)));
        assertNotSame(first, M.X);
    }
}
