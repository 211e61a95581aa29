/**
 * Extends PolygonWrapper with integer shape parameters, a vertex graph, triangles and a
 * per-triangle solution, plus the flags READY, SOLVED and PERFECT. buildGraph runs a fixed chain.
 * It first builds the polygon from its data and returns null if the polygon is not embedded. It
 * then calls PolygonToGraph, the two improvers, GraphEmbed and GraphAnalyzer in that order, and
 * resets the solution. changeGeometry nudges one parameter pair and rebuilds the polygon, clearing
 * all three flags. setControlPoint and convert share one numbering of the free indices.
 */
public class EnhancedPolygon extends PolygonWrapper {
    boolean READY, PERFECT, SOLVED;
    int free_count, control_point, current_vertex;
    
    /**
     * Fixed at 22 slots. free[i] is 1 when index i, from 1 to count-1, is free. geom is indexed by
     * that index's rank among the free ones, and each row holds two integers.
     */
    int[] degrees = new int[22];
    int[] free = new int[22];
    int[] scratch = new int[22];
    int[] pair = new int[22];
    int[] holo = new int[22];
    int[][] geom = new int[22][2];
    
    Complex[] V;
    int INFINITE;
    Complex[] embed;
    int[][] equiv;
    int[][] graph;
    int[][] graph2;
    int[][] flower;
    int[][] triangles;
    int[][] triangles2;
    int[] solution;
    int[] local;

    //////////////////////////////////////////////////

    public int[] buildGraph(int p) {
        DataToPolygon.createPolygon(this);
        if (isEmbedded() == false) return null;
        PolygonToGraph.getVertices(this,p);
        PolygonToGraph.getEdges(this);
        GraphDiamondImprover.improve(this);
        GraphFlowerImprover.improve(this);
        current_vertex = 0;
        GraphEmbed.setGeometry(this);
        GraphAnalyzer.setTriangles(this);
        initSolution(); 
        SOLVED = false;
        // ans[0] is the triangle count and ans[1] the graph vertex count.
        int[] ans = new int[2];
        ans[0] = triangles.length;
        ans[1] = graph.length;
        return ans; }

    //////////////////////////////////////////////////

    public void initEmbed() {
        embed = new Complex[graph.length];
        for (int i = 0; i < graph.length; i++) {
            embed[i] = new Complex(0,0); }
        }

    public void initSolution() {
        solution = new int[triangles.length];
        for (int i = 0; i < triangles.length; i++) {
            solution[i] = -1; }
        }

    //////////////////////////////////////////////////
    
    public void setControlPoint(Complex z) {
        int k = -1;
        double u = 10000;
        // next follows the same rank numbering as convert, so each free index is scored through
        // geom at its rank. k stays -1 when no index is free or none is nearer than 10000.
        int next = 1;
        for (int i = 1; i < count; i++) {
            if (free[i]==1) {
                Complex b = Complex.eis(geom[next]);
                next++;
                double x = Complex.dist(z,b);
                if (x < u) { 
                    u = x;
                    k = i; }
                } 
            }
        control_point = k; }
        
    //////////////////////////////////////////////////

    public int setCurrentVertex(Complex z) {
        int k = 0;
        double u = 10000;
        int next = 1;
        // The nearest point in V wins, with ties going to the lower index. current_vertex then
        // takes the last class in equiv that lists it, and is left unchanged if none does; the
        // return is always 0.
        for (int i = 0; i < V.length; i++) {
            double x = Complex.dist(z,V[i]);
            if (x < u) { 
                u = x;
                k = i; }
            }
        for (int i = 0; i < equiv.length; i++) {
            if (ListHelp.onList(k,equiv[i])) {
                current_vertex = i; }
            }
        return 0; }

    //////////////////////////////////////////////////

    public int convert(int k) {
        // Returns 1 plus the number of free indices below k. With free[1] = 1, free[2] = 0 and
        // free[3] = 1, convert(3) returns 2. A k outside 1..count-1 gives -1.
        int next = 1;
        for (int i = 1; i < count; i++) {
            if (i==k)  return next;
            if (free[i]==1) { next++; }
            }
        return -1; }

    //////////////////////////////////////////////////

    public void changeGeometry(int k, int p) {
        // p picks one of six unit moves of geom[k]: 0 adds (1,0), 1 adds (1,-1), 2 adds (0,-1), 3
        // adds (-1,0), 4 adds (-1,1) and 5 adds (0,1). Any other p changes nothing but still
        // rebuilds and clears the flags.
        if (p==0) { geom[k][0] = geom[k][0] + 1; }
        if (p==5) { geom[k][1] = geom[k][1] + 1; }
        if (p==4) { 
            geom[k][0] = geom[k][0] - 1; 
            geom[k][1] = geom[k][1] + 1;
            }
        if (p==3) { geom[k][0] = geom[k][0] - 1; }
        if (p==2) { geom[k][1] = geom[k][1] - 1; }
        if (p==1) { 
            geom[k][0] = geom[k][0] + 1; 
            geom[k][1] = geom[k][1] - 1;
            }
  
        DataToPolygon.createPolygon(this);
        READY = false; 
        SOLVED = false; 
        PERFECT = false; 
        }

    //////////////////////////////////////////////////

    @Override
    public void print() {
        System.out.println("===========================================");
        System.out.println("vertex total  " + equiv.length);
        System.out.println("");

        System.out.println("interior vertices");
        for (int i = 0; i < equiv.length; i++) {
            int k = equiv[i][0];
            // Classes are sorted by a[0] of their first member's point: 0, 1 and 2 select the
            // three lists.
            if (V[k].a[0]==0) {
                System.out.print(k + " "); }
            }
        System.out.println("");
   
        System.out.println("");
        System.out.println("edge vertices");
        for (int i = 0; i < equiv.length; i++) {
            int k = equiv[i][0];
            if (V[k].a[0]==1) {
                ListHelp.print(equiv[i]); }
            }
        
        System.out.println("");
       System.out.println("vertex vertices");
        for (int i = 0; i < equiv.length; i++) {
            int k = equiv[i][0];
            if (V[k].a[0] == 2) {
                ListHelp.print(equiv[i]); }
            }

        if (READY == false) return; 

        System.out.println("incidence relations");
        for (int i = 0; i < graph.length; i++) {
            System.out.print(i + "   (" + graph[i].length + ")   ");
            ListHelp.print(graph[i]);
            System.out.print("                                                       ");
            ListHelp.print(graph2[i]); }
            

        System.out.println("degree sequence");
        for (int i = 0; i < graph.length; i++) {
            // Only graph vertices of degree under 6 are listed. A star marks those whose
            // representative's a[0] is not 2.
            if (graph[i].length < 6) {
                int k = equiv[i][0];
                Complex z =  V[k];
                System.out.print(graph[i].length);
                if (z.a[0] == 2) { System.out.println(""); }
                else { System.out.println("*"); }
                }
            }
            
        System.out.println("triangle list");
            for (int i = 0; i < triangles.length; i++) {
                ListHelp.print(triangles[i]); }

        System.out.println("triangle flowers");
            for (int i = 0; i < flower.length; i++) {
                ListHelp.print(flower[i]); }
            

        System.out.println("perfect?" + PERFECT);
       System.out.println("ready?" + READY);
        System.out.println("===========================================");
        }

    }

///////////////////////////////////////////////////
