import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A panel with no layout manager in a window of its own, F; resizing F resizes the panel's
 * content through resized, and closing F disposes of it. F shows with the panel.
 */
public abstract class PopupPanel extends Panel
{
Frame F;

public PopupPanel(String title,int w,int h)
  {
  setLayout(null);
  F=new Frame(title);
  F.add(this);
  F.setSize(w,h);
  F.addComponentListener(new ComponentAdapter()
    {
    public void componentResized(ComponentEvent e)
      {
      Insets I=F.getInsets();
      resized(F.getWidth()-I.left-I.right,F.getHeight()-I.top-I.bottom);
      }
    });
  F.addWindowListener(new WindowAdapter()
    {
    public void windowClosing(WindowEvent e) { F.dispose(); }
    });
  }

/**
 * Showing the panel shows its window, once the subclass has added its canvas.
 */
public void setVisible(boolean b)
  {
  super.setVisible(b);
  F.setVisible(b);
  }

public abstract void resized(int w,int h);
}
