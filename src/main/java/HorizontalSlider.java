/*
 * Draws a colored bar with a label and a white marker, and turns mouse points into a fraction.
 * activate must run first, for example on a press: it arms the slider only when the point lies
 * strictly inside. configure then moves the marker while the slider is armed. POS holds an
 * absolute screen x.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class HorizontalSlider {
	 int x,y,w,h;
	 int ACTIVE;
	 double POS;
	 Color C;
	 String S;
	 
	 HorizontalSlider(int x0,int y0,int w0,int h0,double pos,Color c,String s) {
	 	 x=x0; y=y0; h=h0; w=w0;
		 POS=pos;	
		 C=c;
		 S=s;
		 ACTIVE=0;
	 }
	 
	 void render(Graphics g) {
		g.setColor(C);
		g.fillRect(x,y,w,h);
		g.setFont(new Font("Helvetica", Font.PLAIN, 15));
		g.setColor(Color.white);
		g.drawString(S,x+5,y+h-5);
		g.setColor(Color.black);
        if (ACTIVE==1) g.setColor(Color.white);
		g.drawRect(x,y,w,h);

		g.setColor(Color.white);
		int u=(int)POS;
        g.fillRect(u-1,y+1,2,h-2);		
        g.drawRect(u-1,y+1,2,h-2);		
	 }
	 
	 void configure(Point pt) {
	 	 if (ACTIVE==1&&pt.x<x+w&&pt.x>x)
		    POS=pt.x;
	 }
	 
	 void activate(Point pt) {
	    ACTIVE=0;
		int INSIDE=inside(pt);	
		if (INSIDE==1) ACTIVE=1;	 	 	 
	 }
	 
	 int inside(Point pt) {
		int INSIDE=0;
		if (pt.x>x&&pt.x<x+w)
			if (pt.y>y&&pt.y<y+h)
			   INSIDE=1;
	    return INSIDE;
	 }

	 public double getValue() {
		 // With x = 100, w = 200 and POS = 150 the value is 0.25.
		 return 1.0*(POS-x)/w;
	 }

}
