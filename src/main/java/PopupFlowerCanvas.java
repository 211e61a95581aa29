/*
 * Opens a "Flower Window" holding a black FlowerCanvas of 500 by 600, and resizes the canvas
 * whenever resized reports a new window size.
 */
import java.awt.Color;

public class PopupFlowerCanvas extends PopupPanel
{
FlowerCanvas flowerCanvas;

public PopupFlowerCanvas()
  {
  super("Flower Window",500,600);
  flowerCanvas=new FlowerCanvas();
  flowerCanvas.setSize(500,600);
  add(flowerCanvas);
  flowerCanvas.setBackground(Color.black);
  setVisible(true);
  // Unlike the other popups, this sets the canvas size a second time rather than calling
  // F.setSize.
  flowerCanvas.setSize(500,600);
  }

public void resized(int w,int h)
 {
 try { flowerCanvas.setSize(w,h); }
 catch(Exception e)
  { }
 }
}
