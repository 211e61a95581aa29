import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The start: the main window (control canvas C beside the picture P) and the Select, Flower and
 * Search windows. Every canvas reaches the others through its M; X and Y are the newest Puzzle and
 * Deform canvases, once opened.
 */
public class Manager
{
ControlCanvas C;
PictureCanvas P;
SelectCanvas S;
FlowerCanvas F;
PuzzleCanvas X;
DeformCanvas Y;
Frame MAIN;

public Manager()
  {
  C = new ControlCanvas();
  C.M = this;
  C.POPUP.M = this;
  P = new PictureCanvas();
  P.M = this;
  C.setPreferredSize(new Dimension(200,600));
  P.setPreferredSize(new Dimension(700,600));
  P.setBackground(java.awt.Color.black);
  MAIN = new Frame("Cone Spheres");
  MAIN.add(C,BorderLayout.WEST);
  MAIN.add(P,BorderLayout.CENTER);
  MAIN.addWindowListener(new WindowAdapter()
    {
    public void windowClosing(WindowEvent e) { System.exit(0); }
    });
  MAIN.pack();
  MAIN.setVisible(true);

  // The popups open beside and below the main window.
  PopupSelectCanvas PS = new PopupSelectCanvas();
  PS.F.setLocation(MAIN.getWidth(),0);
  S = PS.selectCanvas;
  S.M = this;
  PopupFlowerCanvas PF = new PopupFlowerCanvas();
  PF.F.setLocation(0,MAIN.getHeight());
  F = PF.flowerCanvas;
  F.M = this;
  PopupSearchCanvas PQ = new PopupSearchCanvas();
  PQ.F.setLocation(PF.F.getWidth(),MAIN.getHeight());
  PQ.searchCanvas.M = this;
  }

public void repaint()
  {
  if(C!=null) C.repaint();
  if(P!=null) P.repaint();
  if(S!=null) S.repaint();
  if(F!=null) F.repaint();
  if(X!=null) X.repaint();
  if(Y!=null) Y.repaint();
  }

public static void main(String[] args)
  {
  // Built on the event thread, so no canvas paints before its M is set.
  EventQueue.invokeLater(new Runnable()
    {
    public void run() { new Manager(); }
    });
  }
}
