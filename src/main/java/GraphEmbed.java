/**
 * Lays out P's vertices in the plane. setGeometry first pins the boundary vertices, read from the
 * INFINITE entry of graph2, evenly on the unit circle and puts every other vertex at the origin.
 * It then runs 50000 random steps, each moving one interior vertex to the mean of its neighbors'
 * positions. linkRadius reads the result, so it needs P.embed to be set first.
 */
public class GraphEmbed {
    public static void setGeometry(EnhancedPolygon P) {
        initGeometry(P);
        improveGeometry(P, 50000);
    }

    public static void initGeometry(EnhancedPolygon P) {
        P.embed = new Complex[P.graph.length];
        for (int i = 0; i < P.graph.length; i++) {
            P.embed[i] = new Complex(0, 0);
        }
        int[] nn = ListHelp.copy(P.graph2[P.INFINITE]);
        int N = nn.length;
        for (int k = 0; k < N; k++) {
            // With N = 4 the listed vertices land at (1,0), (0,1), (-1,0) and (0,-1), in list
            // order.
            double theta = 2 * Math.PI * k / N;
            double x = Math.cos(theta);
            double y = Math.sin(theta);
            // Entries above 999 carry an offset of 1000, which is taken off to get the vertex
            // index.
            if (nn[k] > 999) {
                nn[k] -= 1000;
            }
            P.embed[nn[k]] = new Complex(x, y);
        }
    }

    public static void improveGeometry(EnhancedPolygon P, int N) {
        for (int i = 0; i < N; i++) {
            improveGeometry0(P);
        }
    }

    public static void improveGeometry0(EnhancedPolygon P) {
        // K is drawn uniformly from 0 to graph.length - 1.
        int K = (int) (P.graph.length * Math.random());
        if (K == P.INFINITE) {
            return;
        }
        // Vertices adjacent to INFINITE in graph stay pinned to the circle.
        if (ListHelp.onList(K, P.graph[P.INFINITE])) {
            return;
        }
        int[] nn = P.graph[K];
        int N = nn.length;
        Complex sum = new Complex(0, 0);
        for (int k = 0; k < N; k++) {
            sum = Complex.plus(sum, P.embed[nn[k]]);
        }
        // Neighbors at (1,0), (0,1) and (0,0) give the new position (1/3, 1/3).
        Complex rs = sum.scale(1.0 / N);
        P.embed[K] = rs;
    }

    public static double linkRadius(EnhancedPolygon P, int k) {
        double rad = 1;
        int[] nn = P.graph[k];
        for (int i = 0; i < nn.length; i++) {
            int u = nn[i];
            double dist = 1;
            // If the distance lookup throws, dist keeps 1, the same as the cap held by rad.
            try {
                dist = Complex.dist(P.embed[k], P.embed[u]);
            } catch (Exception ex) {
            }
            if (dist < rad) {
                rad = dist;
            }
        }
        return rad;
    }

}
