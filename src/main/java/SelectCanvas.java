/*
 * Draws a polygon from PolygonData over a triangular grid, along with optional overlays for a
 * solved tiling, the monochrome piece, a fitted puzzle outline, axes, vertices and graph nodes,
 * plus a 120-pixel control strip on the left. Mouse clicks inside CONTROL go to doControls, which
 * toggles panels, starts or stops a Solver thread, rebuilds or reshapes E, or exports. Clicks
 * elsewhere either zoom through scaleUp or, in mode 2, map the point back to plane coordinates in
 * SOURCE and act on it according to ACTION.mode. E, SOL, DILATE and the panels are shared between
 * painting and the handlers. doControls, doReset, drawMonochrome, drawPuzzle and sendGraphData all
 * read M, so M has to be assigned before any of them runs.
 */
import java.awt.BasicStroke;
import java.awt.Color;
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

public class SelectCanvas extends ScaleCanvas implements MouseListener, MouseMotionListener {
	Manager M;
	EnhancedPolygon E;
	/**
	 * CONTROL is the strip that captures control clicks. Its height is reset to the canvas height
	 * on every paint, so the strip always spans the full left edge.
	 */
	ListenSquare MOTIONBOX, CONTROL, EXPORT, STOP, GO, AUTOFIT, RESET;

	/**
	 * Two concentric hexagons in raw pixel coordinates, centred at (55,50) inside MOTIONBOX.
	 * changePoly uses them to turn a click into a reshape command (outer) or an area printout
	 * (inner).
	 */
	PolygonWrapper MOTION, STILL;  
  ControlPanel STRATUM, ACTION, ORDER;
  ControlPanelColor DISPLAY;
  
  Complex DILATE;
  /**
   * Passed unchanged to PuzzleFitter.fit in drawPuzzle.
   */
  int FUDGE_VAL;
  
	Output OUT;
	Solver SOL;	 
  
  public SelectCanvas()
    {
    this.addMouseListener(this);
    addMouseMotionListener(this);
    setScales(200,550,30);
    E = PolygonData.stratum(1,2,1);
    
    // The height is 0 here and is filled in by drawControls.
    CONTROL = new ListenSquare(0,0,120,0);
    MOTIONBOX = new ListenSquare(0,0,110,100); 
    
    DILATE = Complex.eis(1,2);
    makeMotion();
        
    // The panels must exist before the next buildGraph call, because it reads ORDER.mode.
    setPanels();
    EXPORT = new ListenSquare(0,120,45,20);
    AUTOFIT = new ListenSquare(0,160,45,20);
    AUTOFIT.on=1;

    E.buildGraph(ORDER.mode);
    GO = new ListenSquare(0,100,45,20); 
    RESET = new ListenSquare(0,140,45,20);
    STOP = new ListenSquare(45,100,45,20);
    // SOL is created up front so that drawControls can read SOL.halt on the first paint.
    SOL = new Solver();
    }
  
  
  /**
   * Each hexagon's six vertices are Complex.alpha(i) scaled by 50 or 20 and shifted by (55,50).
   * Sharing a centre lets changePoly test the inner one first.
   */
  public void makeMotion()
    {
    MOTION = new PolygonWrapper();
    MOTION.count=6;
    STILL = new PolygonWrapper();
    STILL.count=6;
    for(int i=0;i<6;i++)
      {
      Complex Z = Complex.plus(Complex.alpha(i).scale(50),new Complex(55,50));
      MOTION.z[i] = new Complex(Z);
      }
    for(int i=0;i<6;i++)
      {
      Complex Z = Complex.plus(Complex.alpha(i).scale(20),new Complex(55,50));
      STILL.z[i] = new Complex(Z);
      }
    }

  
  public void setPanels()
    {
    Color M1[] = {new Color(100,150,255),Color.white,Color.white,Color.black,Color.white};
    Color B1[] = {new Color(150,0,150),Color.white,Color.white,Color.black,Color.white};      
    // Each label array ends with a heading, so it holds one more string than the count passed.
    // paint and the draw methods index the DISPLAY entries by these positions: L[1] grid, L[3]
    // vertices, L[4] axes, L[5] node ordering, L[9] solution, L[10] puzzle solid, L[11] puzzle
    // outline. The colours M[0] to M[11] follow the same order.
    String S1[]={"background","grid","polygon","poly vertices","axes","node ordering","sol color1","sol color2","edge color","solution","puzzle solid","puzzle outline","display"}; 
    int G1[] = {0,1,1,0,0,0,0,0,0,1,0,0,0};
    Color M2[] = {new Color(180,180,180),new Color(0,0,50,200),new Color(50,100,255),new Color(255,255,255),new Color(0,0,200),
      new Color(0,80,200),Color.white,Color.black,new Color(255,0,0),Color.white,new Color(255,0,255,100),Color.orange,new Color(255,0,150,180)};
    this.DISPLAY = new ControlPanelColor(M1,S1,G1,12,M2);
    this.DISPLAY.mode=0;
    
    String S2[] = {"nothing","dilation","control vertex","node","mouse click selects:"};
    int G2[] = {1,0,0,0};
    this.ACTION = new ControlPanel(M1,S2,G2,4);
    this.ACTION.mode=0;
    
    String S3[] = {"lex","rand","order"};
    int G3[] = {1,0};
    this.ORDER = new ControlPanel(M1,S3,G3,2);
    this.ORDER.mode = 0;
    
    String S4[] = {"(12)5","(6)4","(4)3","stratum"};
    int G4[] = {0,1,0};
    this.STRATUM = new ControlPanel(M1,S4,G4,3);
    // doReset and setDilation pass STRATUM.mode straight to PolygonData.stratum.
    this.STRATUM.mode=1;
    } 
  

  
 /**
  * The draw order sets the layering. The background goes first, then the filled polygon, then the
  * grid on top of the fill, then the outline and overlays. Controls are drawn last so they stay on
  * top.
  */
 public void paint(Graphics G1) 
    {
    Graphics2D g = (Graphics2D)G1;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON); 
    // A failure while fitting is ignored, and the previously stored transforms stay in use.
    try {this.scaleNicely(); } catch(Exception e) { }
    
