/*
 * Draws a set of puzzle pieces on a scalable canvas beside a left-hand control strip, and lets the
 * mouse move pieces and glue matching sides together. getPuzzle fills the piece array from
 * ShapeRecognizer; the pieces are then either assembled at random or handed to a Puzzler running
 * on its own thread. Mouse movement sets SOURCE to the pointer in model coordinates and calls
 * getGlue, which records in INDEX the piece under the pointer, its side near the pointer, and
 * another piece carrying that side; attract and chase then align one piece of that pair to the
 * other. Releasing the mouse snaps every piece with toEis, and paint redraws background, pieces,
 * the optional overlays and finally the controls.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

//*****************************************************************
public class PuzzleCanvas extends ScaleCanvas implements MouseListener, MouseMotionListener {

    Manager M;

    /**
     * Capacity is 100, so getPuzzle needs at most 100 pieces; only the first COUNT entries of P
     * are live.
     */
    PuzzlePiece[] P = new PuzzlePiece[100], Q = new PuzzlePiece[100];
    /**
     * Zero until getPuzzle runs; scaleNicely and drawPieces return early on zero.
     */
    int COUNT;

    ListenSquare CONTROL, GET, AUTOFIT, GO, STOP;
    ControlPanelColor DISPLAY;
    SelectInteger TRANS;
    ControlPanel AUTO, ACTION;
    /**
     * Row 0 holds the piece under the pointer and row 1 another piece sharing that side; each row
     * is a piece index followed by the two side values from recognizeSide. -1 means unset, and
     * indexDefined needs all six entries set.
     */
    int[][] INDEX = new int[2][3];
    int[] GLOM = {0};

    /**
     * A new threaded Puzzler replaces this one only while halt is true; STOP sets halt, and the
     * stop button is drawn only while halt is false.
     */
    Puzzler PUZZLE;
    /**
     * Holds the result of Puzzler.assembleRandomly; null until a random assembly has run.
     */
    int[][][] RECORD;

    //***********************************************
    public PuzzleCanvas() {

        addMouseListener(this);
        addMouseMotionListener(this);

        // Its height is reset to the canvas height on every paint, so the whole left strip counts
        // as controls in the mouse handlers.
        CONTROL = new ListenSquare(0,0,120,0);
        setScales(300,400,40,40);
        GET = new ListenSquare(0,0,120,35);
        AUTOFIT = new ListenSquare(0,35,45,20);
        GO = new ListenSquare(0,55,45,20);   
        STOP = new ListenSquare(45,35,40,20);   
        // TRANS.val indexes the four alpha levels in transify, so it has to stay within 0..3.
        TRANS = new SelectInteger(10,315,40,20,0,0,3,1);

        COUNT = 0;
        // Every slot starts at -1, meaning no piece is selected.
        for(int i = 0; i < 2; i++){for(int j = 0; j < 3; j++){INDEX[i][j] = -1;}}        

        PUZZLE = new Puzzler();
        RECORD = null;

        setPanels();
    }
    //**************************************
    public void setPanels() {

        // Position matters: the draw code reads colors by index, with M[0] the background, M[1]
        // the grid, M[2] gluings, M[3] cone points and M[4..7] the four multipoint colors, and
        // reads switches L[1..4] the same way.
        String[] list = {"background","grid","gluings","cone pointss","multipoint color1","multipoint color2",
        "multipoint color3","multipoint color4", "display"};

        Color[] PAL1 = {new Color(100,150,255),Color.white,Color.white,Color.black,Color.white};
        Color[] PAL2 = {new Color(180,180,180),new Color(0,0,255,50),new Color(255,0,0),
            new Color(50,100,255), new Color(255,255,0), new Color(255,150,0), new Color(0,255,0),
            new Color(0,255,255), new Color(255,0,0,50)};
        int[] on = {1,1,1,1,1,1,1,1};

        DISPLAY = new ControlPanelColor(PAL1,list,on,8, PAL2);
        
        String[] list2 = {"random", "optimize","assembly options"};
        int[] on2 = {1,0};

        AUTO = new ControlPanel(PAL1,list2,on2,2);
        // Mode 0 makes "get puzzle" assemble the pieces at random; any other mode starts a Puzzler
        // thread.
        AUTO.mode = 0;

    }
    //*******************************************
    public void paint(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);     

        try { 
            // Any exception from fitting is swallowed, so the frame still draws using the previous
            // scale.
            scaleNicely();
        } catch(Exception e) {}

        // Layers are painted back to front, so the controls, drawn last, cover any piece that
        // strays under the strip.
        drawBG(g2);
        drawPieces(g2);
        if(DISPLAY.L[2].on == 1) {drawGluings(g2);}
        if(DISPLAY.L[1].on == 1) { drawGrid(g2);}
        if(DISPLAY.L[3].on == 1) {drawConePoints(g2);}
        if(DISPLAY.L[4].on == 1) {drawMultiPoints(g2);}
        drawControls(g2);

    }
    //*********************
    public boolean scaleNicely() {

        // Returns true only when a new fit was written; with autofit off or no pieces, the current
        // scale is kept.
        if(AUTOFIT.on == 0) { return false; }
        if(COUNT == 0) { return false; }

        // The target box starts at x=150, to the right of the 120-wide control strip, and leaves
        // 40-pixel margins at top and bottom.
        AffineTransform[] T = preFit(getBoundingBox().toPath(),150,40,getWidth()-180,getHeight()-80);
        A[0] = T[0];
        A[1] = T[1];

        return true;
    }
    //****************************************
    public static AffineTransform[] preFit(Path2D.Double path, double x,double y,double w,double h) {
        AffineTransform A[] = new AffineTransform[2];
        Rectangle2D.Double R = (Rectangle2D.Double) path.getBounds2D();

        double[] b = {R.x,R.y,R.x + R.getWidth(),R.y + R.getHeight()};
        double ratio1 = 1.0*w/(b[2]-b[0]);
        double ratio2 = 1.0*h/(b[3]-b[1]);

        // Taking the smaller ratio keeps the aspect and fits both directions. For a box from (0,0)
        // to (10,5) with w=h=100, the ratios are 10 and 20, so D=10.
        double D = ratio1;
        if(D > ratio2) {D = ratio2;}

        A[1] = AffineTransform.getScaleInstance(D,D);
          // Centers the scaled box in the target. Continuing the example, tx = x+50-5*10 = x and
          // ty = y+50-2.5*10 = y+25.
          A[0] =  AffineTransform.getTranslateInstance(x + (1.0*w)/2 - (b[0]+b[2])/2*D,
              y + (1.0*h)/2 - (b[1]+b[3])/2*D);

            return A;
    }
    //*******************************************
    public PolygonWrapper getBoundingBox() {

        // Coordinates beyond ±10000 are still caught, because the first vertex overwrites these
        // seeds. With no pieces the box comes out inverted, which is why scaleNicely checks COUNT
        // first.
        double maxX = -10000, maxY = -10000;
        double minX = 10000, minY = 10000;
        PolygonWrapper Y;
        Complex z;

        for(int i = 0; i < COUNT; i++) {
         Y = P[i].getTranslate();

         for(int j = 0; j < Y.count; j++) {            
            z = Y.z[j];
            if(minX > z.x) { minX = z.x; }
            if(maxX < z.x) { maxX = z.x; }
            if(minY > z.y) { minY = z.y; }
            if(maxY < z.y) { maxY = z.y; }
        }
    }

    // Corners go round the box in order, starting at the minimum corner.
    Complex[] corners = {new Complex(minX,minY), new Complex(minX,maxY), new Complex(maxX,maxY), new Complex(maxX,minY)};
    return new PolygonWrapper(4,corners);
}

  //****************************************
