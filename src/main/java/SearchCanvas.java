/*
 * Draws eight region icons on a panel and lets a click toggle a region's blocked flag. Each region
 * owns a run of the solution ids 0 to 39, in groups of 2, 6, 12, 2, 10, 4, 2 and 2. Each icon
 * shows the face pattern of the id in its region's first slot. A click toggles the region under
 * the pointer and then shuffles every region's ids, so the pictured pattern can change.
 * getOrderRandom and getBlocked export flattened lists that hide or collect the ids of blocked
 * regions.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public class SearchCanvas extends ScaleCanvas implements MouseListener,MouseMotionListener {
  Manager M;
  int[][] ORDER=new int[8][0]; // regions, slots
  int[] BLOCK=new int[8]; // regions, 0=unblocked, 1=blocked
  
public SearchCanvas() {
  addMouseListener(this);
  addMouseMotionListener(this);
  // Replaces the field's eight empty rows, which would make ORDER[r][0] fail in drawLocalTypes.
  ORDER=makeInitialOrder();
  for (int h=0;h<8;h++) { BLOCK[h]=0; }
  BLOCK[3]=1; BLOCK[6]=1; // blocked by default
  }
  
public void paint(Graphics graph) {
  Graphics2D graph2=(Graphics2D) graph;
  graph2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
    RenderingHints.VALUE_ANTIALIAS_ON);
  drawBG(graph2);
  drawLocalTypes(graph2);
  makeInitialOrder();
  }

public int[][] makeInitialOrder() {
  int[][] result=new int[8][0];
  result[0]=consecutive(0,1);
  result[1]=consecutive(2,7);
  result[2]=consecutive(8,19);
  result[3]=consecutive(20,21);
  result[4]=consecutive(22,31);
  result[5]=consecutive(32,35);
  result[6]=consecutive(36,37);
  result[7]=consecutive(38,39);
  return result; }

public void drawBG(Graphics2D graph2) {
  graph2.setColor(new Color(100,120,140));
  graph2.fillRect(0,0,getWidth(),getHeight());
  }

public void drawLocalTypes(Graphics2D graph) {
  // Rows hold regions left[y] up to right[y]-1: regions 0 to 3, then 4, then 5 and 6, then 7.
  // Region 6 has y=2 and x=1, so its centre is (130,210).
  int[] left=new int[] {0,4,5,7};
  int[] right=new int[] {4,5,7,8};
  for (int y=0;y<4;y++) { for (int r=left[y];r<right[y];r++) {
    int x=r-left[y];
    renderLocal(graph,TreeSearch.solution(ORDER[r][0]),new Complex(50+80*x,50+80*y),35,BLOCK[r]);
    }}
  }
  
/**
 * Uses the same grid as drawLocalTypes. A hit radius of 30 is less than half the 80-pixel spacing,
 * so at most one icon matches a click. A click outside every icon changes nothing.
 */
public void toggleBlocked(Point P) {
  int which=-1;
  Complex Z=new Complex(P.x,P.y);
  int[] left=new int[] {0,4,5,7};
  int[] right=new int[] {4,5,7,8};
  for (int y=0;y<4;y++) { for (int r=left[y];r<right[y];r++) {
    int x=r-left[y];
    Complex center=new Complex(50+80*x,50+80*y);
    double dist=Complex.dist(Z,center);
    if (dist<30) { which=r; }
    }}
  if (which==-1) { return; }
  BLOCK[which]=1-BLOCK[which];
  }

/**
 * solution holds one 0 or 1 per face, used as an index into the colour arrays. Face h is the wedge
 * from the centre to unit points h and h+1.
 */
