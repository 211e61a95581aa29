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
  // A slider's value stays strictly between 0 and 1, since it only moves inside its bar.
  C = new Color((int)Math.round(255*RGB[0].getValue()),(int)Math.round(255*RGB[1].getValue()),
    (int)Math.round(255*RGB[2].getValue()));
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