public void drawBG(Graphics2D g) {
   g.setColor(DISPLAY.M[0].C);
   g.fillRect(0,0,getWidth(),getHeight());    
}
//********************************************
public void drawControls(Graphics2D g) {

    // Keeps the control hit area as tall as the window after a resize.
    CONTROL.h = getHeight();
    CONTROL.render(g,Color.black);
    DISPLAY.render(g,0,135,120);
    AUTO.render(g,0,80,120);
    GET.render(g,"get puzzle",20,4,new Color(0,170,0));
    TRANS.render(g,Color.red,Color.white,Color.white);
    
    g.setFont(new Font("Helvetica",0,12));
    // Only one of the two labels is drawn, because AUTOFIT.on is toggled only between 0 and 1.
    if(AUTOFIT.on == 1) { AUTOFIT.render(g,"fit: yes",12,4,new Color(200,0,200)); }
    if(AUTOFIT.on == 0) { AUTOFIT.render(g,"fit: no",12,4,new Color(200,0,200)); }

    if(PUZZLE.halt == false) { STOP.render(g,"stop",12,4,Color.red); }

    g.setColor(Color.white);
    g.drawString("transparency",5,307);
    drawInstructions(g);

}
//**************************************************
public void drawInstructions(Graphics2D g) {

    g.setColor(Color.white);

    g.setFont(new Font("Helvetica",0,16));
    g.drawString("mouse action:",5,368);
    g.setFont(new Font("Helvetica",0,13));
    g.drawString("left: summon",5,385);
    g.drawString("middle: drag",5,400);
    g.drawString("right: chase",5,415);

}
  //****************************************
