/*
 * Keeps the same eight-region solution-id table and blocked flags, but draws the region icons as
 * one horizontal row at (x, y) with a 50-pixel spacing. process acts only on mouse events inside
 * the INSIDE box. For such an event it toggles the region under the pointer and then shuffles
 * every region's ids. getOrderRandom writes 99 into the slots of blocked regions, and getBlocked
 * collects the ids of those regions. Both return flat lists.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;

public class SearchRandomizer {
  int[][] ORDER=new int[8][0]; // regions, slots
  int[] BLOCK=new int[8]; // regions, 0=unblocked, 1=blocked
  ListenSquare INSIDE;
  int x,y;
  
public SearchRandomizer(int newx, int newy) {
  x=newx;
  y=newy;
  // The field starts as eight empty rows, and render's ORDER[r][0] needs filled ones.
  ORDER=makeInitialOrder();
  for (int h=0;h<8;h++) { BLOCK[h]=0; }
  BLOCK[3]=1; BLOCK[6]=1; // blocked by default
  INSIDE=new ListenSquare(x-25,y-25,398,50);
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

public void render(Graphics2D graph) {
  INSIDE.render(graph,new Color(50,100,255));
  int[] left=new int[] {0,4,5,7};
  int[] right=new int[] {4,5,7,8};
  int position=0;
  // position counts across all four row ranges, 0 to 7, so region r's icon sits at x+50*r on line
  // y, with radius 20.
  for (int row=0;row<4;row++) { for (int r=left[row];r<right[row];r++) {
    int q=r-left[row];
    renderLocal(graph,TreeSearch.solution(ORDER[r][0]),new Complex(x+50*position,y),20,BLOCK[r]);
    position++;
    }}
  }
  
public void toggleBlocked(Point P) {
  int which=-1;
  Complex Z=new Complex(P.x,P.y);
  int position=0;
  int[] left=new int[] {0,4,5,7};
  int[] right=new int[] {4,5,7,8};
  for (int row=0;row<4;row++) { for (int r=left[row];r<right[row];r++) {
    int q=r-left[row];
    Complex center=new Complex(x+50*position,y);
    double dist=Complex.dist(Z,center);
    // Hit radius 25 is half the 50-pixel spacing, so a click picks the nearest region only.
    if (dist<25) { which=r; }
    position++;
    }}
  if (which==-1) { return; }
  // Subtracting from 1 flips the flag between 0 and 1.
  BLOCK[which]=1-BLOCK[which];
  }

/**
 * solution holds one 0 or 1 per face, which picks a normal or blocked colour. Each face is the
 * wedge from the centre to unit points h and h+1.
 */
public static void renderLocal(Graphics2D graph, int[] solution, Complex C, double radius, int blocked) {
  Color[] face={Color.white,Color.black};
  Color[] blockface={new Color(255,80,0),new Color(140,0,0)};
  int sides=solution.length;
  for (int h=0;h<sides;h++) {
    Complex[] Z=new Complex[] {new Complex(0,0),unity(sides,h),unity(sides,h+1)};
    // A 2-face flower's halves also pass their quarter point, or they would have no area.
    if (sides==2) { Z=new Complex[] {new Complex(0,0),unity(4,2*h),unity(4,2*h+1),unity(4,2*h+2)}; }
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
  // side equal to sides lands back on side 0, so the last wedge closes.
  double angle=2*Math.PI*side/sides;
  double x=Math.cos(angle), y=Math.sin(angle);
  return new Complex(x,y);
  }

// simple list
public static int[] permute(int[] L, int[] ORD) {
  int M=L.length;
  int[] result=new int[M];
  // ORD must be a permutation of 0 to M-1 of the same length.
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

public static int[] consecutive(int from, int to) {
  // Both ends are included, so consecutive(22,31) has 10 entries.
  int[] result=new int[to-from+1];
  for (int h=from;h<=to;h++) { result[h-from]=h; }
  return result;
  }

public int[] getOrder() {
  return ListHelp.flatten(ORDER);
  }
// returns 2D list, flattened
public int[] getOrderRandom() {
  // The shuffled rows are new arrays, so the 99 markers never reach ORDER.
  int[][] NEXT=permuteRandomly(ORDER);
  for (int j=0;j<NEXT.length;j++) { if (BLOCK[j]==1) {
    for (int h=0;h<NEXT[j].length;h++) { NEXT[j][h]=99; }
    }}
  return ListHelp.flatten(NEXT);
  }
public int[] getBlocked() {
  // 40 slots fit all ids, since 2+6+12+2+10+4+2+2 = 40. trim then keeps only the filled part.
  int[] result=new int[40];
  int which=0;
  for (int r=0;r<8;r++) { if (BLOCK[r]==1) {
    for (int h=0;h<ORDER[r].length;h++) {
      result[which]=ORDER[r][h]; which++; // effectively extend result
      }
    }}
  return ListHelp.trim(result,which);
  }

public void process(MouseEvent E) {
  MouseData M=MouseData.process(E);
  // Events outside the box return early, so they cause neither a toggle nor a shuffle.
  if (INSIDE.inside(M.X)==0) { return; }
  toggleBlocked(M.X);
  // An event inside the box reshuffles every region even when it hits no icon.
  ORDER=permuteRandomly(ORDER);
  }

  }
