package app.layout.guides;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import app.geom.Point;

/**
 * Draws a bracket beside the given bounds that also spans the two
 * coordinates this realizer was created with.
 */
class BracketRealizer extends SnapLine implements AdaptiveSnapLine
{
  /**
   * The first coordinate spanned by the bracket.
   */
  protected final double extentX;

  /**
   * The second coordinate spanned by the bracket.
   */
  protected final double extentY;

  /**
   * Creates a new BracketRealizer instance with the specified settings.
   */
  public BracketRealizer(byte orientation, byte position, Point anchor, double d2x, double d2y, Object configurationKey,
      double offset, double extentX, double extentY)
  {
    super(orientation, position, anchor, d2x, d2y, configurationKey, offset);
    this.extentX = extentX;
    this.extentY = extentY;
  }

  public SnapElement forBounds(Rectangle2D boundingBox)
  {
    return new BracketHandle(this, boundingBox);
  }

  /**
   * Computes the bounding box of this BracketRealizer
   * given the specified bounds, grown by 20 on each side.
   */
  public Rectangle computeBounds(Rectangle2D bounds)
  {
    // When r is set, each branch below ends with the same x1/x2 (or y1/y2) as the else branch.
    boolean r = RuntimeFlags.alternateMode;
    // For orientation 0 the bracket runs along x, and both extents are y coordinates. Otherwise
    // the axes swap, and the extents are x coordinates.
    if (getOrientation() == 0)
    {
      double x1;
      double x2;
      // When the bounds lie before the anchor, the bracket starts 8 before the smaller of the
      // bounds' left edge and getMin(). Otherwise it starts 8 past the larger of the
      // right edge and getMax().
      if (bounds.getCenterX() < getAnchor().x)
      {
        x1 = Math.min(bounds.getX(), getMin()) - 8;
        x2 = Math.max(bounds.getX(), getAnchor().x);
        if(r){x2 = Math.min(bounds.getX()+bounds.getWidth(),getAnchor().x);
        x1 = Math.max(bounds.getX()+bounds.getWidth(),getMax())+8;}
      } else
      {
        x2 = Math.min(bounds.getX()+bounds.getWidth(), getAnchor().x);
        x1 = Math.max(bounds.getX()+bounds.getWidth(), getMax())+8;
      }
      
      double miny = bounds.getY();
      double maxy = miny + bounds.getHeight();
      // Across the bracket, the box spans both bounds edges and both extents. For bounds y 10..30
      // with extents 0 and 50, it gets y 0 and height 50.
      Rectangle2D.Double r2d = new Rectangle2D.Double(Math.min(x1, x2), Math.min(Math.min(miny, maxy), Math.min(extentX, extentY)), Math.abs(x2 - x1), 0);
      r2d.height = Math.max(Math.max(miny, maxy), Math.max(extentX, extentY)) - r2d.y;
      Rectangle bnds = r2d.getBounds();
      // getBounds() rounds outward to ints, then 20 is added on every side: a 40x50 box at (0,0)
      // becomes 80x90 at (-20,-20).
      bnds.grow(20, 20);
      return bnds;
    } else
    {
      double minx = bounds.getX();
      double maxx = bounds.getX() + bounds.getWidth();
      double y1;
      double y2;
      if (bounds.getCenterY() < getAnchor().y)
      {
        y1 = Math.min(bounds.getY(), getMin()) - 8;
        y2 = Math.max(bounds.getY(), getAnchor().y);
        if(r){y2 = Math.min(bounds.getY()+bounds.getHeight(),getAnchor().y);
        y1 = Math.max(bounds.getY()+bounds.getHeight(),getMax())+8;}
      } else
      {
        y2 = Math.min(bounds.getY()+bounds.getHeight(), getAnchor().y);
        y1 = Math.max(bounds.getY()+bounds.getHeight(), getMax())+8;
      }
      Rectangle2D.Double r2d = new Rectangle2D.Double(Math.min(Math.min(minx, maxx), Math.min(extentX, extentY)), Math.min(y1, y2), 0, Math.abs(y2 - y1));
      r2d.width = Math.max(Math.max(minx, maxx), Math.max(extentX, extentY)) - r2d.x;
      Rectangle bnds = r2d.getBounds();
      bnds.grow(20, 20);
      return bnds;
    }
  }

  /**
   * Paints the bracket into the given graphics context.
   * @param graphics the graphics context to paint into.
   * @param bounds the bounds the bracket is drawn beside.
   */
  public void drawBrackets(Graphics2D graphics, Rectangle2D bounds)
  {
    boolean r = RuntimeFlags.alternateMode;
    double start;
    double end;
    double low;
    double high;
    // Computes start/end along the bracket, plus four coordinates across it: both extents and both
    // bounds edges. When r is set, the orientation 0 values are overwritten by the vertical
    // computation that follows.
    calc:
    {
      if (getOrientation() == 0)
      {
        if (bounds.getCenterX() < getAnchor().x)
        {
          start = Math.min(bounds.getX(), getMin()) - 8;
          end = Math.max(bounds.getX(), getAnchor().x);
          if(r){end = Math.min(bounds.getX()+bounds.getWidth(),getAnchor().x);
          start = Math.max(bounds.getX()+bounds.getWidth(),getMax())+8;}
        } else
        {
          end = Math.min(bounds.getX()+bounds.getWidth(), getAnchor().x);
          start = Math.max(bounds.getX()+bounds.getWidth(), getMax())+8;
        }
        low = bounds.getY();
        high = low + bounds.getHeight();
        if (!r)
          break calc;
      }
      low = bounds.getX();
      high = bounds.getX() + bounds.getWidth();
      if (bounds.getCenterY() < getAnchor().y)
      {
        start = Math.min(bounds.getY(), getMin()) - 8;
        end = Math.max(bounds.getY(), getAnchor().y);
        if(r){end = Math.min(bounds.getY()+bounds.getHeight(),getAnchor().y);
        start = Math.max(bounds.getY()+bounds.getHeight(),getMax())+8;}
      } else
      {
        end = Math.min(bounds.getY()+bounds.getHeight(), getAnchor().y);
        start = Math.max(bounds.getY()+bounds.getHeight(), getMax())+8;
      }
    }
    // Draws four parallel lines, at each extent and at each bounds edge. When r is set, the
    // vertical set is drawn as well.
    if (getOrientation() == 0)
    {
      graphics.draw(new Line2D.Double(start, extentX, end, extentX));
      graphics.draw(new Line2D.Double(start, extentY, end, extentY));
      graphics.draw(new Line2D.Double(start, low, end, low));
      graphics.draw(new Line2D.Double(start, high, end, high));

      // Connectors on the start side join the first extent to the near edge and the far edge to
      // the second extent.
      DiagramBase.drawConnector(graphics, start, extentX, start, low);
      DiagramBase.drawConnector(graphics, start, high, start, extentY);
      if (!r)
        return;
    }
    graphics.draw(new Line2D.Double(extentX, start, extentX, end));
    graphics.draw(new Line2D.Double(extentY, start, extentY, end));
    graphics.draw(new Line2D.Double(low, start, low, end));
    graphics.draw(new Line2D.Double(high, start, high, end));

    DiagramBase.drawConnector(graphics, extentX, start, low, start);
    DiagramBase.drawConnector(graphics, extentY, start, high, start);
  }
}