public static void renderLocal(Graphics2D graph, int[] solution, Complex C, double radius, int blocked) {
  Color[] face={Color.white,Color.black};
  Color[] blockface={new Color(255,80,0),new Color(140,0,0)};
  int sides=solution.length;
  for (int h=0;h<sides;h++) {
    Complex[] Z=new Complex[] {new Complex(0,0),unity(sides,h),unity(sides,h+1)};
    // A 2-face flower's halves also pass their quarter point, or they would have no area.
    if (sides==2) { Z=new Complex[] {new Complex(0,0),unity(4,2*h),unity(4,2*h+1),unity(4,2*h+2)}; }
    // Scales each unit point to the radius and moves it to centre C.
    for (int j=0;j<Z.length;j++) { Z[j]=Complex.plus(C,Z[j].scale(radius)); }
    PolygonWrapper P=new PolygonWrapper(Z.length,Z);
    Path2D.Double path=P.toPath();
    Color color=face[solution[h]];
    if (blocked==1) { color=blockface[solution[h]]; }
    graph.setColor(color);
    graph.fill(path);
    graph.setColor(new Color(50,100,255)); 
    graph.draw(path);
    }
  }

// sides are numbered (0,1), (1,2), ...
public static Complex unity(int sides,int side) {
  // side equal to sides gives angle 2*pi, the same point as side 0, so the last wedge closes the
  // ring.
  double angle=2*Math.PI*side/sides;
  double x=Math.cos(angle), y=Math.sin(angle);
  return new Complex(x,y);
  }

// simple list
public static int[] permute(int[] L, int[] ORD) {
  // ORD must list 0 to M-1. For example, L={20,21} and ORD={1,0} give {21,20}.
  int M=L.length;
  int[] result=new int[M];
  for (int r=0;r<M;r++) { result[r]=L[ORD[r]]; }
  return result;
  }  
public static int[] permuteRandomly(int[] L) {
  return permute(L, ListHelp.randomPermutation(L.length));
  }
// list within list, outer level stays put
public static int[][] permuteRandomly(int[][] LL) {
  int[][] result=new int[LL.length][0];
  for (int j=0;j<LL.length;j++) { result[j]=permuteRandomly(LL[j]); }
  return result;
  }

/**
 * Both ends are included: consecutive(8,19) has 12 entries.
 */
public static int[] consecutive(int from, int to) {
  int[] result=new int[to-from+1];
  for (int h=from;h<=to;h++) { result[h-from]=h; }
  return result;
  }

public int[] getOrder() {
  return ListHelp.flatten(ORDER);
  }
// returns 2D list, flattened
public int[] getOrderRandom() {
  // permute builds new rows, so writing the 99 marker leaves ORDER intact. The flattened list
  // keeps all 40 slots, in region order.
  int[][] NEXT=permuteRandomly(ORDER);
  for (int j=0;j<NEXT.length;j++) { if (BLOCK[j]==1) {
    for (int h=0;h<NEXT[j].length;h++) { NEXT[j][h]=99; }
    }}
  return ListHelp.flatten(NEXT);
  }
public int[] getBlocked() {
  // 40 slots hold every id, since the eight groups add up to 40. With the default blocks, the
  // result holds ids 20, 21, 36 and 37, in their current shuffled order.
  int[] result=new int[40];
  int which=0;
  for (int r=0;r<8;r++) { if (BLOCK[r]==1) {
    for (int h=0;h<ORDER[r].length;h++) {
      result[which]=ORDER[r][h]; which++; // effectively extend result
      }
    }}
  return ListHelp.trim(result,which);
  }

public void mouseClicked(MouseEvent E) {
  MouseData M=MouseData.process(E);
  toggleBlocked(M.X);
  // Every click reshuffles all regions, including a click that hits no icon.
  ORDER=permuteRandomly(ORDER);
  repaint();
  }
public void mousePressed(MouseEvent E) { }
public void mouseReleased(MouseEvent E) { }
public void mouseEntered(MouseEvent E) { }
public void mouseExited(MouseEvent E) {  }
public void mouseMoved(MouseEvent E) { }
public void mouseDragged(MouseEvent E) { }

  }
