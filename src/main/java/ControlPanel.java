import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A titled list of n entries, one 16-pixel row each; mode is the chosen entry.
 * Palette: 0 panel, 1 title and entry text, 2 frame, 3 chosen entry's text, 4 chosen entry.
 */
public class ControlPanel
{
Color[] PAL;
String[] S;
ListenSquare[] L;
int n,mode;

public ControlPanel(Color[] palette,String[] labels,int[] on,int n0)
  {
  PAL=palette;
  S=labels;
  n=n0;
  L=new ListenSquare[n];
  for(int i=0;i<n;i++)
    {
    L[i]=new ListenSquare(0,0,0,0);
    L[i].on=on[i];
    }
  mode=0;
  }

public void place(int x,int y,int w)
  {
  for(int i=0;i<n;i++)
    {
    L[i].x=x; L[i].y=y+16*(i+1); L[i].w=w; L[i].h=16;
    }
  }

public void render(Graphics g,int x,int y,int w)
  {
  place(x,y,w);
  g.setColor(PAL[0]);
  g.fillRect(x,y,w,16*(n+1));
  g.setColor(PAL[2]);
  g.drawRect(x,y,w,16*(n+1));
  g.setFont(new Font("Helvetica",Font.BOLD,12));
  g.setColor(PAL[1]);
  g.drawString(S[n],x+4,y+13);
  g.setFont(new Font("Helvetica",Font.PLAIN,12));
  for(int i=0;i<n;i++)
    renderEntry(g,i);
  }

public boolean chosen(int i)
  {
  return i==mode;
  }

public void renderEntry(Graphics g,int i)
  {
  g.setColor(PAL[1]);
  if(chosen(i))
    {
    L[i].render(g,PAL[4]);
    g.setColor(PAL[3]);
    }
  g.drawString(S[i],L[i].x+8,L[i].y+13);
  }

public void switchMode(Point p)
  {
  for(int i=0;i<n;i++)
    if(L[i].inside(p)==1) mode=i;
  }
}
