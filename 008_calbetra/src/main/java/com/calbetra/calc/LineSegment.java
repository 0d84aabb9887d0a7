package com.calbetra.calc;

import java.awt.Point;

/**
 * Straight line segment model class
 */

public class LineSegment {

	// End points of the line segment
	protected Point startPoint = null;
	/**
	 * Both end points are held by reference, so moving one of these Point objects in place leaves
	 * the cached slope and bounds stale until a setter calls recalculate.
	 */
	protected Point endPoint = null;
	
	// Line segment values
	// y = m*x +b
	private float slope;
	/**
	 * Slope and yIntercept are only set for non-vertical segments; a vertical segment keeps
	 * whatever values it had before.
	 */
	private float yIntercept;
	private boolean horizontal;
	private boolean vertical;

	// Bounding rect based on start/end points
	int minX, minY;
	int maxX, maxY;
	
/**
 *	LineSegment constructor
 */
public LineSegment(Point theStartPoint, Point theEndPoint) {
	
	startPoint = theStartPoint;
	endPoint = theEndPoint;
	// The derived values must be computed before any query, since they all read slope, intercept
	// and bounds.
	recalculate();
}

/**
 *	Tests whether the given point lies on the segment
 */
public boolean containsPoint( Point testPoint ) {
	
	int x = testPoint.x;
	int y = testPoint.y;
	
	// Vertical line?  Then look at y only
	if( isVertical()) {
		// A vertical segment has no slope, so membership is x matching the shared x plus y lying
		// within the y range.
		if( testPoint.x == minX && testPoint.y >= minY && testPoint.y <= maxY)
			return true;
			
	} else {
		// The y on the line is rounded to an int, so a point counts as on the segment when it lies
		// within rounding of the line, for example slope 0.5 at x 3 gives 1.5, which rounds to 2.
		if( getYForX(x).intValue() == y )
			if( x >= minX && x <= maxX )
				if( y >= minY && y <= maxY )
					return true;
	}
	return false;
}
/**
 * Return the line segment end point
 * @return java.awt.Point
 */
public Point getEndPoint() {
	return endPoint;
}
/**
 * Returns the x value on the line for the given y.
 */
public Integer getXForY( int y ) {
	
	// Vertical line?
	if( isVertical() ) {
		// A vertical segment always answers its own x, whatever y is asked for, even a y outside
		// the segment.
		return new Integer(minX);
	}
	
	else if( isHorizontal() ) {
		// A horizontal segment has slope 0, so x cannot be solved from y; minX is returned only if
		// that y is the segment's y.
		if( containsPoint( new Point(minX,y)))
			return new Integer(minX);
		else
			return null;
	}
	// Calculate it from the intercept and the slope
	else {
		 // Solves x = (y - b) / m and rounds to the nearest int; slope is never 0 here because the
		 // horizontal case is handled above.
		 Integer value = new Integer( Math.round( (new Float(y-yIntercept).floatValue())/(new Float(slope).floatValue())));
		 return value;
	}
		
}
/**
 * Returns the y value on the line for the given x.
 */
public Integer getYForX( int x ) {
	
	// Vertical line?
	if( isVertical() ) {
		// A vertical segment has many y values at its x; the lowest one, minY, stands for all of
		// them.
		if( minX == x )
			return new Integer(minY);
		else
			return null;
	} else {
	 // Unlike findYForX, this does not check that x lies within the segment's bounds.
	 Integer value = new Integer( Math.round(x * slope + yIntercept));
	 return value;
	}
}
/**
 * Return the line segment start-point
 * @return java.awt.Point
 */
public java.awt.Point getStartPoint() {
	return startPoint;
}
/**
 * Returns the x value for the given y, or null if that point is not on the segment.
 */
public Integer findXForY( int y ) {

	// Vertical line?
	if( isVertical() ) {
		// Same as getXForY, but checks the y range too, so y values beyond the ends give null.
		if( containsPoint( new Point(minX,y)))
			return new Integer(minX);
		else
			return null;
	}
	// Horizontal line?
	else if( isHorizontal() ) {
		if( containsPoint( new Point(minX,y)))
			return new Integer(minX);
		else
			return null;
	}
	// Calculate it from the intercept and the slope
	else {
		Integer value = new Integer( Math.round( (new Float(y-yIntercept).floatValue())/(new Float(slope).floatValue())));
		// Returns null when the rounded point lies outside the segment's bounding box.
		if( containsPoint( new Point(value.intValue(), y)))
			return value;
		else
			return null;
	}
}
/**
 * Returns the y value for the given x, or null if that point is not on the segment.
 */
public Integer findYForX( int x ) {

	// Vertical line?
	if( isVertical() ) {
		if( minX == x )
			return new Integer(minY);
		else
			return null;
	} else {
		Integer value = new Integer( Math.round(x * slope + yIntercept));
		// Returns null when x lies outside the segment's x range.
		if( containsPoint( new Point(x, value.intValue())))
			return value;
		else
			return null;
	}
}
/**
 * Calculates intersection of two segments.  First checks for special cases
 * that involve vertical lines.
 * @param segment1 com.calbetra.calc.LineSegment
 * @param segment2 com.calbetra.calc.LineSegment
 * @return java.awt.Point
 */
public static Point intersectChecked(LineSegment segment1, LineSegment segment2) {

	// Check for special cases first

	// Are the lines both vertical?
	if( segment1.isVertical() && segment2.isVertical() ) {
		// this works only if the lines intersect!
		if( segment1.minX == segment2.minX ) {
			// Two ranges overlap exactly when each one's max reaches the other's min; the second
			// branch tests the same condition, so overlap always returns the higher of the two low ends.
			if( segment1.maxY >= segment2.minY && segment2.maxY >= segment1.minY ) {
				return new Point(segment1.minX, Math.max(segment1.minY, segment2.minY));
			}
			else if( segment2.maxY >= segment1.minY && segment1.maxY >= segment2.minY ) {
				return new Point(segment2.minX, segment2.minY);
			}
			else {
				return null;
			}
		}
		else
		// lines dont intersect
		return null;
	}
	// Is the first line vertical?
	else if( segment1.isVertical() ) {
		// The other segment is evaluated at the vertical segment's x and must contain that point,
		// which must also lie within the vertical segment's y range.
		if( segment2.findYForX( segment1.minX ) != null && segment1.containsPoint( new Point( segment1.minX, segment2.findYForX(segment1.minX).intValue() ) ) ) {
			return new Point( segment1.minX, segment2.findYForX(segment1.minX).intValue() );
		}
		else
			return null;
	}
	// Is the second line vertical?
	else if( segment2.isVertical() ) {
		if( segment1.findYForX( segment2.minX ) != null && segment2.containsPoint( new Point( segment2.minX, segment1.findYForX(segment2.minX).intValue() ) ) ) {
			return new Point( segment2.minX, segment1.findYForX(segment2.minX).intValue() );
		}
		else
			return null;
	}

	// If we got here, then neither line is vertical, so
	// continue
	double m1 = segment1.slope;
	double m2 = segment2.slope;
	double b1 = segment1.yIntercept;
	double b2 = segment2.yIntercept;

	// Are the slopes equal?
	if( m1 == m2 ) {
		// are the yIntercepts equal?
		if( b1 == b2 ) {
			// The lines are coincident!

			if( segment1.maxX >= segment2.minX && segment2.maxX >= segment1.minX ) {
				// For coincident segments the x ranges are compared; the point on the line at the
				// higher of the two low x ends is returned as the shared point.
				int sharedX = Math.max(segment1.minX, segment2.minX);
				return new Point(sharedX, segment1.getYForX(sharedX).intValue());
			}
			else if( segment2.maxX >= segment1.minX && segment1.maxX >= segment2.minX ) {
				return new Point(segment2.minX, segment2.minY);
			}
			else
				return null;
		}
		else
		// The lines are parallel and separate
		return null;
	}

	// The lines are not parallel, so they cross at one x
	double convergeX = 	new Float(b2-b1).floatValue()/new Float( m1 - m2 ).floatValue();
	// y is taken from segment1 at the rounded x rather than from the exact crossing, so the result
	// lies on segment1's rounded line.
	double convergeY = segment1.getYForX( (int) Math.round(convergeX)).intValue();
	
	// Since our values are only integers, round it to the nearest integer
	Point result = new Point((int) Math.round(convergeX), (int) Math.round(convergeY));

	// Assure that point is contained in both segments
	if( segment1.containsPoint( result ) &&
		 segment2.containsPoint( result ) ) {
			// Rounding can push the point just outside either segment, in which case null is
			// returned even for segments that do cross.
			return result;
	}
	else
		return null;
}
/**
 * Calculates intersection of the two lines without checking that the
 * resulting point lies on both segments.
 * @param segment1 com.calbetra.calc.LineSegment
 * @param segment2 com.calbetra.calc.LineSegment
 * @return java.awt.Point
 */
public static Point intersect(LineSegment segment1, LineSegment segment2) {

	// Check for special cases first
	
	// Are the lines both vertical?
	if( segment1.isVertical() && segment2.isVertical() ) {
		// this works only if the lines intersect!
		if( segment1.minX == segment2.minX ) {
			// Same as intersectChecked; the vertical and parallel cases still check ranges, and
			// only the general crossing skips the containment test.
			if( segment1.maxY >= segment2.minY && segment2.maxY >= segment1.minY ) {
				return new Point(segment1.minX, segment1.minY);
			}
			else if( segment2.maxY >= segment1.minY && segment1.maxY >= segment2.minY ) {
				return new Point(segment2.minX, segment2.minY);
			}
			else {
				return null;
			}
		}
		else
			// lines dont intersect	
			return null;
	}
	// Is the first line vertical?
	else if( segment1.isVertical() ) {
		if( segment2.findYForX( segment1.minX ) != null ) {
			return new Point( segment1.minX, segment2.findYForX(segment1.minX).intValue() );
		}
		else
			return null;
	}
	// Is the second line vertical?
	else if( segment2.isVertical() ) {
		if( segment1.findYForX( segment2.minX ) != null ) {
			return new Point( segment2.minX, segment1.findYForX(segment2.minX).intValue() );
		}
		else
			return null;
	}
	
	// If we got here, then neither line is vertical, so
	// continue
	double m1 = segment1.slope;
	double m2 = segment2.slope;
	double b1 = segment1.yIntercept;
	double b2 = segment2.yIntercept;
	
	// Are the slopes equal?
	if( m1 == m2 ) 	{
		// are the yIntercepts equal?
		if( b1 == b2 ) {
			// The lines are coincident!
			
			if( segment1.maxY >= segment2.minY && segment2.maxY >= segment1.minY ) {
				return new Point(segment1.minX, segment1.minY);
			}
			else if( segment2.maxY >= segment1.minY && segment1.maxY >= segment2.minY ) {
				return new Point(segment2.minX, segment2.minY);
			}
			else
				return null;
		}		
		else
			// The lines are parallel and separate
			return null;
	}
	
	// The lines are not parallel, so they cross at one x
	double convergeX = 	new Float(b2-b1).floatValue()/new Float( m1 - m2 ).floatValue();
	double convergeY = segment1.getYForX( (int) Math.round(convergeX)).intValue();

	// Since our values are only integers, round it to the nearest integer
	Point result = new Point((int) Math.round(convergeX), (int) Math.round(convergeY));
	
	// The result may lie beyond the end of either segment, since only the infinite lines are
	// intersected.
	return result;
}
/**
 * Accessor for final horizontal test
 */
public boolean isHorizontal() {
	return horizontal;
}

/**
 *	Accessor for final vertical test 
 */
public boolean isVertical() {
	return vertical;
}

/**
 * Keeps the bounds, orientation flags, slope and intercept in step with the end points; every
 * mutator must call it.
 */
private void recalculate() {

	// Recalculate bounding rectangle
	minX = Math.min( startPoint.x, endPoint.x );
	minY = Math.min( startPoint.y, endPoint.y );
	maxX = Math.max( startPoint.x, endPoint.x );
	maxY = Math.max( startPoint.y, endPoint.y );
	
	// A single-point segment is both horizontal and vertical, and the vertical handling takes
	// priority everywhere.
	horizontal = minY == maxY;
	vertical = minX == maxX;
	
	// Skipping vertical segments avoids dividing by a zero x difference.
	if (!vertical) {
		slope = new Float(endPoint.y-startPoint.y).floatValue() / new Float(endPoint.x-startPoint.x).floatValue();
		// b = y - m*x at the start point, for example (2,5) with slope 3 gives b = -1.
		yIntercept = startPoint.y - (slope * startPoint.x);
	}
}

/**
 *	Sets the start point and recalculates the segment values
 */
public void setStartPoint(Point theStartPoint) {
	startPoint = theStartPoint;
	recalculate();
}

/**
 *	Sets the end point and recalculates the segment values
 */
public void setEndPoint(Point theEndPoint) {
	endPoint = theEndPoint; 
	recalculate();
}
}
