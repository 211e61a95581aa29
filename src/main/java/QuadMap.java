/**
 * Maps a shape, point by point, to its image under maps set by base polygon vertices: doMap0
 * applies one reflection or shift, doMap1 chains two of them, and doMap adds an optional final
 * shift. Type 0 returns the input object itself, and an unrecognised code returns null.
 */
public class QuadMap {
// type=9*a+b : b selects the map in doMap1, a=1,2 then applies doMap0 type 5,6
public static PolygonWrapper doMap(PolygonWrapper base, int type, PolygonWrapper shape) {
  // Splits the code into a final shift a and a doMap1 choice b. For example, type 20 gives a=2,
  // b=2: reflect through base vertex 2, then shift by minus twice base vertex 3. Codes 27 and
  // above give a of 3 or more and return null.
  int a=type/9, b=type-9*a;
  if (a==0) { return doMap1(base,b,shape); }
  if (a==1) { return doMap0(base,5,doMap1(base,b,shape)); }
  if (a==2) { return doMap0(base,6,doMap1(base,b,shape)); }
  return null;
  }
public static PolygonWrapper doMap1(PolygonWrapper base, int type, PolygonWrapper shape) {
  if (type<5) { return doMap0(base,type,shape); }
  // Type 5 yields 4*p1 - z: the reflection gives 2*p1 - z, and the shift adds 2*p1.
  if (type==5) { return doMap0(base,3,doMap0(base,1,shape)); }
  if (type==6) { return doMap0(base,3,doMap0(base,2,shape)); }
  if (type==7) { return doMap0(base,4,doMap0(base,1,shape)); }
  if (type==8) { return doMap0(base,4,doMap0(base,2,shape)); }
  return null; }
public static PolygonWrapper doMap0(PolygonWrapper base, int type, PolygonWrapper shape) {
  if (type==0) { return shape; }
  PolygonWrapper result=new PolygonWrapper(shape);
  // Types 1 and 2 reflect each point through base vertex 1 or 2. Types 3 to 6 only translate, by
  // plus or minus twice vertex 1 (types 3 and 4) or twice vertex 3 (types 5 and 6).
  if (type==1) { for (int h=0;h<shape.count;h++) {
    result.z[h]=Complex.minus((base.z[1]).scale(2),shape.z[h]); } return result;
    }
  if (type==2) { for (int h=0;h<shape.count;h++) {
    result.z[h]=Complex.minus((base.z[2]).scale(2),shape.z[h]); } return result;
    }
  if (type==3) { for (int h=0;h<shape.count;h++) {
    result.z[h]=Complex.plus((base.z[1]).scale(2),shape.z[h]); } return result;
    }
  if (type==4) { for (int h=0;h<shape.count;h++) {
    result.z[h]=Complex.minus(shape.z[h],(base.z[1]).scale(2)); } return result;
    }
  if (type==5) { for (int h=0;h<shape.count;h++) {
    result.z[h]=Complex.plus(shape.z[h], (base.z[3]).scale(2)); } return result;
    }
  if (type==6) { for (int h=0;h<shape.count;h++) {
    result.z[h]=Complex.minus(shape.z[h], (base.z[3]).scale(2)); } return result;
    }
  return null;
  }
}
