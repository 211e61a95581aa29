import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

/**
 * An integer box with up and down arrows in an h-wide square to its right, upper half up.
 */
public class SelectInteger
{
int x,y,w,h,val,min,max,inc;

public SelectInteger(int x0,int y0,int w0,int h0,int init,int min0,int max0,int inc0)
  {
  x=x0; y=y0; w=w0; h=h0;
  val=init; min=min0; max=max0; inc=inc0;
  }

public void render(Graphics g,Color back,Color text,Color frame)
  {
  g.setColor(back);
  g.fillRect(x,y,w+h,h);
  g.setColor(frame);
  g.drawRect(x,y,w,h);
  g.drawRect(x+w,y,h,h/2);
  g.drawRect(x+w,y+h/2,h,h-h/2);
  g.setColor(text);
  g.fillPolygon(new int[] {x+w+3,x+w+h/2,x+w+h-3},new int[] {y+h/2-2,y+2,y+h/2-2},3);
  g.fillPolygon(new int[] {x+w+3,x+w+h/2,x+w+h-3},new int[] {y+h/2+2,y+h-2,y+h/2+2},3);
  g.setFont(new Font("Helvetica",Font.PLAIN,h-6));
  g.drawString(""+val,x+4,y+h-4);
  }

/**
 * 1 on the up arrow, -1 on the down arrow, 0 elsewhere.
 */
public int upOrDown(Point p)
  {
  if(p.x<x+w||p.x>=x+w+h||p.y<y||p.y>=y+h) return 0;
  if(p.y<y+h/2) return 1;
  return -1;
  }

public void modify(Point p)
  {
  int v=val+inc*upOrDown(p);
  if(v>=min&&v<=max) val=v;
  }
}
