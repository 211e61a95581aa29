/*
 * Draws an 80 by 75 "popups" box with two stacked buttons, puzzle and deform. A click inside a
 * button opens that popup and links the new canvas and the Manager to each other.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;

public class PopupManager
{
Manager M;
int X,Y;
ListenSquare PUZZLE,DEFORM;

public PopupManager(Manager mm,int xx,int yy)
  {
  M=mm;
  X=xx; Y=yy;
  // The buttons sit under the 25-pixel title strip, each 25 pixels tall, filling the box down to
  // Y+75.
  PUZZLE=new ListenSquare(X,Y+25,80,25);
  DEFORM=new ListenSquare(X,Y+50,80,25);
  }
  
public void render(Graphics2D d)
  {
  d.setColor(Color.black);
  d.fillRect(X,Y,80,75);
  d.setColor(Color.white);
  d.drawRect(X,Y,80,75);
  d.setFont(new Font("Helvetica",Font.PLAIN,16));
  d.drawString("popups",X+5,Y+18);
  
  PUZZLE.render(d,"puzzle",14,5,new Color(200,0,0));
  DEFORM.render(d,"deform",14,5,new Color(0,0,200));
  }

public void process(Point p)
 {
 // A hit is recognised only when inside returns exactly 1.
 if(PUZZLE.inside(p)==1)
   {
   PopupPuzzleCanvas PP=new PopupPuzzleCanvas();
   // Sets the new window's X to point back at M and stores it in M.X.
   PP.X.M=M;
   M.X=PP.X;
   }
   
 if(DEFORM.inside(p)==1)
  {
  PopupDeformCanvas PP=new PopupDeformCanvas();
  PP.deformCanvas.M=M;
  M.Y=PP.deformCanvas;
  }
 }
}
