import java.util.Arrays;

/**
 * Adds edges between vertices that have fewer neighbours than their required degree.
 */
public class GraphDiamondImprover {
    //============================================================
    // Improving the Origami foldability of a graph
    // Here we attempt to add edges to overcome vertex deficiencies.
    // Here we use diamond moves.
    
    public static void improve(EnhancedPolygon P) {
        int count = 0;
        int go = 0;
        // Stops when no vertex is deficient or once count reaches 30. The body still runs once
        // after go is set, so improveDiamond runs at most 31 times. When no diamond is found,
        // addEdge does nothing, so the loop runs to the cap.
        while (go == 0) {
            if (deficit(P) == null)
                go = 1;
            if (count == 30)
                go = 1;
            improveDiamond(P);
            count++;
        }
    }
    
    //--------------------------------------------------------------
    // Look for a diamond and make a modification to eliminate a vertex deficit.
    public static void improveDiamond(EnhancedPolygon P) {
        if (deficit(P) == null)
            return;
        // Only D[0] and D[1], the two deficient vertices, are joined. D[2] and D[3] are their
        // shared neighbours.
        int[] D = firstDiamond(P);
        addEdge(P, D);
    }
    
    
    
    //--------------------------------------------------------------
    // find a diamond with potentially deficient vertices: two deficient
    // vertices sharing exactly two neighbors, where neither pair is joined.
    public static int[] firstDiamond(EnhancedPolygon P) {
        int[] D = deficit(P);
        if (D == null)
            return null;
        int n = D.length;
        for (int i = 0; i < n; i++) {

            for (int j = i + 1; j < n; j++) {
                int[] I = ListHelp.intersection(P.graph[D[i]], P.graph[D[j]]);
                if (I.length == 2) {
                    int[] L = P.graph[I[0]];
                    boolean c1 = GraphAnalyzer.neighbors(P, I[0], I[1]);
                    boolean c2 = GraphAnalyzer.neighbors(P, D[i], D[j]);
                    if ((c1 == false) && (c2 == false)) {
                        int[] result = new int[4];
                        result[0] = D[i];
                        result[1] = D[j];
                        result[2] = I[0];
                        result[3] = I[1];
                        return result;
                    }
                }
            }

            
        }
        return null;
    }

    //============================================================
    // index of vertices with deficits
    public static int[] deficit(EnhancedPolygon P) {
        int[] temp = new int[P.graph.length]; // list of vertices with deficits
        int count = 0;
        for (int i = 0; i < P.graph.length; i++) {
            if (deficit(P, i)) {
                temp[count] = i;
                count++;
            }
        }
        // Returns null rather than an empty array when no vertex is deficient, and callers test
        // for null.
        if (count == 0)
            return null;
        return ListHelp.trim(temp, count);
    }
    
    // true if this vertex has fewer neighbors than required
    public static boolean deficit(EnhancedPolygon P, int i) {
        int[] L = P.graph[i];
        int count = 0;
        // The required degree comes from the vertex's class P.equiv[i][0]. Classes at or beyond
        // P.count require six.
        int val = P.equiv[i][0];
        int req;
        if (val >= P.count)
            req = 6;
        else
            req = P.degrees[val];
        if (L.length < req)
            return true;
        return false;
    }
    
    // add an edge to match the vertex deficiencies
    // the edge joins vertices D[0] and D[1]
    public static void addEdge(EnhancedPolygon P, int[] D) {
        if (D == null)
            return;
        int j = D[0];
        int k = D[1];
        // Both lists gain the edge so adjacency stays symmetric, and both are re-sorted after the
        // append.
        P.graph[j] = ListHelp.append(P.graph[j], k);
        P.graph[k] = ListHelp.append(P.graph[k], j);
        Arrays.sort(P.graph[j]);
        Arrays.sort(P.graph[k]);
    }
}
