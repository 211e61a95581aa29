import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A rectangle that answers clicks; on is a toggle its owner keeps, C an optional colour.
 */
public class ListenSquare
{
int x,y,w,h,on;
Color C;

public ListenSquare(int x0,int y0,int w0,int h0)
  {
  x=x0; y=y0; w=w0; h=h0;
  on=0;
  C=Color.white;
  }

public ListenSquare(int x0,int y0,int w0,int h0,Color c)
  {
  this(x0,y0,w0,h0);
  C=c;
  }

public int inside(Point p)
  {
  if(p.x>=x&&p.x<x+w&&p.y>=y&&p.y<y+h) return 1;
  return 0;
  }

public void render(Graphics g,Color c)
  {
  g.setColor(c);
  g.fillRect(x,y,w,h);
  }

/**
 * A filled button with a white frame and its label, fontSize high, xOffset from the left.
 */
public void render(Graphics g,String label,int fontSize,int xOffset,Color c)
  {
  render(g,c);
  g.setColor(Color.white);
  g.drawRect(x,y,w,h);
  g.setFont(new Font("Helvetica",Font.PLAIN,fontSize));
  g.drawString(label,x+xOffset,y+(h+fontSize)/2-2);
  }
}
