public class ShapeRecognizer {

// =====================================================
// The idea of this class is to contain everything
// needed to convert an assignment
// of PLUS/MINUS to a collection of discs, possibly with walls.

// The first step is to make a list of the monochrome pieces.
// From a solution, this is the list of maximally
// monochrome-connected pieces in the tiling.
// Each piece has list of triangles in it.

// Next, for each piece, we want to generate its boundary.
// This is a sequence of vertices, which is the essential
// data for the discs. (These are vertices which are "ON"
// the boundary of the given piece.)

// ONLY THE PIECES ARE 'GLOBAL'. The rest is 'local'
// to a single piece, and so we can't simply record
// a new list for each piece.

// =====================================================

// current list.
// list of list of pieces [piece]
// each piece is given as a list of 5 lists called 'FILES'.
// for example:

// FILE[0] = full list of triangles in piece.
// FILE[1] = list of BOUNDARY vertices.
// FILE[2] = number of piece triangles at each boundary vertex.
// FILE[3] = list of cone vertices for the given disc.
// FILE[4] = list of ONE number = the color of the piece.

//------------------------------------------------

public static int[][][] monochromePieceList(EnhancedPolygon pol)
{
// This collects every triangle already placed in a piece, so each piece is built once, seeded by
// its lowest-numbered triangle.
int[] used = new int[0];

// Room is kept for one piece per triangle, the most there can be.
int COUNT = 0;int[][][] A = new int[pol.triangles.length][0][0];

for(int k=0;k<pol.triangles.length;k++)
{
// have we used k yet?

if (!ListHelp.onList(k,used))
{
// make the k-piece.

A[COUNT] = monochromePiece(pol,k);
COUNT++;

// update used list.

int[] V = completeMonochrome(pol,k);

// The whole piece is marked used, not just k, so no other triangle of it seeds a second copy.
used = ListHelp.merge(used,V);
}
}

return ListHelp.trim(A,COUNT);
}

//------------------------------------------------

public static int[] statsMonochrome(EnhancedPolygon pol)
{
int[][][] A = monochromePieceList(pol);
int NPIECE = A.length;

// edges are shared by two pieces.

int E = 0;
for(int i=0;i<A.length;i++)
E = E + edgeNumber(pol, A[i]);
// Each shared edge was counted once from each side, so the sum is halved; an odd sum rounds down.
E = E / 2;

// Euler's formula on the sphere: for example E = 6 and NPIECE = 2 give V = 6.
int V = E - NPIECE + 2;

int[] rtn = new int[3];
rtn[0] = E;
rtn[1] = NPIECE;
rtn[2] = V;


return rtn;
}

//------------------------------------------------

// ------------------------------------------------
// ------------------------------------------------
// Starting from one position, generate the monochrome discs.
// ------------------------------------------------
// ------------------------------------------------

public static int[][] monochromePiece(EnhancedPolygon pol,int start)
{
// determine monochrome piece.

int[] A = completeMonochrome(pol,start);

// generate boundary vertices PROPERLY ORDERED.

int[] B = boundaryVerticesOrdered(pol,A);

// generate boundary of A in terms of branch divisors.

int[] C = boundaryGeometry(pol,new int[][] {A,B});

// generate cone vertices.

int[] D = coneVertices(pol,A);

// generate color.

int[] E = new int[1];
// All triangles of the piece share this color, so reading it at start is enough.
E[0] = pol.solution[start];

// pack up:

int[][] R = new int[5][0];
// The slot order follows the FILES layout: triangles, ordered boundary, angle counts, cone
// vertices, color.
R[0] = A;
R[1] = B;
R[2] = C;
R[3] = D;
R[4] = E;

return R;
}

// ------------------------------------------------
// ------------------------------------------------
// For a given monochrome color, determine the full piece
// containing the given start point. The start point is
// guaranteed to be itself.
// ------------------------------------------------
// ------------------------------------------------

public static int[] completeMonochrome(EnhancedPolygon pol,int start)
{
int[] A = new int[1];
A[0] = start;

// keep applying adjacency rule
// until the computed list stops changing.

int done = 0;
while (done == 0)
{
int NOLD = A.length;

// The list only grows and is capped by the triangle count, so the loop ends once a pass finds no
// new triangle.
A = ListHelp.irredundant(ListHelp.merge(A,adjacentMonochrome(pol,A)));

if (NOLD == A.length)
done = 1;
}

return A;
}

// ------------------------------------------------
// triangles around vertex v having the given color.
// ------------------------------------------------

public static int[] getFlower(EnhancedPolygon pol,int v,int solution)
{
int[] F = pol.flower[v];
int[] INTERSECT = new int[F.length];

// only count triangles of that color.

int CNT = 0;

for(int k=0;k<F.length;k++)
{
if (pol.solution[F[k]] == solution)
{
INTERSECT[CNT] = F[k];
CNT++;
}
}

return ListHelp.trim(INTERSECT,CNT);
}

// ------------------------------------------------
// ------------------------------------------------
// Function (t,s) -> MONOCHROME ADJACENCY BOOLEAN
// ------------------------------------------------
// ------------------------------------------------

public static boolean isAdjacentMonochrome(EnhancedPolygon pol,int p,int q)
{
if (!GraphAnalyzer.isAdjacent(pol,p,q)) return false;

// adjacent.

if (pol.solution[p] == pol.solution[q])
return true;

return false;
}

// ------------------------------------------------
// ------------------------------------------------
// Find monochrome polygon.
// ------------------------------------------------
// ------------------------------------------------

public static int[] adjacentMonochrome(EnhancedPolygon pol,int start)
{
// A triangle has at most three edge neighbours; a fourth match would overflow this array.
int[] A = new int[3];
int COUNT = 0;

for(int k=0;k<pol.triangles.length;k++)
{
if (isAdjacentMonochrome(pol,start,k) == true)
{
A[COUNT] = k;
COUNT++;
}
}

return ListHelp.trim(A,COUNT);
}

public static int[] adjacentMonochrome(EnhancedPolygon pol,int[] list)
{int[] out = new int[0];for(int k=0;k<list.length;k++) out = ListHelp.merge(out,adjacentMonochrome(pol,list[k]));return ListHelp.irredundant(out);}

// ------------------------------------------------
// ------------------------------------------------
// List of triangles -> list of boundary vertices.
// ------------------------------------------------
// ------------------------------------------------

public static int[] boundaryVertices(EnhancedPolygon pol,int[] A)
{
int[] AVERT = allVertices(pol,A);

int CNT = 0;int[] FT = new int[AVERT.length];

// A vertex counts as boundary when fewer than 6 of its triangles lie in the piece, so a full ring
// of 6 is taken as interior.
for(int v=0;v<AVERT.length;v++)
{
// how many triangles?

if (ListHelp.intersection(pol.flower[AVERT[v]],A).length < 6)
{
FT[CNT] = AVERT[v];
CNT++;
}
}

return ListHelp.trim(FT,CNT);
}

// ------------------------------------------------
// ------------------------------------------------
// List of triangles -> list of ROOF vertices.
// ------------------------------------------------
// ------------------------------------------------

public static int[] coneVertices(EnhancedPolygon pol,int[] A)
{
// first generate the boundary vertices.

int[] bdy = boundaryVertices(pol,A);

// to return:

int[] out = new int[bdy.length];
int CNT = 0;

// count the number of triangles around
// a vertex in the boundary: if < 6
// then it is a roof vertex.

for(int v=0;v<bdy.length;v++)
{
int[] R = pol.flower[bdy[v]];
// This tests the whole flower, not just piece triangles, so the result is a subset of bdy in the
// same order.
if (R.length < 6)
{
out[CNT] = bdy[v];
CNT++;
}
}

return ListHelp.trim(out,CNT);
}

// ------------------------------------------------
// ------------------------------------------------
// List of triangles -> list of vertices.
// ------------------------------------------------
// ------------------------------------------------

public static int[] allVertices(EnhancedPolygon pol,int[] A)
{
int[] VERT = new int[0];

for(int k=0;k<A.length;k++)
VERT = ListHelp.merge(VERT,pol.triangles2[A[k]]);

return ListHelp.irredundant(VERT);
}

// ------------------------------------------------
// ------------------------------------------------
// BOUNDARY VERTICES: special adjacency rule:
// a and b are adjacent IF AND ONLY IF exactly one
// triangle of the collection contains both.
// ------------------------------------------------
// ------------------------------------------------

public static boolean boundaryAdjacent(EnhancedPolygon pol,int[] A,int v1,int v2)
{
// equal vertices or a -1 component: not adjacent.

if (v1 == v2) return false;
// -1 is what getNext returns on failure, so a broken walk never finds a further neighbour.
if (v1 == -1) return false;
if (v2 == -1) return false;

// find triangles shared.

int[] shared = ListHelp.intersection(pol.flower[v1],pol.flower[v2]);

// find which ones lie in the given collection of triangles.

int[] boundary = ListHelp.intersection(shared,A);

// One shared triangle inside A means the edge v1-v2 has the piece on one side only; two means an
// interior edge, none means no edge of the piece.
if (boundary.length == 1)
return true;

return false;
}

// ------------------------------------------------
// ------------------------------------------------
// Generate proposed boundary vertex list: PROPERLY
// ORDERED with respect to adjacency structure.
// ------------------------------------------------
// ------------------------------------------------

public static int[] boundaryVerticesOrdered(EnhancedPolygon pol,int[] A)
{
int[] B = boundaryVertices(pol,A);

// get as many vertices as possible...

int[] b = new int[1];
// The walk starts at B[0]; an empty boundary list throws here.
b[0] = B[0];

int GO = 1;

while (GO == 1)
{
// Each augment adds exactly one entry, so the loop runs B.length - 1 times even when the walk
// fails and appends -1.
if (b.length < B.length) // still augmenting.
b = augment(pol,B,A,b);

else // halt.
GO = 0;
}

return b;
}

// ------------------------------------------------
// ------------------------------------------------
// augmentation algorithm: given current list, append the
// boundary vertex adjacent to the last one which is
// not the one before it.
// ------------------------------------------------
// ------------------------------------------------

public static int[] augment(EnhancedPolygon pol,int[] B,int[] A,int[] b)
{
// if it is length 1, then just find subsequent point.

if (b.length == 1) return ListHelp.append(b,getNext(pol,B,A,b[0]));

// else length is > 1, so use the last 2

int NC = b.length;
// Passing the previous vertex stops the walk from stepping straight back along the edge just
// taken.
return ListHelp.append(b,getNext(pol,B,A,b[NC-2],b[NC-1]));
}

// ------------------------------------------------
// ------------------------------------------------
// first boundary vertex adjacent to current.
// ------------------------------------------------
// ------------------------------------------------

public static int getNext(EnhancedPolygon pol,int[] B,int[] A,int current)
{
// With no previous vertex, the first match in B's order decides the walking direction.
for(int k=0;k<B.length;k++)
if (boundaryAdjacent(pol,A,current,B[k]) == true)
return B[k];

return -1;
}

// ------------------------------------------------
// ------------------------------------------------
// NOT current, and NOT 1-back.
// ------------------------------------------------
// ------------------------------------------------

public static int getNext(EnhancedPolygon pol,int[] B,int[] A,int back,int current)
{
for(int k=0;k<B.length;k++)
if ((boundaryAdjacent(pol,A,current,B[k]) == true) && (B[k] != back))
return B[k];

return -1;
}

// ------------------------------------------------
// ------------------------------------------------
// MAKE BRANCH REALIZATION:
// ------------------------------------------------
// ------------------------------------------------

public static PolygonWrapper boundaryRealization(int[][] DISC)
{
int[] geometry = DISC[2];
if (geometry == null) return null;

// build polygon:

if (geometry.length < 3) return null;

Complex[] P = new Complex[geometry.length];

P[0] = new Complex(0,0);
// The first edge is fixed as 0 to 1; each later edge is the previous one rotated by a factor set
// by geometry[k] - 3.
P[1] = new Complex(1,0);

for(int k=2;k<geometry.length;k++)
{
Complex d = Complex.minus(P[k-1],P[k-2]);

// geometry[k] sets the turn at P[k-1]; geometry[0] and geometry[1] are never read in this loop.
d = Complex.times(d,Complex.alpha(geometry[k]-3));

P[k] = Complex.plus(P[k-1],d);
}

// shift the vertices by one index:

Complex[] Q = new Complex[P.length];
for(int k=0;k<Q.length;k++)
{
// Q[k] = P[k-1] and Q[0] = P[last]; with four points Q = {P3,P0,P1,P2}. This places the turn from
// geometry[k] at Q[k].
int ind = ((k-1+Q.length) % Q.length);
Q[k] = new Complex(P[ind]);
}

// Conjugating every vertex mirrors the polygon across the real axis, which reverses its
// orientation.
PolygonWrapper W = new PolygonWrapper(Q.length,Q);

// if it is not positively oriented, flip it over. 

if (W.isPositivelyOriented() == false)
for(int k=0;k<W.count;k++)
W.z[k] = W.z[k].conjugate();

return W;
}

// ------------------------------------------------
// ------------------------------------------------
// make list of branch divisors around a realized polygon.
// ------------------------------------------------
// ------------------------------------------------

public static int[] boundaryGeometry(EnhancedPolygon pol,int[][] DISC)
{
int[] equator = DISC[0];
int[] boundary = DISC[1];
int[] angles = new int[boundary.length];

for(int k=0;k<boundary.length;k++)
{
// A -1 left by a failed boundary walk makes the whole result null.
if (boundary[k] == -1) return null; // not good.

// angles[k] lines up with boundary[k] and counts the piece triangles at that vertex.
angles[k] = ListHelp.intersection(pol.flower[boundary[k]],equator).length;
}

return angles;
}

// ------------------------------------------------
// ------------------------------------------------
// how many sides total? equator defines pol triangles
// bdy defines boundary angle geometry.
// ------------------------------------------------
// ------------------------------------------------

public static int edgeNumber(EnhancedPolygon pol,int[][] DISC)
{
int edges = 0;

int[] bdyAngles = boundaryGeometry(pol,DISC);
// A piece whose walk failed adds no edges to the total in statsMonochrome.
if (bdyAngles == null) return 0;

// Vertices with exactly 3 piece triangles are not counted, matching geometry[k] - 3 = 0 in
// boundaryRealization.
for(int k=0;k<bdyAngles.length;k++)
if (bdyAngles[k] != 3)
edges++;

return edges;
}

// ------------------------------------------------
// ------------------------------------------------
// given boundary[boundaryIndex], what are the triangles incident upon it?
// ------------------------------------------------
// ------------------------------------------------

public static int[] incidentTriangles(EnhancedPolygon pol,int[][] DISC,int boundaryIndex)
{
int v = DISC[1][boundaryIndex];

return ListHelp.intersection(pol.flower[v],DISC[0]);
}

//------------------------------------------------
}
// =================================================
