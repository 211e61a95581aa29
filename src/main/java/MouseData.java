import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * The point of a mouse event and its button: mode 1 left, 2 middle, 3 right, 0 none.
 */
public class MouseData
{
Point X;
int mode;

public static MouseData process(MouseEvent e)
  {
  MouseData D = new MouseData();
  D.X = e.getPoint();
  D.mode = e.getButton();
  // Drag and move events report no button, so the held buttons decide.
  int m = e.getModifiersEx();
  if(D.mode==MouseEvent.NOBUTTON)
    {
    if((m&InputEvent.BUTTON1_DOWN_MASK)!=0) D.mode = 1;
    if((m&InputEvent.BUTTON2_DOWN_MASK)!=0) D.mode = 2;
    if((m&InputEvent.BUTTON3_DOWN_MASK)!=0) D.mode = 3;
    }
  return D;
  }
}
