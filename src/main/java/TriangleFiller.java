/**
 * A class for systematically filling the interior of a polygon
 * with triangles.
 */

public class TriangleFiller {
   
  /** 
   * The unit triangles.
   */
  Complex[][] TRI = new Complex[1000][6];
  
  /**
   * For each triangle TRI[t], the index of the polygon triangle it was
   * built from.
   */
  int[] TAG = new int[1000];
  
  /**
   * For each triangle TRI[t], the solution entry associated with it, or -1.
   */
  int[] SOL = new int[1000];
  
  /**
   * The number of triangles in the solution.
   */
  int count = 0;
  
  /**
   * A filler for the polygon, using the built-in solution scheme.
   */
  public static TriangleFiller getFiller(EnhancedPolygon polygon) {
    
    TriangleFiller filler = coreSolution(polygon);
    boolean going = true;
    
    while (going) {
      int count = filler.count;
      try {
        // Every add writes into the fixed 1000-slot arrays. An add past that capacity throws here
        // and is swallowed by the catch below.
        TriangleFiller.augment(filler, polygon);
        TriangleFiller.augmentPairing(filler, polygon);
      } catch (Exception ex) {}
      
      // The loop ends only when a whole pass leaves count unchanged. A pass that throws still
      // keeps any triangles it added before the throw, so the loop goes on after it.
      if (count == filler.count) {going = false;}
    }
    
    return filler;
  }
  
  /**
   * Create the (more or less) canonical solution of the polygon.
   */
  public static TriangleFiller coreSolution(EnhancedPolygon polygon) {
    TriangleFiller filler = new TriangleFiller();
    int n = 0;
    for (int t=0; t<polygon.solution.length; t++) {
      int j = polygon.solution[t];
      int[] vertices = polygon.triangles[t];
      int[] eq0 = polygon.equiv[vertices[0]];
      int[] eq1 = polygon.equiv[vertices[1]];
      int[] eq2 = polygon.equiv[vertices[2]];
      for (int a0=0; a0<eq0.length; a0++) {
        for (int a1=0; a1<eq1.length; a1++) {
          for (int a2=0; a2<eq2.length; a2++) {
            Complex c0 = polygon.V[eq0[a0]];
            Complex c1 = polygon.V[eq1[a1]];
            Complex c2 = polygon.V[eq2[a2]];
            Complex[] z = new Complex[] {c0, c1, c2};
            boolean unit = isUnitTriangle(z);
            // Triangles of a polygon triangle with solution -1 are never added, whatever their
            // shape. Every combination of equivalent vertex copies is tried, so one polygon
            // triangle can yield several filler triangles.
            if (j != -1 && unit) {
              filler.TAG[n] = t;
              filler.SOL[n] = j;
              filler.TRI[n] = z;
              n++;
            }
          }
        }
      }
              
    }
    
    filler.count = n;
    return filler;
  }
    
  /**
   * For each triangle t in the filler, find the crossed edge and then
   * create a new triangle on the other side, if it is not already present.
   */
  public static void augmentPairing(TriangleFiller filler, 
    EnhancedPolygon polygon) {
    // Count is read once, so triangles added in this pass are not paired until the next round of
    // getFiller.
    int count = filler.count;
    
    for (int t=0; t<count; t++) {
      int crossingIndex = filler.crossingIndex(polygon, t);
      if (crossingIndex != -1) {
        Complex[] z = new Complex[3];
        for (int k=0; k<3; k++) {
          z[k] = PolygonToGraph.doPair(polygon, crossingIndex, filler.TRI[t][k]);
        }
        if (filler.newTriangle(z)) {
          filler.TRI[filler.count] = z;
          filler.TAG[filler.count] = filler.TAG[t];
          filler.SOL[filler.count] = filler.SOL[t];
          filler.count++;
        }
      }
    }
  }
  
  /**
   * Find the first edge index in the polygon that the given triangle crosses.
   * Return -1 if there is none.
   */
  public int crossingIndex(EnhancedPolygon polygon, int t) {
    for (int k=0; k<polygon.count; k++) {
      if (crosses(polygon, t, k)) {return k;}
    }
    return -1;
  }
  
