import java.awt.Color;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A vector drawing (SVG) in name.svg, in the canvases' model coordinates (y downwards). Nobody closes
 * it, so every call leaves it complete: the path is written over the closing tag, which follows it,
 * and the header, padded to a fixed length, is rewritten with a viewBox fitted to the outlined paths
 * written so far; a backdrop without outline, such as the select window's frame, is cut to it.
 * A stroke width w is w/8 % of the drawing's size, one pixel of an 800 by 800 picture, so the
 * paths need no change when the viewBox grows.
 */
public class Output
{
File FILE;
// the header's length, and where the paths end
static final int HEAD = 256;
long END = HEAD;
Rectangle2D BOX;

public Output(String name)
  {
  FILE = new File(name+".svg");
  if(FILE.getParentFile()!=null) FILE.getParentFile().mkdirs();
  FILE.delete();
  write("");
  }

public void polyWrite(Path2D.Double P,Color fill,Color line)
  {
  polyWrite(P,fill,line,1.0);
  }

// width 0 draws no outline
public void polyWrite(Path2D.Double P,Color fill,Color line,double width)
  {
  add(P,paint("fill",fill),line,width);
  }

public void polyOutlineWrite(Path2D.Double P,Color line,double width)
  {
  add(P," fill=\"none\"",line,width);
  }

void add(Path2D.Double P,String fill,Color line,double width)
  {
  StringBuilder d = new StringBuilder();
  double[] c = new double[6];
  for(PathIterator I = P.getPathIterator(null);!I.isDone();I.next())
    {
    int t = I.currentSegment(c);
    if(t==PathIterator.SEG_MOVETO) d.append("M"+num(c,2));
    if(t==PathIterator.SEG_LINETO) d.append("L"+num(c,2));
    if(t==PathIterator.SEG_CLOSE) d.append("Z");
    }
  String s = "<path d=\""+d+"\""+fill;
  if(width>0) s += paint("stroke",line)+" stroke-width=\""+String.format(Locale.ROOT,"%.4f",width/8)+"%\" stroke-linejoin=\"round\"";
  if(width>0&&BOX==null) BOX = P.getBounds2D();
  else if(width>0) BOX.add(P.getBounds2D());
  write(s+"/>\n");
  }

static String num(double[] c,int n)
  {
  String s = "";
  for(int i=0;i<n;i++) s += (i==0?"":" ")+String.format(Locale.ROOT,"%.5f",c[i]);
  return s;
  }

static String paint(String what,Color C)
  {
  String s = " "+what+"=\"rgb("+C.getRed()+","+C.getGreen()+","+C.getBlue()+")\"";
  if(C.getAlpha()<255) s += " "+what+"-opacity=\""+String.format(Locale.ROOT,"%.3f",C.getAlpha()/255.0)+"\"";
  return s;
  }

void write(String path)
  {
  double x = 0, y = 0, w = 1, h = 1;
  if(BOX!=null)
    {
    // a margin of 2% of the larger side keeps the outlines inside
    double m = 0.02*Math.max(Math.max(BOX.getWidth(),BOX.getHeight()),1e-9);
    x = BOX.getX()-m; y = BOX.getY()-m;
    w = BOX.getWidth()+2*m; h = BOX.getHeight()+2*m;
    }
  StringBuilder S = new StringBuilder();
  S.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
  S.append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"800\" height=\""+String.format(Locale.ROOT,"%.0f",Math.max(1,800*h/w))+"\"");
  S.append(" viewBox=\""+num(new double[] {x,y,w,h},4)+"\"");
  while(S.length()<HEAD-2) S.append(' ');
  S.append(">\n");
  try(RandomAccessFile W = new RandomAccessFile(FILE,"rw"))
    {
    W.write(S.toString().getBytes(StandardCharsets.UTF_8));
    W.seek(END);
    W.write(path.getBytes(StandardCharsets.UTF_8));
    END = W.getFilePointer();
    W.write("</svg>\n".getBytes(StandardCharsets.UTF_8));
    }
  catch(IOException e) { System.out.println("cannot write "+FILE); }
  }
}
