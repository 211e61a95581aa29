/*
 * Opens a 520 by 430 window whose black PuzzleCanvas X is resized to fill the window's inside.
 */
import java.awt.Color;

public class PopupPuzzleCanvas extends PopupPanel
{
PuzzleCanvas X;

public PopupPuzzleCanvas()
  {
  super("Puzzle Window",520,430);
  X=new PuzzleCanvas();
  X.setSize(520,430);
  add(X);
  X.setBackground(Color.black);
  setVisible(true);
  F.setSize(520,430);
  }

public void resized(int w,int h)
 {
 try { X.setSize(w,h); }
 catch(Exception e)
  { }
 }
}
