import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A ControlPanel whose entries are toggles (L[i].on), each with a colour swatch M[i].
 */
public class ControlPanelColor extends ControlPanel
{
ListenSquare[] M;

public ControlPanelColor(Color[] palette,String[] labels,int[] on,int n0,Color[] colors)
  {
  super(palette,labels,on,n0);
  M=new ListenSquare[n];
  for(int i=0;i<n;i++)
    M[i]=new ListenSquare(0,0,14,14,colors[i]);
  }

public void place(int x,int y,int w)
  {
  super.place(x,y,w-18);
  for(int i=0;i<n;i++)
    {
    M[i].x=x+w-16; M[i].y=L[i].y+1;
    }
  }

public boolean chosen(int i)
  {
  return L[i].on==1;
  }

public void renderEntry(Graphics g,int i)
  {
  super.renderEntry(g,i);
  M[i].render(g,M[i].C);
  g.setColor(PAL[2]);
  g.drawRect(M[i].x,M[i].y,M[i].w,M[i].h);
  }

/**
 * A click on an entry toggles it; a click on its swatch gives it the colour C.
 */
public void process(Point p,Color C)
  {
  for(int i=0;i<n;i++)
    {
    if(L[i].inside(p)==1) L[i].on=1-L[i].on;
    if(M[i].inside(p)==1) M[i].C=C;
    }
  }
}