public void drawPieces(Graphics2D g) {

    // Piece colors come through transify, so the transparency control sets their alpha.
    Color[] PAL = {M.S.DISPLAY.M[6].C, M.S.DISPLAY.M[7].C};
    Color border = M.S.DISPLAY.M[8].C;

    PAL[0] = transify(PAL[0]);
    PAL[1] = transify(PAL[1]);

    if(COUNT == 0) {return;}

    for(int i =0; i < COUNT; i++) { P[i].render(this,g,PAL,border); }
}
//****************************************
public void drawGluings(Graphics2D g) {

    for(int i = 0; i < 2; i++) {
        int m = INDEX[i][0];
        // Returning on an unset row 0 also skips row 1, so a partner is highlighted only when a
        // source side is selected.
        if(m == -1) {return;}
        P[m].render(this,g,INDEX[i],DISPLAY.M[2].C);
    }
}
//****************************************
public void drawConePoints(Graphics2D g) {

    Color PAL = DISPLAY.M[3].C;
    for(int i = 0; i < COUNT; i++) { P[i].renderCone(this,g,PAL); }
}
//****************************************
public void drawMultiPoints(Graphics2D g) {

 Color[] PAL = new Color[4];
 for(int i = 0; i < 4; i++) {PAL[i] = DISPLAY.M[i+4].C;}

 // j/4 picks the dot size and j%4 the color. For example, j=5 gives factor 0.15 and PAL[1], so at
 // most 24 multipoints have a size.
 double[] factor = {0.25,0.15,0.05,0.04,0.02,0.01};
 int[] index = PuzzlePiece.multiPoints(P,COUNT);

 for(int i = 0; i < COUNT; i++) {
    for(int j = 0; j < index.length; j++) {

        Complex  z = P[i].getValue(index[j]);
        if(z != null) {

            // A black disk drawn first, with a colored disk at 0.8 of its size on top, leaves a
            // black ring as an outline.
            fillPoint(g,z,factor[j/4],Color.black,32);
            fillPoint(g,z,0.8*factor[j/4],PAL[j%4],32);

        }
    }
}
}
//****************************************
public Color transify(Color C) {

    // TRANS.val 0 gives an opaque color and 3 a fully transparent one.
    int[] t = {255,160,80,0};

    int r = C.getRed(),
    g = C.getGreen(),
    b = C.getBlue();

    int a = t[TRANS.val];
    return new Color(r,g,b,a);

}
//*******************************
public void drawGrid(Graphics2D g) {

    Color c = DISPLAY.M[1].C;

    // Lines are sqrt(3)/2 apart, the height of a unit equilateral triangle. Each of the three
    // families is the same set of lines rotated by Complex.alpha(i).
    double factor = Math.sqrt(3)/2; 
    Complex z,w;

    for(int i = 0; i < 3; i++) { 

        Complex a = Complex.alpha(i);

        // This covers about ±86.6 model units across and 200 units along each line.
        for(int j = -100; j < 100; j++) {
            z = new Complex(-100, j*factor);
            w = new Complex(100, j*factor);
            drawLine(g, Complex.times(z,a), Complex.times(w,a),c); 
        }
    }
}
//*******************************
public void drawLine(Graphics2D g, Complex z, Complex w, Color c) {

    Path2D.Double p = new Path2D.Double();
    p.moveTo(z.x,z.y);
    p.lineTo(w.x,w.y);

    // The segment is built in model coordinates and mapped to screen space here.
    p = transform(p);

    g.setColor(c);
    g.draw(p);
}
   //***********************************************
public void resetIndex() {
    for(int i = 0; i < 2; i++) {for(int j = 0; j < 3; j++) {INDEX[i][j] = -1;}}
}
//*******************************************
public void recognize() {
   resetIndex();
   // No break: the last matching piece wins, which is also the piece drawn on top.
   for(int i = 0; i < COUNT; i++){ if(P[i].engulfs(SOURCE)) {INDEX[0][0] = i; } }
}
//*******************************************
public void getGlue() {
   recognize();
   if(INDEX[0][0] == -1) { return; }

   int[] p = P[INDEX[0][0]].recognizeSide(SOURCE);
   if(p == null) {return;}        
   INDEX[0][1] = p[0];
   INDEX[0][2] = p[1];

   // If several other pieces have side p, the last one found is kept as the partner.
   for(int i = 0; i < COUNT; i++) { 
    if(P[i].hasSide(p) && i != INDEX[0][0]) {
        INDEX[1][0] = i;
        INDEX[1][1] = p[0];
        INDEX[1][2] = p[1];        
    }
}

}
//*****************************************
public void attract() {
       //attracts moving triangle:
    getGlue();
    if(indexDefined() == false) {return;}
    PuzzlePiece.align(P[INDEX[0][0]],P[INDEX[1][0]],INDEX);
}
//*******************************
public void chase() {
       //chases target triangle:    
    getGlue();
    if(indexDefined() == false) {return;}
    // Swapping the rows reverses the roles of the two pieces passed to align, compared with
    // attract.
    int[][] X = {INDEX[1],INDEX[0]};
    PuzzlePiece.align(P[X[0][0]],P[X[1][0]],X);
}
//******************************************
public boolean indexDefined() {
    for(int i = 0; i < 2; i++) {for(int j = 0; j < 3; j++) {if(INDEX[i][j] == -1) {return false;}}}
    return true;
}
//*******************************************
public void snap() {
    for(int i = 0; i < COUNT; i++) { P[i].toEis();}
}
  //***************************
