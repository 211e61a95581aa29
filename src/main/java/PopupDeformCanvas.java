/*
 * Opens a window titled "Deform Window" holding a black DeformCanvas of 520 by 430, and keeps the
 * canvas matched to the window size.
 */
import java.awt.Color;

public class PopupDeformCanvas extends PopupPanel
{
DeformCanvas deformCanvas;

public PopupDeformCanvas()
  {
  super("Deform Window",520,430);
  deformCanvas=new DeformCanvas();
  deformCanvas.setSize(520,430);
  add(deformCanvas);
  deformCanvas.setBackground(Color.black);
  setVisible(true);
  F.setSize(520,430);
  }

public void resized(int w,int h)
 {
 // Any exception from setSize is swallowed, so the canvas keeps its old size.
 try { deformCanvas.setSize(w,h); }
 catch(Exception e)
  { }
 }
}
