//**************************************************************************************************          
public class PuzzleFitter {
    //************************************************************************************************** 
    public static PolygonWrapper fit(TriangleFiller TRI,  EnhancedPolygon P, int[][] F, int SIGN) {
     // One triangle goes to fit1 and two to fit2. Larger pieces go to fitGeneric if F[2] holds a
     // 3; otherwise fitHex runs and null is returned.
     if(F == null) {return null;}
     if(F[0].length == 1) {return PuzzleFitter.fit1(TRI,P,F); }
     if(F[0].length == 2) {return PuzzleFitter.fit2(TRI,P,F); }

     int p = lastIndex(F,3);

     if(p >= 0) { return fitGeneric(TRI,P,F,SIGN);}    
     else{ fitHex(TRI,P,F); return null; }

 }
     //***********************************************************************
 public static PolygonWrapper fitGeneric(TriangleFiller TRI, EnhancedPolygon P, int[][] F,int SIGN) {

     PolygonWrapper Y = ShapeRecognizer.boundaryRealization(F);
     // p is the last boundary position whose F[2] value is 3.
     int p = lastIndex(F,3);
     int q = F[1][p];

     int[] tt = ShapeRecognizer.incidentTriangles(P,F,p);
     // If the matching triangles can't be found, the unfitted boundary is returned as a fallback.
     if(tt == null) {return Y; }
     tt = tripleToDouble(P,tt);
     if(tt.length < 2) { return Y; }

     tt = findVertexSharingTriangles(TRI,tt);
     if(tt == null) {return Y; }

     Complex[] T = TRI.TRI[tt[0]];
     Complex[] S = TRI.TRI[tt[1]];

     // i0 is a vertex that T shares with S, and i1 a vertex of T at distance 2 from a vertex of S;
     // v runs from the first to the second.
     int i0 = matchIndex(T,S);
     int i1 = farIndex(T,S);

     Complex z = new Complex(Y.z[p]);
     Complex c = T[i0];

     Complex v = Complex.minus(T[i1],c);
     // v must run towards corner p+1; when that corner lies on S rather than T it runs the other way.
     if(isCorrectlyPointed(P,F,p,TRI.TAG[tt[0]]) == false) { v = v.scale(-1); }
     Complex q0 = new Complex(Y.z[p]);
     Complex q1 = Y.z[p];
     // Dividing by the edge from corner p to p+1 puts corner p at 0 and corner p+1 at 1. For
     // corners (2,0) and (4,0), q2=(2,0), so (4,0) maps to 1.
     Complex q2 = Complex.minus(Y.z[(p+1)%(Y.count)],q1);        
     Complex[] c1,c2;        
     c1 = new Complex[Y.count];
     for(int i = 0; i < c1.length; i++) {c1[i] = new Complex(Y.z[i]);}

        //move corner p to origin:
     for(int i = 0; i < c1.length; i++) { c1[i] = Complex.minus(c1[i],q0);  }

        //re-scale:     
     for(int i = 0; i < c1.length; i++) {   c1[i] = Complex.divide(c1[i],q2);  }

     // SIGN 1 mirrors the normalized shape before the two placements are built.
     if(SIGN == 1) {
        for(int i = 0; i < c1.length; i++) { c1[i] = new Complex(c1[i].x,-c1[i].y);}                

    }

        //mirrored copy:
    c2 = new Complex[c1.length];
    // c2 is c1 mirrored in the real axis, the other side of edge p on which the shape can sit.
    for(int i = 0; i < c1.length; i++) {   c2[i] = c1[i].conjugate();  }        

        //rotate:
    for(int i = 0; i < c1.length; i++) { c1[i] = Complex.times(c1[i],v);  }

        //move to final location:
    for(int i = 0; i < c1.length; i++) { c1[i] = Complex.plus(c1[i],c);  }
    for(int i = 0; i < c1.length; i++) { c2[i] = Complex.times(c2[i],v);  }

    for(int i = 0; i < c1.length; i++) { c2[i] = Complex.plus(c2[i],c);  }                      

    PolygonWrapper A = new PolygonWrapper(c1.length,c1);
    PolygonWrapper B = new PolygonWrapper(c2.length,c2);

        // Of the two mirror images, the one covering T's center is kept.
        if(A.contains(TriangleFiller.center(T))) { return A;  }
        else{ return B;}

}
    //*******************************************************
 public static PolygonWrapper fitHex(TriangleFiller TRI, EnhancedPolygon P, int[][] F) {
     PolygonWrapper Y = ShapeRecognizer.boundaryRealization(F);    
     System.out.println("used");
     return Y;
}
    //******************************************************
 public static PolygonWrapper fit2(TriangleFiller TRI, EnhancedPolygon P, int[][] F) {
   int p = -1;
   int[] tt =F[2];

   for(int i =0; i < tt.length; i++) {
   // The last position holding 2 is used.
   if(tt[i] == 2) {p = i; }
   }

   tt = ShapeRecognizer.incidentTriangles(P,F,p);
   tt = findAdjacentTriangles(TRI,tt);
   if(tt == null) {return null;}

   Complex[] T = TRI.TRI[tt[0]];
   Complex[] S = TRI.TRI[tt[1]];

   int i0 = outIndex(T,S);
   int i1 = outIndex(S,T);
   int i2 = (i0+1)%3;
   int i3 = (i2+1)%3;

    // T's unshared vertex, T's next two vertices and S's unshared vertex go round the rhombus of
    // the two adjacent triangles.
    Complex [] c = {T[i0],T[i2],S[i1],T[i3]};
    return new PolygonWrapper(4,c);

}

public static int[] tripleToDouble(EnhancedPolygon P, int[] t) {
   int p = 0;
   int[] Q = new int[2];

   for(int i = 0; i < 3; i++) {
    int[] tt = ShapeRecognizer.adjacentMonochrome(P,t[i]);
    tt = ListHelp.intersection(tt,t);
    // A triangle is kept when it touches exactly one other of the triple. At most two may qualify.
    if(tt.length == 1) {Q[p] = t[i]; p++;}
}
// Q is cut down to the p triangles actually kept.
return ListHelp.trim(Q,p);
}

public static int[] findAdjacentTriangles(TriangleFiller TRI, int[] t) {
   for(int i = 0; i < TRI.count; i++) {
      for(int j = 0; j < TRI.count; j++) {

         // The first pair in scan order is returned. It holds indices into TRI, not the tags
         // passed in.
         if(TRI.TAG[i] == t[0] && TRI.TAG[j] == t[1] && geometricallyAdjacent(TRI,i,j)) {

            int[] S = new int[2];
            S[0] = i;
            S[1] = j;
            return S;

        }
    }
}
return null;
}
//*****************************************
public static int[] findVertexSharingTriangles(TriangleFiller TRI, int[] t) {
   for(int i = 0; i < TRI.count; i++) {
    for(int j = 0; j < TRI.count; j++) {

     if(TRI.TAG[i] == t[0] && TRI.TAG[j] == t[1] && geometricallyVertexSharing(TRI,i,j)) {

        int[] S = new int[2];
        S[0] = i;
        S[1] = j;
        return S;

    }
}
}
return null;
}
//*******************************
public static boolean geometricallyAdjacent(TriangleFiller TRI, int i, int j) {
 Complex c1 = TRI.triangleCenter(i);
 Complex c2 = TRI.triangleCenter(j);

 double D = Complex.dist(c1,c2);    
 // Centers of two unit triangles sharing an edge are two inradii apart, 2*sqrt(3)/6 = sqrt(3)/3.
 if(Math.abs(D - Math.sqrt(3)/3) < 0.0000001) {return true; }      
 return false;        
}
public static boolean geometricallyVertexSharing(TriangleFiller TRI, int i, int j) {
 Complex c1 = TRI.triangleCenter(i);
 Complex c2 = TRI.triangleCenter(j);

 double D = Complex.dist(c1,c2);    
 // Distance 1 between centers matches unit triangles two steps apart around a shared vertex:
 // 2*(sqrt(3)/3)*sin(60°) = 1.
 if(Math.abs(D - 1) < 0.0000001) {return true; }      

 return false;        
}
//**************************************************************************************************        
public static PolygonWrapper fit1(TriangleFiller TRI, EnhancedPolygon P, int[][] F) {
        //pick first corresponding triangle from tripler:         
    int t = F[0][0];

    // Returns the first triangle tagged F[0][0], or null if none has that tag.
    for(int i = 0; i < TRI.count; i++) {
     if(TRI.TAG[i] == t) {
        Complex[] cc = TRI.TRI[i];
        return new PolygonWrapper(3,cc);
    }

}

return null;
}
//**************************************************************************************************
public static int outIndex(Complex[] z, Complex[] w) {

 // Returns the first vertex of z with no match in w, or -1 when all three match.
 for(int i = 0; i < 3; i++) {
    boolean found = false;
    for(int j = 0; j < 3; j++) {
        if(Complex.dist(z[i],w[j]) < 0.0000001) {found = true;}
    }
    if(found == false){return i;}
}
return -1;    
}
public static int matchIndex(Complex[] z, Complex[] w) {

 for(int i = 0; i < 3; i++) {
    for(int j = 0; j < 3; j++) {
        // Returns the first vertex of z that coincides with any vertex of w.
        if(Complex.dist(z[i],w[j]) < 0.0000001) { return i; }
    }
}
return -1;    
}
public static int farIndex(Complex[] z, Complex[] w) {

 for(int i = 0; i < 3; i++) {
    for(int j = 0; j < 3; j++) {
        // Returns the first vertex of z lying exactly 2 from some vertex of w.
        if(Math.abs(Complex.dist(z[i],w[j]) - 2) < 0.0000001) { return i; }
    }
}
return -1;    
}
//************************************************************************************************** 
public static int lastIndex(int[][] F, int VAL) {

 int p = -1;
 int[] tt = F[2];
 // This returns the last position holding VAL, or -1 if there is none.
 for(int i = 0; i < tt.length; i++) {if(tt[i] == VAL) {p = i; }}
 return p;

}
//**************************************************************************************************             
public static boolean isCorrectlyPointed(EnhancedPolygon P, int[][] F, int p, int t) {
 // The index wraps, so for the last position q is 0.
 int q = (p+1)%(F[2].length);  

 // True only when tag t appears in flower for the corner after p.
 if( ListHelp.onList(t, P.flower[F[1][q]]) == false) {return false;}
 return true;
}
}