public void doControls(Point X) {
  if(GET.inside(X) == 1) {

    // "get puzzle" does nothing while the SOURCE flag SOLVED is false.
    if(M.S.E.SOLVED == false) { return; }

    if(AUTO.mode == 0) {
      getPuzzle();
      RECORD = Puzzler.assembleRandomly(P,COUNT);
  }else{
         getPuzzle();
       // Only one Puzzler thread runs at a time; a new one starts only after the current one has
       // halted.
       if(PUZZLE.halt == true) {
            PUZZLE = new Puzzler(this);
           (new Thread(PUZZLE)).start();               
       }
   }
}
// These checks run on every click in the strip, whatever the get button did.
if(STOP.inside(X) == 1) {PUZZLE.halt = true;}
if(AUTOFIT.inside(X) == 1) {AUTOFIT.on = 1-AUTOFIT.on;}
  TRANS.modify(X);
  DISPLAY.process(X,  M.C.CS.C);
  AUTO.switchMode(X);
}
//**********************************************************
public void getPuzzle() {
    // Old indices would point into replaced pieces, so the selection is cleared first. Slots past
    // the new COUNT keep stale pieces but are never read.
    resetIndex();
    int[][][] F = ShapeRecognizer.monochromePieceList(M.S.E);

    for(int i = 0; i < F.length; i++) { P[i] = new PuzzlePiece(F[i]); }
    COUNT = F.length;
}

//***************************************************
public void mouseClicked(MouseEvent E) {

  MouseData D = MouseData.process(E);

  if(CONTROL.inside(D.X) == 1) {
    doControls(D.X);
    repaint();
    return;
}

// Uses the SOURCE set by the last mouseMoved. Modes 1, 2 and 3 follow the on-screen left, middle
// and right actions.
recognize();
// A click on empty space zooms around the pointer instead of acting on a piece.
if(INDEX[0][0] == -1) {
         //scaling:
    if(D.mode == 1){ scaleUp(D.X,0); }
    if(D.mode == 3){ scaleUp(D.X,1); }
}

         //locate piece:               
if(INDEX[0][0] != -1) {
    if(D.mode == 2) {getGlue();}
    if(D.mode == 1) {attract();}
    if(D.mode == 3) {chase();}
}

// A middle click stores the anchor that mouseDragged measures from.
if(D.mode == 2) {SOURCE = unTransform(D.X);}
repaint();

}
//*************************************************
public void mousePressed(MouseEvent E) {
}
//********************************
public void mouseReleased(MouseEvent E) {

  MouseData.process(E);

         //snap to eisenstein:
  snap();
  // Snapping runs on every release, so a dragged piece settles onto the grid.
  repaint();
}
//*******************************
public void mouseEntered(MouseEvent E) {
    requestFocus();
}
//******************************
public void mouseExited(MouseEvent E) { }
//*********************************
public void mouseMoved(MouseEvent E) {
   //format mouse data:
  MouseData D = MouseData.process(E);
  // A pointer over the strip leaves the selection as it was, so the highlight is kept.
  if(CONTROL.inside(D.X) == 1) {return;}

  SOURCE = unTransform(D.X);

  getGlue();
  repaint();
}
//************************************************
public void mouseDragged(MouseEvent E) {

  MouseData D = MouseData.process(E);
  if(CONTROL.inside(D.X) == 1) {return;}         

  // Dragging moves only the piece picked by the last recognize.
  if(INDEX[0][0] == -1) {return;}

         //move piece:
  if(D.mode == 2 && INDEX[0][0] != -1) {

       double p1 = SOURCE.x, p2 = SOURCE.y;

       double q1 = P[INDEX[0][0]].position[0].x;
       double q2 = P[INDEX[0][0]].position[0].y;
                
       SOURCE = unTransform(D.X);

       double r1  = SOURCE.x;
       double r2 = SOURCE.y;

       // The piece moves by the pointer's displacement in model coordinates. If SOURCE was (1,1),
       // the pointer is now at (1.5,2) and the position was (5,5), the new position is (5.5,6).
       // SOURCE was updated above, so the next event measures from here.
       P[INDEX[0][0]].position[0] = new Complex(q1 + r1-p1, q2+r2-p2);

       repaint();

}

}
//************************************************
}
