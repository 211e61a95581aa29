/*
 * Stores a polygon as Complex vertices in z, of which only the first count are used, and answers
 * geometric questions about it. Points are classified by combining isVertex, isEdgePoint and
 * isInteriorPoint, each with its own small distance tolerance. isInteriorPoint and contains use
 * the Path2D built by toPath. isEmbeddedRaw checks every pair of edges through cross. contract,
 * conjugate and reverse build and return new wrappers instead of writing into this one's vertex
 * array.
 */
import java.awt.geom.Path2D;

public class PolygonWrapper
{
/**
 * Capacity is fixed at 500. Only z[0..count-1] hold vertices, and every edge i runs from z[i] to
 * z[(i+1)%count].
 */
Complex z[];
int count;
int index;
int type;

//--------------------------------------------------------------------

 public PolygonWrapper()
  {
  z=new Complex[500];
  }
  
 /**
  * Copies each vertex object and count; index and type are left at zero.
  */
 public PolygonWrapper(PolygonWrapper Z)
  {
  z=new Complex[500];
  for(int i=0;i<Z.count;i++)
    z[i]=new Complex(Z.z[i]);
  count=Z.count;
  }
  
  
//--------------------------------------------------------------------


 public PolygonWrapper(int c,Complex w[])
  {
  z=new Complex[500];
  count=c;
  for(int i=0;i<c;i++)
    z[i]=new Complex(w[i]);
  }
  
  
//--------------------------------------------------------------------

 public Path2D.Double toPath()
  {
  Path2D.Double P=new Path2D.Double();
  // Needs count of at least 1. The first lineTo repeats z[0] as a zero-length segment, and
  // closePath adds the edge from the last vertex back to z[0].
  P.moveTo(z[0].x,z[0].y);
  for(int i=0;i<count;i++)
     P.lineTo(z[i].x,z[i].y);
  P.closePath();
  return P;
  }
  
//--------------------------------------------------------------------

 public Path2D.Double toPathOpen()
  {
  Path2D.Double P=new Path2D.Double();
  // Same path as toPath but without closePath, so the closing edge from z[count-1] to z[0] is not
  // drawn.
  P.moveTo(z[0].x,z[0].y);
  for(int i=0;i<count;i++)
     P.lineTo(z[i].x,z[i].y);
  return P;
  }
  
  
  
//--------------------------------------------------------------------

 public int recognize(Complex w)
  {
  // Gives the nearest vertex's index, but only if it is closer than 10000; returns -1 when count
  // is 0 or every vertex is farther away.
  int best_index=-1;
  double record=10000;
  for(int i=0;i<count;i++)
   {
   double d=Complex.dist(z[i],w);
   if(d<record)
    { record=d; best_index=i; }
   }
  return best_index;
  }
  
//--------------------------------------------------------------------

 public boolean cross(int i1,int j1)
  {
  int i2=(i1+1)%count;
  int j2=(j1+1)%count;
  // Edges that are the same or share a vertex never count as crossing. In a triangle every pair of
  // edges is like this, so a triangle never reports a crossing.
  if(i1==j1) return false;
  if(i1==j2) return false;
  if(i2==j1) return false;
  if(i2==j2) return false;
  Complex p1=z[i1];
  Complex p2=z[i2];
  Complex q1=z[j1];
  Complex q2=z[j2];
  Complex X=Complex.findCross(p1,p2,q1,q2);
  if(X==null) return false;
  // X is on segment p1p2 only if its distances to the two ends add up to the segment length. For
  // p1=(0,0), p2=(2,0), X=(3,0) we get 2-3-1=-2, which is below -1e-7, so X is rejected.
  if(Complex.dist(p1,p2)-Complex.dist(p1,X)-Complex.dist(p2,X)<-0.0000001)
   return false;
  if(Complex.dist(q1,q2)-Complex.dist(q1,X)-Complex.dist(q2,X)<-0.0000001)
   return false;
  return true;
  }
  
//--------------------------------------------------------------------

