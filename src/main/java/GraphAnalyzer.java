import java.util.Arrays;

/**
 * Builds the triangle list, vertex flowers and triangle incidence for a polygon whose graph and
 * graph2 are set.
 */
public class GraphAnalyzer {
    
// given a polygon with its graph field set,
// this makes lists of the triangles and flowers
// and incidence of triangles
    public static void setTriangles(EnhancedPolygon P) {
        // The order matters: flowers look up positions in P.triangles, and incidence reads
        // P.flower.
        setTriangleList(P);
        setFlowerList(P);
        setTriangleIncidence(P);
    }
    
// a subroutine
    public static void setFlowerList(EnhancedPolygon P) {
        int n = P.graph.length;
        // There is room for six triangles per vertex, so no vertex may have more than six
        // neighbours in graph2.
        int[][] flower = new int[n][6];
        
        
        for (int i = 0; i < n; i++) {
            int[] L = P.graph2[i];
            for (int j = 0; j < L.length; j++) {
                // Consecutive neighbours, wrapping at the end, form a triangle with vertex i. For
                // example, neighbours {2,5,7} give triangles with 2 and 5, with 5 and 7, and with
                // 7 and 2.
                int k = (j + 1) % L.length;
                int[] T = new int[3];
                T[0] = i;
                T[1] = L[j];
                T[2] = L[k];
                // Sorting makes the triple match the sorted entries of P.triangles.
                Arrays.sort(T);
                int z = ListHelp.position(T, P.triangles);
                flower[i][j] = z;
            }
            flower[i] = ListHelp.trim(flower[i], L.length);
        }
        P.flower = flower;
    }
    
// a subroutine
// we only take the irredundant answers
    public static void setTriangleList(EnhancedPolygon P) {
        int n = P.graph.length;
        int k = 0;
        // There are up to six triangles per vertex. Each triangle is generated once from each
        // corner, so irredundant drops the repeats.
        int[][] T = new int[6 * n][3]; // the current list of all triangles
        
        
        for (int i = 0; i < n; i++) {
            int[] L = P.graph2[i];
            for (int j = 0; j < L.length; j++) {
                int l = (j + 1) % L.length;
                int[] Temp = new int[3];
                Temp[0] = i;
                Temp[1] = L[j];
                Temp[2] = L[l];
                Arrays.sort(Temp);
                T[k] = Temp;
                k++;
            }
        }
        P.triangles = ListHelp.irredundant(ListHelp.trim(T, k));
    }
    
    
// subroutine
    public static void setTriangleIncidence(EnhancedPolygon P) {
        // Row i of triangles2 lists the vertices whose flowers contain triangle i.
        int n = P.triangles.length;
        P.triangles2 = new int[n][3];
        for (int i = 0; i < n; i++) {
            P.triangles2[i] = getIncident(P, i);
        }
    }
    
    // tells if vertex j is a neighbor of vertex i
    public static boolean neighbors(EnhancedPolygon P, int j, int i) {
        if (ListHelp.onList(j, P.graph[i]))
            return true;
        return false;
    }
    
    // false if the sorted triple (i,j,k) is on the graph list,
    // otherwise whether vertex j is a neighbor of vertex k
    public static boolean neighborsEnhanced(EnhancedPolygon P, int i, int j, int k) {
        int[] T = new int[3];
        T[0] = i;
        T[1] = j;
        T[2] = k;
        Arrays.sort(T);
        if (ListHelp.position(T, P.graph) != -1)
            return false;
        if (ListHelp.onList(j, P.graph[k]))
            return true;
        return false;
    }
    
    // find the vertices whose flowers contain the given triangle
    public static int[] getIncident(EnhancedPolygon P, int triangle) {
        // Three slots, one per corner of the triangle.
        int[] L = new int[3];
        int k = 0;
        for (int i = 0; i < P.flower.length; i++) {
            if (ListHelp.onList(triangle, P.flower[i])) {
                L[k] = i;
                k++;
            }
        }
        return L;
    }
    
    // determines whether two triangles are adjacent
    public static boolean isAdjacent(EnhancedPolygon P, int m, int n) {
        int[] a1 = getIncident(P, m);
        int[] a2 = getIncident(P, n);
        // Triangles sharing two incident vertices share an edge. A triangle shares three with
        // itself, so it is never its own neighbour.
        if (ListHelp.intersection(a1, a2).length == 2)
            return true;
        return false;
    }
    
    
    // determines which triangles are adjacent to the given triangle
    public static int[] adjacent(EnhancedPolygon P, int m) {
        // A triangle has at most three edge neighbours.
        int[] L = new int[3];
        int k = 0;
        for (int i = 0; i < P.triangles.length; i++) {
            if (isAdjacent(P, m, i)) {
                L[k] = i;
                k++;
            }
        }
        L = ListHelp.trim(L, k);
        return L;
    }
}
