/**
 * Runs the flower window's spiral view through its transformations until halt: the rotation
 * STATE[0] steps through the six powers of w, and the conjugation STATE[1] flips each time the
 * rotation wraps. A larger speed slider value sleeps less.
 */
public class Animator implements Runnable
{
Manager M;
volatile boolean halt;

public Animator()
  {
  halt = true;
  }

public Animator(Manager M0)
  {
  M = M0;
  halt = false;
  }

public void run()
  {
  while(!halt)
    {
    int[] S = M.F.STATE;
    S[0] = (S[0]+1)%6;
    if(S[0]==0) S[1] = 1-S[1];
    M.F.repaint();
    // A slider's value stays strictly between 0 and 1, since it only moves inside its bar.
    double v = M.F.SPEED.getValue();
    try { Thread.sleep(20+(long)(1000*(1-v))); }
    catch(InterruptedException e) { halt = true; }
    }
  }
}
