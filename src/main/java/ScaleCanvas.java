import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * A canvas that draws model coordinates: a point is scaled by A[1], then translated by A[0].
 * SOURCE is the last model point the mouse picked.
 */
public class ScaleCanvas extends Canvas
{
AffineTransform[] A = new AffineTransform[2];
Complex SOURCE = new Complex(0,0);

public void setScales(int x,int y,int s)
  {
  setScales(x,y,s,s);
  }

public void setScales(int x,int y,int sx,int sy)
  {
  A[0] = AffineTransform.getTranslateInstance(x,y);
  A[1] = AffineTransform.getScaleInstance(sx,sy);
  }

public AffineTransform total()
  {
  AffineTransform T = new AffineTransform(A[0]);
  T.concatenate(A[1]);
  return T;
  }

public Path2D.Double transform(Path2D.Double P)
  {
  return new Path2D.Double(P,total());
  }

public Complex unTransform(Point X)
  {
  try
    {
    Point2D Q = total().inverseTransform(new Point2D.Double(X.x,X.y),null);
    return new Complex(Q.getX(),Q.getY());
    }
  catch(NoninvertibleTransformException e) { return new Complex(0,0); }
  }

/**
 * Mode 0 zooms in and 1 zooms out by 3/2; the model point under X stays under X.
 */
public void scaleUp(Point X,int mode)
  {
  Complex Z = unTransform(X);
  double f = 1.5;
  if(mode==1) f = 1/f;
  A[1].preConcatenate(AffineTransform.getScaleInstance(f,f));
  Point2D Q = total().transform(new Point2D.Double(Z.x,Z.y),null);
  A[0].translate(X.x-Q.getX(),X.y-Q.getY());
  }

/**
 * A disc of model radius r around z, drawn as a polygon of n sides.
 */
public void fillPoint(Graphics2D g,Complex z,double r,Color C,int n)
  {
  Path2D.Double P = new Path2D.Double();
  for(int i=0;i<n;i++)
    {
    double t = 2*Math.PI*i/n;
    if(i==0) P.moveTo(z.x+r,z.y);
    else P.lineTo(z.x+r*Math.cos(t),z.y+r*Math.sin(t));
    }
  P.closePath();
  g.setColor(C);
  g.fill(transform(P));
  }
}
