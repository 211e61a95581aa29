import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The main window's controls: the Searcher's go and stop and its messages STR, the picture's
 * mouse ACTION, the DISPLAY colours and toggles, the colour selector CS and the popup buttons.
 */
public class ControlCanvas extends Canvas implements MouseListener, MouseMotionListener
{
Manager M;
String[] STR = {"","","",""};
ControlPanelColor DISPLAY;
ControlPanel ACTION;
ColorSelector CS;
PopupManager POPUP;
ListenSquare GO, STOP;
Searcher SEARCH;

public ControlCanvas()
  {
  addMouseListener(this);
  addMouseMotionListener(this);
  GO = new ListenSquare(10,10,50,20);
  STOP = new ListenSquare(70,10,50,20);
  SEARCH = new Searcher();
  setPanels();
  CS = new ColorSelector(10,310,180);
  POPUP = new PopupManager(M,10,420);
  }

public void setPanels()
  {
  Color[] PAL = {new Color(100,150,255),Color.white,Color.white,Color.black,Color.white};
  // 0 fill and 1 edges of the picture's triangles, 2 3 4 its colours for SOL 0 1 2 (3 and 4 are
  // the flower's too), 5 grid and 6 domain of the flower window.
  String[] S1 = {"fill","edges","blank","colour 1","colour 2","grid","domain","display"};
  int[] G1 = {1,1,1,1,1,1,1};
  Color[] C1 = {Color.white,new Color(120,120,120),new Color(200,200,200),new Color(255,200,0),
    new Color(0,0,150),new Color(0,0,0,80),Color.black};
  DISPLAY = new ControlPanelColor(PAL,S1,G1,7,C1);
  String[] S2 = {"domain","swap","middle click:"};
  int[] G2 = {1,0};
  ACTION = new ControlPanel(PAL,S2,G2,2);
  }

public void paint(Graphics g)
  {
  Graphics2D g2 = (Graphics2D) g;
  g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
  g2.setColor(new Color(0,0,100));
  g2.fillRect(0,0,getWidth(),getHeight());
  if(SEARCH.halt) GO.render(g2,"go",14,12,new Color(0,160,0));
  if(!SEARCH.halt) STOP.render(g2,"stop",14,8,new Color(200,0,0));
  g2.setColor(Color.white);
  g2.setFont(new Font("Helvetica",Font.PLAIN,13));
  for(int i=0;i<STR.length;i++)
    g2.drawString(STR[i],10,50+16*i);
  ACTION.render(g2,0,110,200);
  DISPLAY.render(g2,0,170,200);
  CS.render(g2);
  POPUP.render(g2);
  }

public void doGo()
  {
  // One search at a time; stop only raises the halt flag.
  if(!SEARCH.halt) return;
  SEARCH = new Searcher(M);
  new Thread(SEARCH).start();
  }

public void mouseClicked(MouseEvent e)
  {
  MouseData D = MouseData.process(e);
  if(GO.inside(D.X)==1) doGo();
  if(STOP.inside(D.X)==1) SEARCH.halt = true;
  ACTION.switchMode(D.X);
  DISPLAY.process(D.X,CS.C);
  CS.configure(D.X);
  POPUP.process(D.X);
  M.repaint();
  }

public void mousePressed(MouseEvent e)
  {
  CS.activate(MouseData.process(e).X);
  }

public void mouseDragged(MouseEvent e)
  {
  CS.configure(MouseData.process(e).X);
  repaint();
  }

public void mouseReleased(MouseEvent e) { }
public void mouseEntered(MouseEvent e) { }
public void mouseExited(MouseEvent e) { }
public void mouseMoved(MouseEvent e) { }
}
