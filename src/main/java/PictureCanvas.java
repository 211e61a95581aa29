/*
 * Draws a triangle grid, a parallelogram domain made of two triangles, and colored faces around
 * each grid point inside that domain, and responds to mouse clicks. A click in action mode 0 snaps
 * to the nearest Complex.eis(a,b) point and rebuilds DOMAIN from it. It then recomputes the
 * in-domain grid points (VERTEX) and, for each, the triangles touching it or its rotated copies
 * (FLOWER), numbered through the shared FACE list and passed to a new Solver. A click in mode 1
 * swaps 1 and 2 in SOL around the clicked point when they alternate, and painting reads FACE and
 * SOL to color the mapped faces. DOMAIN must be set before vertices, and TRI and VERTEX before
 * flowers.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public class PictureCanvas extends ScaleCanvas implements MouseListener, MouseMotionListener
{
    Manager M;
    Solver SOLV;
    /**
     * Only the first COUNT entries are filled by makeTriangles: 80 values of a × 40 of b × 2
     * orientations = 6400.
     */
    PolygonWrapper[] TRI = new PolygonWrapper[16000];
    /**
     * Two triangles sharing the diagonal from DOMAIN[0].z[1] to z[2]; setDomain0 fills both, and
     * membership tests, basicMap and drawing all read them.
     */
    PolygonWrapper[] DOMAIN = new PolygonWrapper[2];
    /**
     * Distinct TRI indices of all flower triangles; a position in this array is the face index
     * that FLOWER, SOL and the Solver use.
     */
    int[] FACE = new int[1000];
    /**
     * Lattice coordinates (a, b) of in-domain grid points; the first VCOUNT rows are valid and at
     * most 1000 fit.
     */
    int[][] VERTEX = new int[1000][2];
    /**
     * After computeFlowers, row i holds face indices around VERTEX[i], and each row is replaced by
     * an array of its own length.
     */
    int [][] FLOWER = new int[1000][6];
    /**
     * One value per face index; drawTriangles2 picks one of three colors with it, so it must stay
     * 0 to 2 while painting.
     */
    int[] SOL = new int[1000];
    Color COLOR;

    int A, B;
    int TRIANGLE;
    int COUNT;
    int VCOUNT;

    public PictureCanvas()
    {
        // Order matters: flowers need TRI, computeVertices needs DOMAIN, and computeFlowers needs
        // VERTEX; the empty Solver is replaced by computeFlowers.
        addMouseListener(this);
        addMouseMotionListener(this);
        makeTriangles();
        SOLV = new Solver();
        setDomain0(Complex.eis(3,5));
        A = 3; B = 5;
        computeVertices();
        computeFlowers();
        setScales(160, 450, 100);
    }

    public void makeTriangles()
    {
        COUNT = 0;
        int I = 0;
        for(int a=-40; a<40; a++)
        for(int b=0; b<40; b++)
            {
            // Each (a, b) cell yields two triangles, orientations 0 and 1, at consecutive indices
            // that are also written into their index field.
            TRI[I] = PolygonWrapper.gridTriangle(0, a, b);
            TRI[I].index = I;
            I++;
            TRI[I] = PolygonWrapper.gridTriangle(1, a, b);
            TRI[I].index = I;
            I++;
            }
        COUNT = I;
    }

    public void computeVertices()
    {
        VCOUNT = 0;
        int count = 0;

        // Only b from 0 to 39 is scanned; more than 1000 hits would overrun VERTEX.
        for(int a=-40; a<40; a++)
        for(int b=0; b<40; b++)
            {
            if (isDomainVertex(Complex.eis(a,b)))
                {
                VERTEX[count][0] = a;
                VERTEX[count][1] = b;
                count++;
                }
            }
        VCOUNT = count;
    }


    public boolean isDomainVertex(Complex z)
    {
        // Corners of DOMAIN[0] are accepted within 0.0001 before any path test.
        for(int k=0; k<3; k++)
        if (Complex.dist(z, DOMAIN[0].z[k]) < 0.0001)
            return true;

        PolygonWrapper P1, P2;
        // Both triangles are resized by 0.0001 through contract before the containment tests, so
        // points on their edges are decided by that margin.
        P1 = DOMAIN[0].contract(-0.0001);
        P2 = DOMAIN[1].contract(0.0001);
        Path2D.Double Z1, Z2;
        Z1 = P1.toPath();
        Z2 = P2.toPath();

        if (Z1.contains(z.x, z.y)) return true;

        if (Z2.contains(z.x, z.y)) return true;

        return false;
    }
    public void doAction()
    {
        // Mode 0 rebuilds the domain, mode 1 tries a swap; any other mode does nothing.
        int mode = M.C.ACTION.mode;

        if (mode == 0) setDomain();

        if (mode == 1)
            doSwap();

    }

    public void doSwap()
    {
        int[] source = recognizeSource();
        // getFlower returns null when the snapped point lies outside the domain, which ends the
        // swap.
        int[] f = getFlower(source[0], source[1]);
        if (f == null) return;
        if (f.length == 0) return;
        int[] f2 = reorderList(f);


        int[] x = new int[f2.length];
        int[] s = new int[f2.length];
        for(int i=0; i<f2.length; i++)
            {
            // A triangle missing from FACE aborts before SOL changes, so a swap is all or nothing.
            x[i] = ListHelp.lookup(f2[i], FACE);
            if (x[i] == -1) return;
            s[i] = SOL[x[i]];
            }


        if (!goodSwap(s))  return;

        // For the values the accepted patterns hold, 3 - v turns each 1 into 2 and each 2 into 1.
        for(int i=0; i<s.length; i++)
            SOL[x[i]] = 3-SOL[x[i]];

        // Prints, for the swapped faces, the flower number SolveAnalyzer finds in SOLV and the
        // list it reports as adjacent.
        int NUM = SolveAnalyzer.flowerNumber(SOLV, x);
        System.out.println("flower number " + NUM);
        ListHelp.print(SolveAnalyzer.flowerAdjacent(SOLV, NUM));
    }

    public boolean goodSwap(int[] v)
    {
        // Two faces holding 1 and 2, or six faces alternating them, each in both starting orders.
        int[][] pattern = {{1,2},{2,1},{1,2,1, 2,1,2},{2,1,2, 1,2,1}};

        for(int i=0; i<4; i++)
        if (ListHelp.match(v, pattern[i])) return true;

        return false;
    }


    public void setDomain()
    {

        // Clicks with a negative model y are ignored here.
        if (SOURCE.y < 0) return;
        int[] xy = recognizeSource();


        setDomain0(Complex.eis(xy[0],xy[1]));

        // Vertices and flowers depend on DOMAIN, so both are rebuilt after it changes, vertices
        // first.
        computeVertices();
        computeFlowers();

    }

    public void setDomain0(Complex z)
    {
        DOMAIN[0] = new PolygonWrapper();
        DOMAIN[1] = new PolygonWrapper();

        DOMAIN[0].count = 3;
        DOMAIN[1].count = 3;

        Complex R = Complex.eis(0,1);

        // Example: with z = Complex.eis(3,5), DOMAIN[0] is 0, z, z·R and DOMAIN[1] is z + z·R,
        // z·R, z, so the two share the edge from z to z·R and form a parallelogram.
        DOMAIN[0].z[0] = Complex.eis(0,0);
        DOMAIN[0].z[1] = new Complex(z);
        DOMAIN[0].z[2] = Complex.times(DOMAIN[0].z[1], R);

        DOMAIN[1].z[0] = Complex.plus(DOMAIN[0].z[1], DOMAIN[0].z[2]);

        DOMAIN[1].z[1] = new Complex(DOMAIN[0].z[2]);
        DOMAIN[1].z[2] = new Complex(DOMAIN[0].z[1]);


    }

    public int[] recognizeSource()
    {
        int best_a=0, best_b=0;

        double best = 100000;

        // Nearest search over an 80 by 80 block of lattice points; strict < keeps the first point
        // found on a tie, and the winner is also stored in A and B.
        for(int a=-40; a<40; a++)
        for(int b=-40; b<40; b++)
            {
            Complex Z = Complex.eis(a,b);
            double dist = Complex.dist(SOURCE, Z);

            if (dist < best)
                {
                best = dist;
                best_a = a;
                best_b = b;
                }
            }

        int[] sol = new int[2];
        sol[0] = best_a; sol[1] = best_b;

        A = best_a; B = best_b;
        return sol;
    }

    public void computeFlowers()
    {
        // Collects every flower's triangles with repeats; unused slots stay 0.
        int[] unsorted = new int[1000];
        int count = 0;

        for(int i=0; i<VCOUNT; i++)
            {
            // Cannot be null, since VERTEX holds only points that passed the same isDomainVertex
            // test against the same DOMAIN.
            FLOWER[i] = getFlower(VERTEX[i][0], VERTEX[i][1]);

            // Only rings of six are put in cyclic order; smaller flowers keep scan order.
            if (FLOWER[i].length == 6)
                FLOWER[i] = reorderList(FLOWER[i]);

            for(int j=0; j<FLOWER[i].length; j++)
                { unsorted[count] = FLOWER[i][j]; count++; }
            }


        FACE = ListHelp.irredundantNonzero(unsorted);

        // Rewrites TRI indices as positions in FACE, the numbering SOL and the Solver work in.
        for(int i=0; i<VCOUNT; i++)
            for(int j=0; j<FLOWER[i].length; j++)
                {
                int index = ListHelp.lookup(FLOWER[i][j], FACE);
                FLOWER[i][j] = index;
                }

        SOLV = new Solver(FLOWER, VCOUNT);
        SOLV.print(false);

    }


    public int[] getFlower(int a, int b)
    {
        Complex z = Complex.eis(a,b);
        if (!isDomainVertex(z))
            return null;

        int[] sorted = new int[7];
        int count = 0;

        // A triangle joins the flower when its center lies in the domain and one of its corners is
        // z or one of z's four basicMap images; at most seven fit.
        for(int i=0; i<COUNT; i++)
        if(isDomainVertex(TRI[i].center()))
            {
            int FLAG = 0;
            for(int k=0; k<5; k++)
                {
                Complex W = basicMap(k, z);
                if (TRI[i].isVertex(W) != -1)
                    FLAG = 1;
                }
            if (FLAG == 1)
                {
                sorted[count] = i; count++;
                }
            }

        int[] A = new int[count];
        for(int k=0; k<count; k++) A[k] = sorted[k];
        return A;
    }

    public int[] reorderList(int[] A)
    {
        int[] B = new int[A.length];
        // Starting from A[0], each step takes a member adjacent to the current one other than the
        // one just left; preceding starts at -1, so the first step takes the first adjacent member
        // in A's order.
        int preceding = -1;
        int current = A[0];
        int count = 1;
        B[0] = current;

        for(int j=1; j<A.length; j++)
            {
            int next_x = getNext(preceding, current, A);
            B[count] = next_x;
            preceding = current;
            current = next_x;
            count++;
            }

        return B;
    }


    public int getNext(int preceding, int current, int[] A)
    {
        for(int j=0; j<A.length; j++)
            {
            double d = orbifoldDistance(current, A[j]);

            // Adjacent means the closest basicMap image of the two centers lies between 0.5 and
            // 0.6 away.
            if (d > 0.5 && d < 0.6 && A[j] != preceding)
                return A[j];
            }

        return -1;
    }

    public double orbifoldDistance(int a, int b)
    {
        Complex W = TRI[a].center();
        Complex Z = TRI[b].center();

        double best = 100000;

        // Smallest distance from W to Z or to any of Z's four basicMap images.
        for(int k=0; k<5; k++)
            {
            Complex ZZ = basicMap(k, Z);
            double d = Complex.dist(W, ZZ);

            if (d< best) best = d;
            }

        return best;
    }

    public Complex basicMap(int k, Complex z)
    {
        if (k==0) return z;

        // Each nonzero k reflects in the diagonal and then in a side meeting it, so the pair turns
        // about their shared corner: k = 1 and 4 about DOMAIN[0].z[1], k = 2 and 3 about
        // DOMAIN[0].z[2].
        if (k==1)
            {
            Complex R1 = Complex.reflectInLine(DOMAIN[0].z[1], DOMAIN[0].z[2], z);
            Complex R2 = Complex.reflectInLine(DOMAIN[0].z[0], DOMAIN[0].z[1], R1);
            return R2;
            }

        if (k== 2)
            {
            Complex R1 = Complex.reflectInLine(DOMAIN[0].z[1], DOMAIN[0].z[2], z);
            Complex R2 = Complex.reflectInLine(DOMAIN[0].z[0], DOMAIN[0].z[2], R1);
            return R2;
            }

        if (k== 3)
            {
            Complex R1 = Complex.reflectInLine(DOMAIN[0].z[1], DOMAIN[0].z[2], z);
            Complex R2 = Complex.reflectInLine(DOMAIN[1].z[0], DOMAIN[1].z[1], R1);
            return R2;
            }

        if (k== 4)
            {
            Complex R1 = Complex.reflectInLine(DOMAIN[0].z[1], DOMAIN[0].z[2], z);
            Complex R2 = Complex.reflectInLine(DOMAIN[1].z[0], DOMAIN[1].z[2], R1);
            return R2;
            }

        // Any k outside 0 to 4 acts as the identity.
        return z;
    }

    public void paint(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);

        // Layers: background, grid, colored faces, then the domain outline on top.
        drawBG(g2d);
        drawTriangles(g2d);
        drawTriangles2(g2d);
        drawDomain(g2d);
    }

    public void drawBG(Graphics2D g2d)
    {
        g2d.setColor(new Color(200, 200, 200));
        g2d.fillRect(0,0, this.getWidth(), this.getHeight());
    }

    public void drawTriangles(Graphics2D g2d)
    {
        Color fillColor = Color.white;
        Color outlineColor = Color.black;

        // If reading the display color throws, the grid is skipped for this paint.
        try {
        fillColor = M.C.DISPLAY.M[0].C;
        } catch (Exception e) {return;}

        Path2D.Double A = new Path2D.Double();
        outlineColor = M.C.DISPLAY.M[1].C;

        for(int i=0; i<COUNT; i++)
            {
            A = transform(TRI[i].toPath());

            g2d.setColor(fillColor);
            g2d.fill(A);

            g2d.setColor(outlineColor);
            g2d.draw(A);
            }

        // Second pass draws each triangle's conjugate() copy in the same colors.
        for(int i=0; i<COUNT; i++)
            {
            A = transform(TRI[i].conjugate().toPath());
            g2d.setColor(fillColor);
            g2d.fill(A);

            g2d.setColor(outlineColor);
            g2d.draw(A);
            }

    }

    public void drawTriangles2(Graphics2D g2d)
    {
        Path2D.Double A = new Path2D.Double();

        Color[] color = new Color[3];

        try {
        for(int i=0; i<3; i++)
        color[i] = M.C.DISPLAY.M[i+2].C;
        } catch (Exception e) {return;}


        Color outlineColor = M.C.DISPLAY.M[1].C;

            
        // Each face is copied, mapped by DomainMap.doMap for k = 0 to 10 and filled with the color
        // its SOL value picks, so it shows in eleven places.
        for(int i=0; i<FACE.length; i++)
        for(int k=0; k<11; k++)
            {
            PolygonWrapper P = new PolygonWrapper(TRI[FACE[i]]);
            PolygonWrapper Q = DomainMap.doMap(k, DOMAIN, P);

            A = transform(Q.toPath());

            g2d.setColor(color[SOL[i]]);
            g2d.fill(A);

            g2d.setColor(outlineColor);
            g2d.draw(A);
            }

    }

    public void drawDomain(Graphics2D g2d)
    {
        Color C = Color.black;
        Path2D.Double A = new Path2D.Double();
        
        // Corners 0, z·R, z + z·R, z walk the parallelogram's rim, leaving out the shared
        // diagonal.
        Complex[] z = new Complex[4];
        z[0] = DOMAIN[0].z[0];
        z[1] = DOMAIN[0].z[2];
        z[2] = DOMAIN[1].z[0];
        z[3] = DOMAIN[0].z[1];

        PolygonWrapper P = new PolygonWrapper(4, z);
        A = P.toPath();

        // A 4-pixel black stroke under a 2-pixel white one gives a black-edged white outline; the
        // stroke is reset to 1 for later drawing.
        g2d.setStroke(new BasicStroke(4));
        A = transform(A);
        g2d.setColor(Color.black);
        g2d.draw(A);

        g2d.setStroke(new BasicStroke(2));
        g2d.setColor(Color.white);
        g2d.draw(A);

        g2d.setStroke(new BasicStroke(1));
    }

    public void drawVertex(Graphics2D g2d)
    {
        // Marks each in-domain lattice point with a yellow dot.
        for(int i=0; i<VCOUNT; i++)
            fillPoint(g2d, Complex.eis(VERTEX[i][0], VERTEX[i][1]), .1, Color.yellow, 32);
        
    }

    public void mousePressed(MouseEvent arg0) {}
    
    public void mouseClicked(MouseEvent arg0)
    {
        // Modes 1 and 3 pass the click to scaleUp with 0 or 1; mode 2 stores it in model
        // coordinates as SOURCE and runs the current action.
        MouseData MD = MouseData.process(arg0);

        if (MD.mode == 1) scaleUp(MD.X, 0);
        if (MD.mode == 3) scaleUp(MD.X, 1); 

        if (MD.mode == 2)
            {
            SOURCE = unTransform(MD.X);
            doAction();
            }
        
        // Both this canvas and M.F repaint after every click, whatever the mode.
        this.repaint();
        M.F.repaint();

    }
    
    public void mouseDragged(MouseEvent arg0) {}
    public void mouseReleased(MouseEvent arg0) {}
    public void mouseEntered(MouseEvent arg0) {}
    public void mouseExited(MouseEvent arg0) {}
    public void mouseMoved(MouseEvent arg0) {}

    public void doTest()
    {
        // recognizeSource also overwrites A and B.
        int[] z = recognizeSource();

        Complex W = Complex.eis(z[0], z[1]);

    }

}