 public boolean isEmbedded()
  {
  if(isEmbeddedRaw()==null) return true;
  else return false;
  }
  
//--------------------------------------------------------------------

 public int[] isEmbeddedRaw()
  {
  // Both orders of each pair are tried. The first pair found, scanning i outermost, is returned,
  // and null means no two non-adjacent edges cross.
  for(int i=0;i<count;i++)
   for(int j=0;j<count;j++)
    if(cross(i,j)==true)
     {
     int ans[]=new int[2];
     ans[0]=i;
     ans[1]=j;
     return ans;
     }
  return null;
  }
  
//--------------------------------------------------------------------

 public boolean contains(Complex W)
  {
  Path2D.Double P=toPath();
  return P.contains(W.x,W.y);
  }
  
//--------------------------------------------------------------------

 public boolean isPositivelyOriented()
  {
  Complex midpoint=center();
  // Needs at least two vertices. Orientation is judged only from the vertex mean, z[0] and z[1].
  return Complex.isPositivelyOriented(midpoint,z[0],z[1]);
  }

//--------------------------------------------------------------------

 public Complex center()
  {
  Complex C=new Complex(0,0);
  for(int i=0;i<count;i++)
    C=Complex.plus(C,z[i]);
  // This is the plain mean of the vertices, not the area centroid, and it divides by count.
  return C.scale(1.0/count);
  }
  
//--------------------------------------------------------------------
 
 public int[] classifyPoint(Complex w)
  {
  int ans[]=new int[2];
  ans[0]=-1;
  ans[1]=-1;

  // Result is {0,0} for interior, {1,i} for a point on edge i, {2,i} for vertex i and {-1,-1}
  // otherwise. The vertex case is tested last because the first two tests already rule vertices
  // out.
  if(isInteriorPoint(w))
   { ans[0]=0; ans[1]=0; return ans; }
   
  int i=isEdgePoint(w);
  if(i!=-1)
   { ans[0]=1; ans[1]=i; return ans; }
   
  i=isVertex(w);
  if(i!=-1) 
   { ans[0]=2; ans[1]=i; return ans; }
  
  return ans;
  }
  
//--------------------------------------------------------------------

 public boolean isInteriorPoint(Complex w)
  {
  if(isVertex(w)!=-1) return false;
  if(isEdgePoint(w)!=-1) return false;
  return toPath().contains(w.x,w.y);
  }
  
//--------------------------------------------------------------------

 public int isEdgePoint(Complex w)
  {
  int i=isVertex(w);
  if(i!=-1) return -1;
  
  for(i=0;i<count;i++)
   {
   int j=(i+1)%count;
   double d=Complex.dist(z[i],z[j]);
   double d_left=Complex.dist(z[i],w);
   double d_right=Complex.dist(z[j],w);
   // A point on the edge makes the triangle inequality an equality. For edge (0,0)-(2,0) and
   // w=(1,0), 1+1 is less than 2+1e-9, so edge i is returned. The first matching edge wins.
   if(d_left+d_right<d+0.000000001) return i;
   }
  return -1;
  }
  
//--------------------------------------------------------------------
 
 public int isVertex(Complex w)
  {
  // This tolerance is ten times tighter than the edge test's 1e-9.
  double epsilon=0.0000000001;
  for(int i=0;i<count;i++)
   if(Complex.dist(w,z[i])<epsilon)
    return i;
  return -1;
  }
  
//--------------------------------------------------------------------

