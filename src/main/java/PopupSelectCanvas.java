/*
 * Opens a "Select Window" holding a black SelectCanvas of 660 by 565, and keeps the canvas the
 * same size as the window.
 */
import java.awt.Color;

public class PopupSelectCanvas extends PopupPanel
{
SelectCanvas selectCanvas;

public PopupSelectCanvas()
  {
  super("Select Window",660,565);
  selectCanvas=new SelectCanvas();
  selectCanvas.setSize(660,565);
  add(selectCanvas);
  selectCanvas.setBackground(Color.black);
  setVisible(true);
  F.setSize(660,565);
  }

public void resized(int w,int h)
 {
 // A failed setSize is ignored.
 try { selectCanvas.setSize(w,h); }
 catch(Exception e)
  { }
 }
 
}
