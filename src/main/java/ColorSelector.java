import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Three sliders for red, green and blue, and the colour C they set, shown in a swatch below them.
 */
public class ColorSelector
{
HorizontalSlider[] RGB = new HorizontalSlider[3];
Color C;
int x,y,w;

public ColorSelector(int x0,int y0,int w0)
  {
  x=x0; y=y0; w=w0;
  Color[] back = {new Color(150,0,0),new Color(0,120,0),new Color(0,0,150)};
  String[] name = {"red","green","blue"};
  double[] init = {0.9,0.5,0.1};
  for(int i=0;i<3;i++)
    RGB[i] = new HorizontalSlider(x,y+25*i,w,20,x+init[i]*w,back[i],name[i]);
  setColor();
  }

public void setColor()
  {
  int[] c = new int[3];
  for(int i=0;i<3;i++)
    c[i] = (int)Math.max(0,Math.min(255,Math.round(255*RGB[i].getValue())));
  C = new Color(c[0],c[1],c[2]);
  }

public void render(Graphics g)
  {
  for(int i=0;i<3;i++)
    RGB[i].render(g);
  g.setColor(C);
  g.fillRect(x,y+75,w,20);
  g.setColor(Color.white);
  g.drawRect(x,y+75,w,20);
  }

public void activate(Point p)
  {
  for(int i=0;i<3;i++)
    RGB[i].activate(p);
  }

public void configure(Point p)
  {
  for(int i=0;i<3;i++)
    RGB[i].configure(p);
  setColor();
  }
}
