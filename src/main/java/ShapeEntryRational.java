import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ShapeEntryRational {

//------------------------------------------------

// Package for two integer boxes, plus a button.

SelectIntegerKeyboard[] I = new SelectIntegerKeyboard[2];

ListenSquare REDUCE;

int X;
int Y;

//------------------------------------------------

// CONSTRUCTOR:

public ShapeEntryRational(int x,int y)
{
X = x;
Y = y;

// Box 0 holds the numerator and box 1 the denominator; getVal and reduce read them in that order.
I[0] = new SelectIntegerKeyboard(x+3,   y,35,21,89,100000);
I[1] = new SelectIntegerKeyboard(x+3,y+29,35,21,144,100000);
REDUCE = new ListenSquare(x+3,y+56,35,18,Color.white);
REDUCE.on = 1;
}

//------------------------------------------------

// read the current numerator and denominator (integers)
// automatically reduces first.

public int[] getVal()
{
// read I's:

int i0 = I[0].val;
int i1 = I[1].val;

// determine common divisor:

int q0 = MathRational.greatestCommonDivisor(i0,i1);

// to return:

int[] R = new int[2];

// Only the returned copy is reduced and the boxes keep their values, unlike reduce(): 6 and 4 give
// {3,2}. The divisor must be nonzero.
R[0] = i0/q0;
R[1] = i1/q0;

return R;
}

//------------------------------------------------

// draw 2 fraction boxes and the button.

public void render(Graphics2D d)
{
// draw numbers:

drawFractions(d);

// draw buttons:

drawButtons(d);
}

//------------------------------------------------

public void drawButtons(Graphics2D d)
{
d.setFont(new Font("Helvetica",Font.PLAIN,12));

// The label is drawn after the button so it shows on top; its baseline Y+70 falls inside the
// button's rows y+56 to y+74.
REDUCE.render(d,new Color(100,0,100));d.setColor(Color.white);d.drawString("GCD",X+5,Y+70);
}

//------------------------------------------------

public void drawFractions(Graphics2D d)
{
d.setFont(new Font("Helvetica",Font.PLAIN,14));

for(int i=0;i<=1;i++)
I[i].render(d,Color.black,new Color(50,100,255),Color.yellow,Color.white);
}

//------------------------------------------------

// look at current values of fractions and reduce them if needed.

public void reduce()
{
int q = MathRational.greatestCommonDivisor(I[0].val,I[1].val);

I[0].val = I[0].val / q;
I[1].val = I[1].val / q;
}

//------------------------------------------------

public int processMouse(MouseEvent e)
{
MouseData Q = MouseData.process(e);

for(int i=0;i<2;i++) // who is on?
{
// Every box is switched off first, so only a box under the pointer stays on and gets keys in
// processKey.
I[i].on = 0;
if (I[i].inside(Q.X) == 1)
I[i].on = 1;
// This runs for every box, and the zero check after it keeps a value of 0 out of getVal and
// reduce.
I[i].increment(Q.X);

// force minimum value to be 1

if (I[i].val == 0)
I[i].val = 1;
}

// process REDUCE.

if (REDUCE.inside(Q.X) == 1)
reduce();

return 0;
}

//------------------------------------------------

public void processKey(KeyEvent e)
{
if (I[0].on == 1)
I[0].modify(e);

if (I[1].on == 1)
I[1].modify(e);
}

//------------------------------------------------
}
// =================================================