    this.drawBG(g);
    this.drawPolySolid(g);
    this.drawGrid(g);
    this.drawPoly(g);
    if(this.DISPLAY.L[9].on==1) { this.drawSolution(g); }
    if(this.DISPLAY.L[10].on==1) { this.drawMonochrome(g); }
    if(this.DISPLAY.L[11].on==1) { this.drawPuzzle(g); }
    if(this.DISPLAY.L[4].on==1) { this.drawAxes(g); }
    if(this.DISPLAY.L[3].on==1) { this.drawPolygonVertices(g); }
    if(this.ACTION.mode==2) { this.drawControlVertices(g); }
    if(this.ACTION.mode==1) { this.drawDilateSelector(g); this.drawAxes(g); }
    if(this.DISPLAY.L[5].on==1) { this.drawNodes(g); }
   
    if(this.ACTION.mode==3) { this.drawSelectedNode(g);  }
    this.drawControls(g);
    }
 
 
  /**
   * Fits E into the area to the right of the control strip, from x=140 with width getWidth()-160,
   * leaving a 20-pixel margin top and bottom. It overwrites the inherited A[0] (translation) and
   * A[1] (scale).
   */
  public boolean scaleNicely()
    {
    if(this.AUTOFIT.on==0) { return(false); }
    AffineTransform[] A1 = preFit(E.toPath(),140,20,getWidth()-160,getHeight()-40);
    A[0] = A1[0];  
    A[1] = A1[1];
    return(true);
    }

  
  /**
   * Uses one uniform scale, the smaller of the width and height ratios, so the shape keeps its
   * aspect ratio. The translation centres the scaled bounds in the target box. Example: bounds x
   * 0..10 and y 0..5 in a 200×200 box give factors 20 and 40, so the scale is 20. Then px =
   * xstart+100-5·20 = xstart and py = ystart+100-2.5·20 = ystart+50. A zero-width or zero-height
   * shape makes that factor infinite.
   */
  public static AffineTransform[] preFit(Path2D.Double P1, double xstart, double ystart, double w1,double h1)
    {
    AffineTransform[] A = new AffineTransform[2];
    Rectangle2D.Double R1 = (Rectangle2D.Double) P1.getBounds2D(); 
    double[] bounds = new double[4];
    bounds[0] = R1.x;
    bounds[1] = R1.y;
    bounds[2] = R1.x+R1.getWidth();
    bounds[3] = R1.y+R1.getHeight();
    double width_factor = 1.0*w1/(bounds[2]-bounds[0]);
    double height_factor = 1.0*h1/(bounds[3]-bounds[1]);
    double scale_factor = width_factor; 
    if(width_factor > height_factor) { scale_factor=height_factor; }
    A[1] = AffineTransform.getScaleInstance(scale_factor,scale_factor);
    
    // This offset assumes each point is scaled first and then translated.
    double px = xstart+1.0*w1/2.0 - (bounds[0]+bounds[2])/2.0*scale_factor;
    double py = ystart+1.0*h1/2.0 - (bounds[1]+bounds[3])/2.0*scale_factor;
    A[0] = AffineTransform.getTranslateInstance(px,py);
    return(A);
    }
 
  
 public void drawBG(Graphics2D g)
    {
    g.setColor(this.DISPLAY.M[0].C);
    g.fillRect(0,0,getWidth(),getHeight());
    }

    
    
  /**
   * Draws three families of 200 parallel lines, each family multiplied by Complex.alpha(i). Lines
   * in a family are spaced √3/2 apart, the height of a unit equilateral triangle, and run from
   * x=-100 to 100.
   */
  public void drawGrid(Graphics2D g)
    {
    if(this.DISPLAY.L[1].on==0) { return; }
    Color C = this.DISPLAY.M[1].C;
    double ren = Math.sqrt(3.0)/2.0;
    for(int i=0;i<3;i++)
      {
      Complex T = Complex.alpha(i);
      for(int h=-100;h<100;h++)
        {
        Complex Z1 = new Complex(-100,1.0*h*ren);
        Complex Z2 = new Complex(100,1.0*h*ren);
        this.drawLine(g,Complex.times(Z1,T),Complex.times(Z2,T),C);
        }
      }
    }
  
  
  public void drawLine(Graphics2D g,Complex Z1,Complex Z2,Color C)
    {
    Path2D.Double R = new Path2D.Double();
    R.moveTo(Z1.x,Z1.y);
    R.lineTo(Z2.x,Z2.y);
    Path2D.Double R1 = this.transform(R);    
    g.setColor(C);
    g.draw(R1);
    }
  
  
  /**
   * Draws just the line through the origin for each of the three directions used by the grid, then
   * restores the 1-pixel stroke for later drawing.
   */
  public void drawAxes(Graphics2D g)
    {
    Color C = this.DISPLAY.M[4].C;
    double ren = Math.sqrt(3.0)/2.0;
    for(int i=0;i<3;i++)
      {
      Complex T = Complex.alpha(i);
      g.setStroke(new BasicStroke(1.5f));
      Complex Z1 = new Complex(-100,0);
      Complex Z2 = new Complex(100,0);
      this.drawLine(g,Complex.times(Z1,T),Complex.times(Z2,T),C);
      }
    g.setStroke(new BasicStroke(1.0f));
    }
  
  
  /**
   * A black disk under a slightly smaller orange one forms a ringed marker at DILATE. The faint
   * disk of radius 5 at the origin matches the limit that setDilation checks against
   * SOURCE.norm().
   */
  public void drawDilateSelector(Graphics2D g)
    {
    fillPoint(g,DILATE,0.35,new Color(0,0,0),32);
    fillPoint(g,DILATE,0.30,Color.orange,32);
    fillPoint(g,new Complex(0,0),5.0,new Color(255,0,255,50),128);
    }
  
  
  public void drawPolySolid(Graphics2D g)
    {
    if(this.E==null) { return; }
    if(this.E.READY==false) { return; }
    Path2D.Double PP = this.transform(this.E.toPath());
    g.setColor(this.DISPLAY.M[2].C);
    // Turns the fill translucent red when E reports it is not embedded.
    if(this.E.isEmbedded()==false) { g.setColor(new Color(255,0,0,200)); }
    g.fill(PP);
    }
  

  public void drawPoly(Graphics2D g)
    {
    if(this.E==null) { return; }
    if(this.E.READY==false) { return; }
    Path2D.Double PP = this.transform(this.E.toPath());    
    g.setColor(Color.black);
    g.setStroke(new BasicStroke(3.0f));
    g.draw(PP);
    g.setStroke(new BasicStroke(1.0f));
    }  
  
  
  
  public void drawPolygonVertices(Graphics2D g)
    {
    for(int i=0;i<this.E.count;i++)
      {
      this.fillPoint(g,this.E.z[i],0.15,Color.black,32);
      this.fillPoint(g,this.E.z[i],0.10,this.DISPLAY.M[3].C,32);
      }
    }
  
  
  public void drawControlVertices(Graphics2D g)
    {  
    // Starts at index 1, so vertex 0 is never offered as a control point. Only vertices flagged
    // free are drawn, and the current control_point gets an extra yellow ring.
    for(int i=1;i<this.E.count;i++)
      {
      if(this.E.free[i]==1)
        {
        this.fillPoint(g,this.E.z[i],0.25,Color.black,32);
        this.fillPoint(g,this.E.z[i],0.20,Color.white,32);
        if(this.E.control_point==i)
          {
          this.fillPoint(g,this.E.z[i],0.35,Color.black,32);
          this.fillPoint(g,this.E.z[i],0.30,Color.yellow,32);
          }
        }
      }  
    }
  
  
  public void drawNodes(Graphics2D g)
    {
    boolean IN=false;
    int first=0;
    // Every node gets a dot. The path below links, in array order, only the nodes whose a[0] is 0.
    for(int i=0;i<this.E.V.length;i++)
      {
      fillPoint(g,this.E.V[i],0.10,this.DISPLAY.M[5].C,32);
      if(IN==false) 
        { 
        if(this.E.V[i].a[0]==0) { first=i; IN=true; }  
        }
      }
      
    Path2D.Double R = new Path2D.Double();
    boolean fresh=false;
    for(int i=0;i<this.E.V.length;i++)
      { 
      if(fresh==false)
        {
        if(this.E.V[i].a[0]==0) { R.moveTo(this.E.V[i].x,this.E.V[i].y); fresh=true;  }
        }
      if(fresh==true)
        { if(this.E.V[i].a[0]==0) { R.lineTo(this.E.V[i].x,this.E.V[i].y); }  }
      }

    Path2D.Double R1 = this.transform(R);    
    g.setColor(this.DISPLAY.M[5].C);
    g.draw(R1);    
    } 
  
  
  
  /**
   * The current vertex is drawn yellow and each of its neighbours in E.graph is drawn red.
   */
  public void drawSelectedNode(Graphics2D g)
    {
    int a = this.E.current_vertex;
    this.drawVertex(g,a,new Color(255,255,0));    
        
    int[] ARR = this.E.graph[this.E.current_vertex];
    for(int i=0;i<ARR.length;i++) { this.drawVertex(g,ARR[i],Color.red); }    
    }
  
  
  /**
   * Draws every point that equiv[k] lists for vertex k, so one graph vertex can appear at several
   * positions.
   */
  public void drawVertex(Graphics2D g,int k,Color C)
    {
    int[] ARR = this.E.equiv[k];
    for(int i=0;i<ARR.length;i++) { this.drawVertex(g,this.E.V[ARR[i]],C); }
    }
  
  
  public void drawVertex(Graphics2D g,Complex Z,Color C)
    {
    this.fillPoint(g,Z,0.25,new Color(0,0,0),32);    
    this.fillPoint(g,Z,0.20,C,32);    
    }
  
  
  /**
   * SOL[i] is 0 or 1 and picks one of the two solution colours in drawPoly. If any triangle
   * throws, the rest of the drawing is abandoned, including the reverse mask.
   */
  public void drawSolution(Graphics2D g)
    {
    if(this.E.SOLVED==false) { return; }
    TriangleFiller F = TriangleFiller.getFiller(this.E);
    if(F==null) { return; }
    for(int i=0;i<F.count;i++)
      {
      int SIDE = F.SOL[i];
      Complex[] Z = F.TRI[i];
      PolygonWrapper P = new PolygonWrapper(3,Z);
      try { drawPoly(g,P,SIDE); } catch(Exception e) { return; }
      }
    this.drawReverse(g);
    }
  
  
  /**
   * Fills only the triangles whose TAG appears in the first row returned by
   * ShapeRecognizer.monochromePiece for M.P.TRIANGLE. The other solution triangles are left
   * undrawn here.
   */
  public void drawMonochrome(Graphics2D g)
    {
    if(this.E.SOLVED==false) { return; }
    int piece = M.P.TRIANGLE;
    int[][] PIECE = ShapeRecognizer.monochromePiece(this.E,piece);
    int[] ARR = PIECE[0];
    TriangleFiller F = TriangleFiller.getFiller(this.E);      
    if(F==null) { return; }
    for(int i=0;i<F.count;i++)
      {
      int SIDE = F.SOL[i];
      Complex[] Z = F.TRI[i];
      PolygonWrapper P = new PolygonWrapper(3,Z);
      if(ListHelp.onList(F.TAG[i],ARR)==true) { drawTriangle(g,F.TRI[i],this.DISPLAY.M[10].C); }
      }
    this.drawReverse(g);
    }
  
  
  /**
   * Fills E.reverse() with the background colour to mask whatever the triangle fills put outside
   * the polygon, then redraws the boundary as a white line with a black border.
   */
  public void drawReverse(Graphics2D g)
    {
    Path2D.Double P1 = this.transform(this.E.reverse().toPath());
    g.setColor(this.DISPLAY.M[0].C);
    g.fill(P1);  
    this.drawPolyFancy(g,this.E,3,6,Color.white);
    }
  
  
  public void drawPuzzle(Graphics2D g)
    {
    if(this.E.SOLVED==false) { return; }
    TriangleFiller filler = TriangleFiller.getFiller(this.E);
    int[][] pat = ShapeRecognizer.monochromePiece(this.E,M.P.TRIANGLE);
    PolygonWrapper P1 = PuzzleFitter.fit(filler,this.E,pat,this.FUDGE_VAL);
    if(P1==null) { return; }    
    this.drawPolyFancy(g,P1,3,6,this.DISPLAY.M[11].C);    
    }
  
  
  /**
   * A wide black stroke drawn under a narrower coloured one gives a bordered outline. The stroke
   * is reset to 1 afterwards so later draws are not thickened.
   */
  public void drawPolyFancy(Graphics2D g,PolygonWrapper P, int n1, int n2, Color C)
    {
    Path2D.Double P1 = this.transform(P.toPath());        
    g.setColor(Color.black);
    g.setStroke(new BasicStroke(n2));
    g.draw(P1);  
    g.setColor(C);
    g.setStroke(new BasicStroke(n1));
    g.draw(P1);
    g.setStroke(new BasicStroke(1.0f));
    }
  
  
  /**
   * SIDE indexes a two-element array, so it must be 0 or 1.
   */
  public void drawPoly(Graphics2D g, PolygonWrapper P, int SIDE)
    {
    Color[] C = {this.DISPLAY.M[6].C,this.DISPLAY.M[7].C};
    Color D = this.DISPLAY.M[8].C;
    Path2D.Double P1 = this.transform(P.toPath());
    g.setColor(C[SIDE]);
    g.fill(P1); 
    g.setColor(D);
    g.draw(P1);
    }
  
  
  public void drawTriangle(Graphics2D g, Complex[] Z, Color C)
    {
    Path2D.Double P = this.transform(new PolygonWrapper(3,Z).toPath());
    g.setColor(C);
    g.fill(P); 
    g.setColor(Color.black);
    g.draw(P);    
    }
  
  
  /**
   * Marks the centroid, the average of the three corners.
   */
  public void drawCenter(Graphics2D g,Complex[] Z, Color C)
    {
    Complex T = new Complex(0,0);
    for(int i=0;i<3;i++) { T=Complex.plus(T,Z[i]); }    
    T = T.scale(1.0/3.0);
    this.fillPoint(g,T,0.20,C,32);    
    }
    
    
  /**
   * Positions are fixed pixel offsets, and the strip is drawn without the canvas transform. GO and
   * STOP share a row: only one shows at a time, depending on SOL.halt.
   */
  public void drawControls(Graphics2D g)
    {
    this.CONTROL.h = getHeight();
    this.CONTROL.render(g, new Color(0,0,200));
    this.STRATUM.render(g,55,125,60);
    this.ORDER.render(g,55,195,60);
    this.ACTION.render(g,0,265,120);
    this.DISPLAY.render(g,0,350,120);
    
    this.MOTIONBOX.render(g,Color.black);
    Path2D.Double MR = MOTION.toPath();
    g.setColor(new Color(0,0,255)); 
    g.fill(MR);
    g.setColor(Color.white); 
    g.draw(MR);
    
    Path2D.Double SR = STILL.toPath();
    g.setColor(new Color(80,140,255));
    g.fill(SR);
    g.setColor(Color.white);
    g.draw(SR);

    
    this.EXPORT.render(g,"export", 12,2, new Color(80,100, 120));
    this.RESET.render(g,"reset",12,2, new Color(30,60,255));
    
    String str = "fit: no";
    if(this.AUTOFIT.on==1) { str="fit: yes"; }
    this.AUTOFIT.render(g,str, 12,2, new Color(200,0,200));
    if(this.SOL.halt==true) { GO.render(g,"go", 12,2, new Color(0,160,0)); } 
    if(this.SOL.halt==false) { STOP.render(g,"stop", 12,2,  new Color(200,0,0)); }
    } 
  
  
  /**
   * Every control is tested against the same click point, and the panels handle their own hit
   * tests.
   */
  public void doControls(Point X)
    {
    if(this.GO.inside(X)==1) { this.doGo(); }
    if(this.STOP.inside(X)==1) { this.doStop(); }
    this.DISPLAY.process(X,M.C.CS.C);
    this.ORDER.switchMode(X);
    this.STRATUM.switchMode(X);
    if(this.AUTOFIT.inside(X)==1) { this.AUTOFIT.on = 1-this.AUTOFIT.on; }
    if(this.RESET.inside(X)==1) { this.doReset(); }    
    this.ACTION.switchMode(X);
    if(this.MOTIONBOX.inside(X)==1) { this.changePoly(X);  }    
    if(this.EXPORT.inside(X)==1) { this.doExport();  }    
    }
      
    
  
  
  /**
   * Refuses to start while a solver is running. It replaces SOL, so drawControls then reads the
   * new solver's halt flag.
   */
  public void doGo()
    {
    if(this.SOL.halt==false) { return; }
    this.SOL = new Solver(M);
    (new Thread(this.SOL)).start(); 
    }
  
  
  public void doStop()
    {
    this.SOL.halt=true;
    }
  
  
  /**
   * Rebuilds E from the selected stratum and the current DILATE, then reports face and edge
   * counts. The node ordering is taken from M.S.ORDER.mode.
   */
  public void doReset()
    {
    this.E = PolygonData.stratum(this.STRATUM.mode,this.DILATE);
    this.sendGraphData(this.E.buildGraph(M.S.ORDER.mode));
    }
  
  
  /**
   * The click is flipped as y → 100−y into the hexagons' frame. A click inside the inner hexagon
   * prints the area. Any other click in the box hands E.changeGeometry the converted control index
   * and the hexagon sector from MOTION.recognize. The graph is rebuilt in both cases.
   */
  public void changePoly(Point X)
    {
    int n = this.E.control_point;
    Complex Z = Complex.eis(this.E.z[n].toEis());
    int m = this.E.convert(n);
    Complex Y = new Complex(X.x,100-X.y);
    int k = this.MOTION.recognize(Y);
    if(this.STILL.toPath().contains(Y.x, Y.y)==false ) { this.E.changeGeometry(m,k); }
    else { this.getArea(); }
    this.sendGraphData(this.E.buildGraph(this.ORDER.mode));    
    }
  
  
  /**
   * Prints the area of E and the form of two AreaForm.trial values to standard output.
   */
  public void getArea()
    {
    Complex A = AreaForm.area(this.E);
    System.out.print("scaled area is ... ");
    A.print();
    
    Complex B = AreaForm.form(AreaForm.trial(),AreaForm.trial());
    System.out.print("real? ");
    B.print();
    }
  
  
  
  /**
   * Ignores picks whose SOURCE.norm() exceeds 5. Otherwise it round-trips SOURCE through toEis
   * into DILATE and rebuilds E with it.
   */
  public void setDilation()
    {
    if(SOURCE.norm()>5) { return; }
    this.DILATE = Complex.eis(SOURCE.toEis());
    this.E = PolygonData.stratum(this.STRATUM.mode,this.DILATE);
    this.sendGraphData(this.E.buildGraph(this.ORDER.mode));
    }
  
  /**
   * A null array from buildGraph means the graph failed. Otherwise entry 0 is the face count and
   * entry 1 the edge count.
   */
  public void sendGraphData(int[] ARR)
    {
    if(ARR==null) { this.M.C.STR[0] = "graph failure"; return; }
    this.M.C.STR[0] = "faces "+ARR[0]+"   edges "+ARR[1]; 
    }
    
    
  
  /**
   * A new Output is made on each export before writing.
   */
  public void doExport()
    {
    this.OUT = new Output("Output/graph");
    this.exportSolution();
    }
  

  /**
   * Mirrors drawSolution and drawReverse, but writes untransformed plane paths. First come the
   * triangles, then the complement in grey with width 0, then a black 6-wide and white 3-wide
   * outline. Nothing is written when E is unsolved or has no filler.
   */
  public void exportSolution()
    {
    if(this.E.SOLVED==false) { return; }
    Color[] C = {this.DISPLAY.M[6].C,this.DISPLAY.M[7].C};
    Color D = this.DISPLAY.M[8].C;
    TriangleFiller F = TriangleFiller.getFiller(this.E);
    if(F==null) { return; }
    for(int i=0;i<F.count;i++)
      {
      int SIDE = F.SOL[i];
      Complex[] Z = F.TRI[i];
      this.exportPolygon(new PolygonWrapper(3,Z), C[SIDE], D, 1.0);
      }
    PolygonWrapper P = this.E.reverse();
    this.exportPolygon(P,new Color(140,140,140), new Color(140,140,140), 0.0);
    this.exportPolygonOutline(this.E,Color.black,6.0);
    this.exportPolygonOutline(this.E,Color.white,3.0);
    }
  
  
  public void exportPolygon(PolygonWrapper P, Color C1, Color C2, double d)
    {
    Path2D.Double R = P.toPath();
    this.OUT.polyWrite(R,C1, C2, d);
    }
  
  public void exportPolygonOutline(PolygonWrapper P, Color C1,  double d)
    {
    Path2D.Double R = P.toPath();
    this.OUT.polyOutlineWrite(R,C1,  d);
    }
  
  public void mousePressed(MouseEvent e) { }
  
  /**
   * Control clicks are handled first and return early, so they never zoom or pick. Outside the
   * strip, modes 1 and 3 call scaleUp with 0 and 1. Mode 2 converts the pixel to plane coordinates
   * in SOURCE and applies the current ACTION.
   */
  public void mouseClicked(MouseEvent e) 
    {
    MouseData M1 = MouseData.process(e);
    if(this.CONTROL.inside(M1.X)==1) 
      { 
      this.doControls(M1.X);
      M.repaint();
      return; 
      }
    if(M1.mode==1) { scaleUp(M1.X,0); }
    if(M1.mode==3) 
      { 
      scaleUp(M1.X,1); 
      }     
    if(M1.mode==2) 
      { 
      SOURCE = this.unTransform(M1.X);
      if(this.ACTION.mode==2) { this.E.setControlPoint(SOURCE); }   
      if(this.ACTION.mode==1) { this.setDilation(); }   
      if(this.ACTION.mode==3) { this.E.setCurrentVertex(SOURCE); }   
      }          
    M.repaint();
    }
  
  
  /**
   * Dragging only updates SOURCE. No selection or dilation is applied until a click.
   */
  public void mouseDragged(MouseEvent e) 
    {
    MouseData M1 = MouseData.process(e);
    if(M1.mode==2) { SOURCE = this.unTransform(M1.X);  }          
    M.repaint();
    }
  
  
  
  public void mouseReleased(MouseEvent e) { }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
  public void mouseMoved(MouseEvent e) { }
  }
