/*
 * Opens a "Search Window" holding a black SearchCanvas of 400 by 350, and keeps the canvas the
 * same size as the window.
 */
import java.awt.Color;

public class PopupSearchCanvas extends PopupPanel
{
SearchCanvas searchCanvas;

public PopupSearchCanvas()
  {
  super("Search Window",400,350);
  searchCanvas=new SearchCanvas();
  searchCanvas.setSize(400,350);
  add(searchCanvas);
  searchCanvas.setBackground(Color.black);
  setVisible(true);
  F.setSize(400,350);
  }

public void resized(int w,int h)
 {
 // A failed setSize is ignored.
 try { searchCanvas.setSize(w,h); }
 catch(Exception e)
  { }
 }
 
}
