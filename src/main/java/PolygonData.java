/**
 * The polygons of the select window's three strata: each is a cone sphere cut open along a tree
 * joining its cone points. Vertex 0 is at the origin, and the k-th free vertex after it sits at
 * eis(BASE[k-1]) times the dilation D.
 */
public class PolygonData {

  // (12)5: the icosahedron cut along a tree that gives no cone point more than 5 copies (a star
  // would give one 11). Vertex 0 is a cone point of tree degree 2; the tour around the tree ends
  // at the leaf 21, so the closing edge is placed by a rotation about it. Free are vertex 0, the
  // first copy of each inner tree vertex and the copy after each leaf; DataToPolygon places the
  // rest from their partner edges (holo a power of w) or, at a leaf (edges i, i+1 paired), by the
  // rotation w^5 about it.
  static int[] PAIR0 = {19,18,17,4,3,16,15,14,9,8,13,12,11,10,7,6,5,2,1,0,21,20};
  static int[] HOLO0 = {5,0,1,5,1,3,4,5,5,1,1,5,1,5,1,2,3,5,0,1,5,1};
  static int[] FREE0 = {1,1,1,1,0,1,1,1,1,0,1,1,0,1,0,0,0,0,0,0,0,0};
  static int[][] BASE0 = {{1,0},{2,0},{3,-1},{4,-1},{4,0},{4,1},{3,2},{2,2},{1,2},{1,1}};

  // (6)4 and (4)3: the star cut, every cut from the cone point at vertex 0. Even vertices are its
  // copies, odd ones the other cone points, edges 2k and 2k+1 are paired. Free are vertex 0 and the
  // cone points but the last: addEdge places each copy 2k+2 from edge 2k (holo[2k+1]), and the last
  // cone point is the centre of addEdgeSpecial's rotation w^holo[count-2] (freeing the copies would
  // divide by 1 - w^d, off the lattice after a single step unless d = 5).
  static int[] PAIR1 = {1,0,3,2,5,4,7,6,9,8};
  static int[] HOLO1 = {1,5,1,5,1,5,1,5,4,2};
  static int[] FREE1 = {1,1,0,1,0,1,0,1,0,0};
  static int[][] BASE1 = {{-1,0},{-1,-1},{-1,-2},{0,-2}};

  static int[] PAIR2 = {1,0,3,2,5,4};
  static int[] HOLO2 = {0,0,0,0,3,3};
  static int[] FREE2 = {1,1,0,1,0,0};
  static int[][] BASE2 = {{1,0},{1,1}};

  static int[][] PAIR = {PAIR0,PAIR1,PAIR2};
  static int[][] HOLO = {HOLO0,HOLO1,HOLO2};
  static int[][] FREE = {FREE0,FREE1,FREE2};
  static int[][][] BASE = {BASE0,BASE1,BASE2};
  // The degree of every cone point of the stratum.
  static int[] DEGREE = {5,4,3};

  public static EnhancedPolygon stratum(int type, Complex D) {
    EnhancedPolygon E = new EnhancedPolygon();
    E.count = PAIR[type].length;
    for(int i=0;i<E.count;i++)
      {
      E.pair[i] = PAIR[type][i];
      E.holo[i] = HOLO[type][i];
      E.free[i] = FREE[type][i];
      E.degrees[i] = DEGREE[type];
      }
    // geom[0] is never read: vertex 0 stays at the origin.
    int[][] B = BASE[type];
    for(int k=0;k<B.length;k++)
      {
      E.geom[k+1] = Complex.times(Complex.eis(B[k]),D).toEis();
      }
    E.free_count = B.length;
    E.control_point = -1;
    DataToPolygon.createPolygon(E);
    return E; }

  public static EnhancedPolygon stratum(int a, int b, int type) { return stratum(type, Complex.eis(a,b)); }
}