  /**
   * Does the given triangle strictly cross the edge of the polygon with the 
   * given index?
   */
  public boolean crosses(EnhancedPolygon polygon, int t, int k) {
    Complex[] z = TRI[t];
    // The modulus wraps the last vertex back to the first, so the closing edge is tested too.
    int j = (k+1) % polygon.count;
    for (int a=0; a<3; a++) {
      int b = (a+1) % 3;
      if (Complex.doTheyCrossStrict(z[a], z[b], polygon.z[k], polygon.z[j])) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Is the given triangle distinct from the ones already in the filler?  
   */
  public boolean newTriangle(Complex[] T) {
    for (int k=0; k<count; k++) {
      if (match(T, TRI[k])) {return false;}
    }
    return true;
  }
  
  /**
   * Do the two triangles match, i.e. are their centers close together?
   */
  public static boolean match(Complex[] T0, Complex[] T1) {
    // Centers closer than 0.1 count as the same triangle. This tolerance is small compared with
    // the unit side length.
    if (Complex.dist(center(T0), center(T1)) < 0.1) {return true;}
    return false;
  }
  
  /**
   * Get the Complex center of a triangle in the plane.
   */
  public static Complex center(Complex[] tri) {
    Complex a = new Complex(0,0);
    for (int k=0; k<tri.length; k++) {
      a = Complex.plus(a, tri[k]);
    }
    a = a.scale(1.0/tri.length);
    return a;
  }
  
  /**
   * Add triangles to the given filler as far out as possible.
   */
  public static void augment(TriangleFiller filler, EnhancedPolygon polygon) {
    int[] IND = filler.firstExtendingIndex(polygon);
    if (IND == null) {return;}
    int[] neighbors = filler.getNeighbors(polygon, IND[0], IND[1]);
    
    int orientation = filler.orientation(polygon, IND, neighbors);
    int j = filler.startingPosition(polygon, neighbors);
    Complex[] Z0 = filler.TRI[neighbors[j]];
    int vertexIndex = polygon.equiv[IND[0]][IND[1]];
    Complex center = polygon.V[vertexIndex];
    int[] sol = TreeSearch.solution(polygon.local[IND[0]]);
    
    for (int k=0; k<6; k++) {
      if (neighbors[k] == -1) {
        // The offset is measured from the first occupied position j. For example, j=1 and k=4 give
        // off=3, which becomes -3 when orientation is 1 (clockwise).
        int off = k - j;
        if (orientation == 1) {off = -off;}
        filler.TRI[filler.count] = TriangleFiller.rotateTriangle(Z0, center, off);
        filler.TAG[filler.count] = polygon.flower[IND[0]][k];
        // If sol has no entry for position k, or is null, the new triangle's solution entry is -1.
        try {
          filler.SOL[filler.count] = sol[k];
        } catch (Exception ex) {
          filler.SOL[filler.count] = -1;
        }
        filler.count++;
      }
    }
    
  }
  
  /**
   * Rotate the triangle T by alpha(off) steps around the center "center".
   */
  public static Complex[] rotateTriangle(Complex[] T, Complex center, int off) {
    Complex[] Z = new Complex[3];
    Complex a = Complex.alpha(off);
    for (int k=0; k<3; k++) {
      // This computes a*(z - center) + center, which rotates each vertex about center.
      Z[k] = Complex.plus(Complex.times(a, Complex.minus(T[k], center)), center);
    }
    return Z;
  }
   
  /**
   * The orientation is either 0 which means that the triangles spiral around
   * the center counterclockwise, or it's 1, which means that they spiral 
   * around the center clockwise.  Returns -1 to signify error.
   */
  public int orientation(EnhancedPolygon polygon, int[] index, int[] neighbors) {
    if (neighbors == null) {return -1;}
    
    for (int k=0; k<6; k++) {
      int j = (k+1) % 6;
      if (neighbors[k] != -1 && neighbors[j] != -1) {
        int a = polygon.equiv[index[0]][index[1]];
        Complex p = polygon.V[a];
        Complex c0 = triangleCenter(neighbors[k]);
        Complex c1 = triangleCenter(neighbors[j]);
        Complex d = Complex.minus(p, c0);
        // The quotient (p-c1)/(p-c0) has a positive imaginary part exactly when c1 lies
        // counterclockwise of c0 as seen from p.
        Complex s = Complex.divide(Complex.minus(p, c1), d);
        // Only the first adjacent occupied pair decides the orientation; later pairs are never
        // checked.
        if (s.y > 0) {return 0;}
        else {return 1;}
      }
    }
    return -1;
  }
  
  /**
   * Find the first position that holds a neighbor, or -1 if there is none.
   */
  public int startingPosition(EnhancedPolygon polygon, int[] neighbors) {
    
    if (neighbors == null) {return -1;}
    
    for (int k=0; k<6; k++) {
      if (neighbors[k] != -1) {return k;}
    }
    
    return -1;
  }
  
  /** 
   * Find an interior index in polygon.flower whose neighbor list is valid, 
   * meaning that the neighbors of the corresponding vertex contain some 
   * consecutive triangles but not all 6.
   */
  public int[] firstExtendingIndex(EnhancedPolygon polygon) {
    
    int rows = polygon.flower.length;
    for (int row=0; row<rows; row++) {
      int cols = polygon.equiv[row].length;
      for (int col=0; col<cols; col++) {
        if (getNeighbors(polygon, row, col) != null) {
          return new int[] {row, col};
        } 
      }
    }
    
    return null;
  }
  
  /**
   * Get the center of the triangle with the given index.
   */
  public Complex triangleCenter(int t) {
    Complex[] T = TRI[t];
    Complex a = new Complex(0,0);
    for (int k=0; k<3; k++) {
      a = Complex.plus(a, T[k]);
    }
    // This is the centroid; for example, vertices 0, 1 and i give (1+i)/3.
    a = a.scale(1.0/3);
    return a;
  }
  
  
  /**
   * Validate the list of flower neighbors for a particular vertex.
   * In particular, this actually depends on the 
   * identifications. The list is valid if there are some consecutive 
   * triangles around the vertex, but not a full petal of 6 triangles.
   */
  public int[] getNeighbors(EnhancedPolygon polygon, int row, int col) {
    int vi = polygon.equiv[row][col];
    Complex v = polygon.V[vi];
    
    int[] result = new int[] {-1, -1, -1, -1, -1, -1};
    int[] flower = polygon.flower[row];
    // Vertices whose flower has fewer than 6 entries are never extended.
    if (flower.length < 6) {return null;}
    
    for (int f=0; f<6; f++) {
      for (int t=0; t<count; t++) {
        if (TAG[t] == flower[f]) {
          // If several triangles carry the same tag and touch v, the last one in TRI wins.
          if (isIncident(TRI[t], v)) {result[f] = t;}
        }
      } 
    }
    
    // A full petal has no -1 entry, so there is nothing left to fill around this vertex.
    if (!ListHelp.onList(-1, result)) {return null;}
    if (consecutivePositive(result)) {return result;} 
    return null;
    
  }
  
  /**
   * Like getNeighbors, but a full petal of 6 triangles is also accepted.
   */
  public int[] getNeighbors2(EnhancedPolygon polygon, int row, int col) {
    int vi = polygon.equiv[row][col];
    Complex v = polygon.V[vi];
    
    int[] result = new int[] {-1, -1, -1, -1, -1, -1};
    int[] flower = polygon.flower[row];
    if (flower.length < 6) {return null;}
    
    for (int f=0; f<6; f++) {
      for (int t=0; t<count; t++) {
        if (TAG[t] == flower[f]) {
          if (isIncident(TRI[t], v)) {result[f] = t;}
        }
      } 
    }
    
    if (consecutivePositive(result)) {return result;} 
    return null;
    
  }
  
  /**
   * Are there two consecutive positions around the vertex that both hold
   * a triangle?
   */
  public static boolean consecutivePositive(int[] neighbors) {
   
    for (int k=0; k<6; k++) {
      int j = (k+1) % 6;
      if (neighbors[k] != -1 && neighbors[j] != -1) {return true;} 
    }
    return false;
  }
  
  /**
   * Is this triangle incident to the vertex?
   */
  public static boolean isIncident(Complex[] tri, Complex v) {
    
    for (int k=0; k<3; k++) {
      // Vertices within 0.1 of v count as equal, which absorbs rounding in rotated and paired
      // coordinates.
      if (Complex.dist(tri[k], v) < 0.1) {return true;}
    }
    
    return false;
  }
  
  /**
   * Does the triangle have sides of approximately length 1?
   */
  public static boolean isUnitTriangle(Complex[] z) {
    
    if (z == null) {return false;}
    
    Complex c0 = z[0];
    Complex c1 = z[1];
    Complex c2 = z[2];
    
    if (!isUnitEdge(c0, c1)) {return false;}
    if (!isUnitEdge(c1, c2)) {return false;}
    if (!isUnitEdge(c0, c2)) {return false;}
        
    return true;
        
  }
  
  /**
   * Is this edge approximately the unit length?
   */
  public static boolean isUnitEdge(Complex p0, Complex p1) {
    double d = Complex.dist(p0, p1);
    // Edge lengths from 0.9 to 1.1 inclusive are accepted.
    if (d < 0.9) {return false;}
    if (d > 1.1) {return false;} 
    return true;
  }


}