 public int[] crossingList(Complex w)
  {
  if(w==null) return null;
  
  int ans[]=new int[6];
  int spot=0;
  for(int i=0;i<6;i++)
   {
   Complex ww=Complex.plus(w,Complex.alpha(i));
   
   // Only directions whose end point ww is outside the polygon (not interior, edge or vertex) are
   // used.
   if(classifyPoint(ww)[0]!=-1) continue;
  
   for(int j=0;j<count;j++)
    {
    int jj=(j+1)%count;
    if(Complex.doTheyCross(z[j],z[jj],w,ww))
     {
     // The same edge can be recorded under several directions, and collecting stops at 6 entries.
     ans[spot++]=j;
     if(spot==6) return ans;
     }
    }
  }
  if(spot==0) return null;
  // Hands ListHelp.trim the number of entries actually filled.
  return ListHelp.trim(ans,spot);
  }
  
//--------------------------------------------------------------------
  
 public PolygonWrapper reverse()
  {
  
// Find point with greatest y-value.
// Start list here, so that the topmost point comes first:

  int index=0; double record=-100000.0;
  // With a strict > the first topmost vertex wins ties. If every y is at or below -100000, index
  // stays 0.
  for(int i=0;i<count;i++)
   if(z[i].y>record)
    { record=z[i].y; index=i; }

// Copy z[...] rotated to start at that point.
// Then add a square loop around it into v[count]...v[count+7].
  Complex v[]=new Complex[count+8];
  int j=0;
  for(int i=0;i<count;i++)
   {
   j=(i+index)%count;
   v[i]=new Complex(z[j]);
   }
  int saveCount=count;
  v[count]=new Complex(v[0]);
  // Starting at s, the loop goes to s+(0,100), then through the four corners of a 200-wide square
  // (+100,+100; +100,-100; -100,-100; -100,+100), and back to s+(0,100).
  v[count+1]=new Complex(v[count].x,v[count].y+100);
  v[count+2]=new Complex(v[count].x+100,v[count].y+100);
  v[count+3]=new Complex(v[count].x+100,v[count].y-100);
  v[count+4]=new Complex(v[count].x-100,v[count].y-100);
  v[count+5]=new Complex(v[count].x-100,v[count].y+100);
  v[count+6]=new Complex(v[count].x,v[count].y+100);
  v[count+7]=new Complex(v[count]);
  // Only count+7 entries are kept, so the final copy of s in v[count+7] is dropped. The closing
  // edge drawn by toPath returns the outline to s.
  PolygonWrapper P=new PolygonWrapper(saveCount+7,v);
  return P;
  }
  
//--------------------------------------------------------------------

 public static PolygonWrapper gridTriangle(int k,int a,int b)
  {
  // k 0 is the upward unit triangle at eis(a,b), k 1 the downward one beside it.
  Complex w[]=new Complex[3];
  // Traced: k=0 gives eis(a,b), eis(a+1,b), eis(a,b+1); k=1 gives eis(a+1,b), eis(a+1,b+1),
  // eis(a,b+1).
  w[0]=Complex.eis(a+k,b);
  w[1]=Complex.eis(a+1,b+k);
  w[2]=Complex.eis(a,b+1);
  return new PolygonWrapper(3,w);
  }

//--------------------------------------------------------------------

 public PolygonWrapper contract(double t)
  {
  // Each vertex moves the fraction t of the way to the centre; negative t grows the polygon.
  PolygonWrapper P=new PolygonWrapper(this);
  // The centre is computed once from the original vertices, so every vertex moves toward the same
  // point. For example, with t=0.5 and C=(0,0), the vertex (2,0) becomes (1,0), and t=1 collapses
  // the whole polygon to C.
  Complex C=center();
  for(int i=0;i<count;i++)
    P.z[i]=Complex.plus(z[i],Complex.minus(C,z[i]).scale(t));
  return P;
  }

//--------------------------------------------------------------------

 public PolygonWrapper conjugate()
  {
  PolygonWrapper P=new PolygonWrapper(this);
  for(int i=0;i<count;i++)
    P.z[i]=z[i].conjugate();
  return P;
  }

//--------------------------------------------------------------------

 public void print()
  {
  System.out.println("count "+count);
  for(int i=0;i<count;i++)
    z[i].print();
  }
 }
