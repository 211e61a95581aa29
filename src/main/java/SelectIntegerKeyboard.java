import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;

/**
 * An integer box that takes typed digits while on, up to max, with up and down arrows of its own.
 */
public class SelectIntegerKeyboard
{
SelectInteger B;
ListenSquare BOX;
int val,on,max;

public SelectIntegerKeyboard(int x,int y,int w,int h,int init,int max0)
  {
  B=new SelectInteger(x,y,w,h,init,0,max0,1);
  BOX=new ListenSquare(x,y,w,h);
  val=init;
  max=max0;
  on=0;
  }

public int inside(Point p)
  {
  return BOX.inside(p);
  }

public void increment(Point p)
  {
  B.val=val;
  B.modify(p);
  val=B.val;
  }

/**
 * A digit is appended unless the value would pass max; backspace drops the last digit.
 */
public void modify(KeyEvent e)
  {
  char c=e.getKeyChar();
  if(c=='\b') val=val/10;
  if(Character.isDigit(c)&&val*10L+(c-'0')<=max) val=val*10+(c-'0');
  }

public void render(Graphics g,Color back,Color arrows,Color active,Color text)
  {
  B.val=val;
  B.render(g,back,text,arrows);
  if(on==1)
    {
    g.setColor(active);
    g.drawRect(B.x-1,B.y-1,B.w+2,B.h+2);
    }
  }
}
