/*
 * Adds edges to P.graph until each vertex's neighbors can form a closed ring, then records each
 * ring's order in P.graph2. flowerSequence counts, for each neighbor of k, how many other
 * neighbors it touches, using GraphAnalyzer.neighborsEnhanced. badFlower uses those counts to find
 * an open chain, and improveFlower closes the first chain it finds. improve makes ten such passes,
 * then rebuilds graph2 with setFlower. It sets PERFECT only when every vertex passes isGoodFlower.
 */
import java.util.Arrays;

public class GraphFlowerImprover {
    public static void improve(EnhancedPolygon P) {
        int LOOP = 10;
        for (int loop = 0; loop < LOOP; loop++) {
            improveFlower(P);
        }
        P.PERFECT = true;
        P.graph2 = new int[P.graph.length][0];
        for (int k = 0; k < P.graph.length; k++) {
            P.graph2[k] = setFlower(P, k);
            if (!isGoodFlower(P, k)) {
                P.PERFECT = false;
            }
        }

    }

    public static void improveFlower(EnhancedPolygon P) {
        for (int k = 0; k < P.graph.length; k++) {
            int[] add = badFlower(P, k);
            if (add != null) {
                addEdge(P, add);
                // Stops after one edge, so each pass adds at most one edge; improve's ten passes
                // add at most ten.
                return;
            }
        }
    }

    public static void addEdge(EnhancedPolygon P, int[] nn0) {
        if (nn0 == null) {
            return;
        }
        int n0 = nn0[0];
        int n1 = nn0[1];
        P.graph[n0] = ListHelp.append(P.graph[n0], n1);
        P.graph[n1] = ListHelp.append(P.graph[n1], n0);
        // Sorting keeps each adjacency list in ascending order after the new index is appended at
        // the end.
        Arrays.sort(P.graph[n0]);
        Arrays.sort(P.graph[n1]);
    }

    public static int[] badFlower(EnhancedPolygon P, int k) {
        int[] nn = flowerSequence(P, k);
        int[] ll = P.graph[k];
        // Vertices with fewer than six neighbors are never treated as bad.
        if (nn.length < 6) {
            return null;
        }
        int[] rs = new int[nn.length];
        int j = 0;
        for (int i = 0; i < nn.length; i++) {
            // The counts are in the same order as P.graph[k], so nn[i] belongs to neighbor ll[i].
            if (nn[i] == 1) {
                rs[j] = ll[i];
                j++;
            }
        }
        // Exactly two ends means the neighbors form one open chain. For the chain a-b-c-d-e-f the
        // counts are 1,2,2,2,2,1, and the pair {a,f} closes it.
        if (j != 2) {
            return null;
        }
        int[] tt = new int[2];
        tt[0] = rs[0];
        tt[1] = rs[1];
        return tt;
    }

    public static boolean isGoodFlower(EnhancedPolygon P, int k) {
        int[] nn = flowerSequence(P, k);
        for (int i = 0; i < nn.length; i++) {
            // Each neighbor must touch exactly two others for the ring to be closed; a vertex with
            // no neighbors passes.
            if (nn[i] != 2) {
                return false;
            }
        }
        return true;
    }

    //return for each link around k, the number of other links around k it neighbors
    public static int[] flowerSequence(EnhancedPolygon P, int k) {
        int[] ll = P.graph[k];
        int[] rs = new int[ll.length];
        for (int i = 0; i < ll.length; i++) {
            int K = ll[i];
            int count = 0;
            for (int j = 0; j < ll.length; j++) {
                int J = ll[j];
                if (GraphAnalyzer.neighborsEnhanced(P, k, K, J)) {
                    count++;
                }
            }
            rs[i] = count;
        }
        return rs;
    }

    public static int[] setFlower(EnhancedPolygon P, int k) {
        int[] rs = {P.graph[k][0]};
        // Only prints a note when the starting neighbor has two links; rs is not changed.
        for (int i = 0; i < rs.length; i++) {
            int K = rs[i];
            if (P.graph[K].length == 2) {
                System.out.println("used");
            }
        }
        boolean DONE = false;
        while (!DONE) {
            // Each step adds one neighbor, or replaces rs with the full list, so the length always
            // reaches the degree and the loop ends.
            rs = nextNode(P, k, rs);
            if (rs.length == P.graph[k].length) {
                DONE = true;
            }
        }
        return rs;
    }

    public static int[] nextNode(EnhancedPolygon P, int k, int[] rs) {
        int[] ll = P.graph[k];
        if (rs.length == ll.length) {
            return rs;
        }
        for (int i = 0; i < ll.length; i++) {
            int K = ll[i];
            if (ListHelp.onList(K, rs)) {
                continue;
            }
            // Takes the first unused neighbor, in sorted-list order, that touches the last node of
            // the chain.
            if (GraphAnalyzer.neighborsEnhanced(P, k, rs[rs.length - 1], K)) {
                return ListHelp.append(rs, K);
            }
        }
        // When the chain can't be extended, the plain adjacency order is returned in place of a
        // ring order.
        return ll;
    }

}
