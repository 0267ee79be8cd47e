/*
 * Lays out a container's components on a grid of equal cells, placing each one by a text
 * coordinate string given when it was added. addLayoutComponent and removeLayoutComponent keep
 * each string and its component at the same index of two parallel vectors, and layoutContainer
 * reads the string for the container's i-th component from index i. preferredLayoutSize sizes
 * every cell to fit the largest preferred component plus the per-cell insets, while
 * layoutContainer divides the container's actual inner area evenly among columns and rows. A
 * component either fills its spanned cells less the insets or keeps its preferred size centred in
 * them.
 */
package lannovio.chp10;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.StringTokenizer;
import java.util.Vector;

public class Grid implements LayoutManager 
{
       /**
        * Coordinate strings, index for index with vComponents: left column and top row counted
        * from 1, an optional width and height in cells, and an optional p for preferred size.
        */
       Vector                                        vCoordinates = new Vector();
       /**
        * Components in the order they were added, so removal finds the matching coordinate string
        * at the same index.
        */
       Vector                                        vComponents  = new Vector();
       /**
        * Grid size in cells, and the gap kept inside each cell on both sides horizontally and
        * vertically; the constructors keep rows and columns at least 1 and insets at least 0.
        */
       int                                       iRows = 0,
                                                 iCols = 0,
                                                 iXInsets = 0,
                                                 iYInsets = 0;
       /**
        * When true, layoutContainer prints the inner area size and each component's parsed cell
        * values and computed bounds to standard output.
        */
       boolean                                   debug = false;

public Grid(int cols, int rows)
{
                                this(cols, rows, 0, 0);
}

public Grid(int cols, int rows, int xInsets, int yInsets)
{
       // Clamping means Grid(0, -3) still has one column and one row, so the divisions by iCols
       // and iRows in layoutContainer never divide by zero.
       if(rows < 1)
                            iRows = 1;
                                else
                            iRows = rows;
                                    
       if(cols < 1)
                            iCols = 1;
                                else
                            iCols = cols;
                                    
       // A negative inset becomes 0, so the 2 * inset taken off each cell can only shrink a
       // component.
       if(xInsets < 0)
                            iXInsets = 0;
                                else
                            iXInsets = xInsets;

       if(yInsets < 0)
                            iYInsets = 0;
                                else
                            iYInsets = yInsets;
}

/**
 * The container passes the constraint string here when a component is added with one; it is only
 * stored, and is not parsed until layoutContainer runs, so a malformed string fails only at layout
 * time.
 */
public void addLayoutComponent(String coords, Component comp)
{
                                vCoordinates.addElement(coords);
                                vComponents.addElement(comp);
}

/**
 * Removing both entries at the found index keeps the two vectors aligned; a component that was
 * never registered leaves both unchanged.
 */
public void removeLayoutComponent(Component comp)
{
       int                                       index;

       index = vComponents.indexOf(comp);
       if(index != -1)
       {
                                vCoordinates.removeElementAt(index);
                                vComponents.removeElementAt(index);
       }
}

/**
 * Each cell gets the largest preferred width and the largest preferred height among all
 * components, taken separately, plus twice the insets, and the grid needs iCols by iRows such
 * cells. With Grid(8, 8, 2, 2) and largest preferred sizes 60 wide and 20 high, cells are 64 by 24
 * and the result is 512 by 192 plus the container's insets. The coordinate strings are not read
 * here, so a spanning component's whole preferred width still counts toward one cell.
 */
public Dimension preferredLayoutSize(Container target)
{
       int                                       maxHeight = 0,
                                                 maxWidth = 0;

       for(int i = 0; i < target.getComponentCount(); i++)
       {
                            Component c = target.getComponent(i);
                            Dimension d = c.getPreferredSize();
                            
                            if(d.width > maxWidth)
                                  maxWidth = d.width;
                                
                            if(d.height > maxHeight)
                                  maxHeight = d.height;
                                    
       } // for(...)
           
       /* maxHeight and maxWidth now hold the size of the largest preferred
        * component width and height
        */
                            maxHeight += (2 * iYInsets);
                            maxWidth += (2 * iXInsets);
                            
       /* cellHeight and cellWidth now hold the proper size of the height and 
        * width of each cell based upon the largest preferred component width and
        * height and the x and y insets (border width)
        */                           
       int                                       cellHeight = maxHeight, 
                                                 cellWidth = maxWidth,
                                                 minHeight = cellHeight * iRows,
                                                 minWidth = cellWidth * iCols;
       Insets                                    insets;
       
                            // Adding the container's border back means layoutContainer, which
                            // subtracts it again, recovers exactly the cell size computed here.
                            insets = target.getInsets();
                            Dimension d = new Dimension(minWidth + (insets.left +
                                                        insets.right),
                                                        minHeight + (insets.top +
                                                        insets.bottom));
                                    
                            return d;

} // preferredLayoutSize(...)

/**
 * The minimum is whatever size the container already has, not anything computed from the grid or
 * the components.
 */
public Dimension minimumLayoutSize(Container target)
{       
                            return target.getSize();
} // minimumLayoutSize(...)

/**
 * Works in one pass: the cell size comes from the current inner area, then each component's string
 * is parsed into pixel bounds. The i-th stored string is used for the container's i-th component,
 * so strings and components must be in the same order.
 */
public void layoutContainer(Container target)
{
       Insets                                    insets = target.getInsets();

       int                                       compCount = target.getComponentCount();
       Component                                 comp;
       Dimension                                 targetDimension = target.getSize(),
                                                 compDimension;
       float                                     fCellHeight, 
                                                 fCellWidth;
       int                                       x1, y1, iCompWidth, iCompHeight,
                                                 i, iLeft, iTop, iWidth, iHeight;
       String                                    sCoordinates;
       StringTokenizer                           st;
       boolean                                   isPreferred;

       // Cells are measured over the inner area only; insets.left and insets.top are added back to
       // each position below.
       targetDimension.width -= (insets.left + insets.right);
       targetDimension.height -= (insets.top + insets.bottom);

       /* we need to decide how much each component should fill each of the 
        * cells. this is determined by dividing the size of the background 
        * container by the number of rows and columns (max components). the 
        * size of the background container is determined by the container 
        * minus the insets.
        */
        
       if(debug)
       {
                            System.out.println("Target width: " + targetDimension.width);
                            System.out.println("Target height: " + targetDimension.height);
       }
       
                            // Cells split the inner area evenly: 400 pixels over 8 columns gives
                            // 50-pixel cells, and 79 pixels over 8 columns gives 9.875.
                            fCellWidth = (float)targetDimension.width / iCols;
                            // Cell sizes stay fractional and each position is truncated once by
                            // the int casts below, so with 9.875-pixel cells column 3 starts at
                            // offset 19 rather than at 2 * 9.
                            fCellHeight = (float)targetDimension.height / iRows;
                            
       for(i = 0; i < compCount; i++)
       {
                            comp = target.getComponent(i);
                            compDimension = comp.getPreferredSize();
                            sCoordinates = (String)vCoordinates.elementAt(i);
                            
                            // Comma, semicolon and tab all separate tokens, so "2,1,2,1" and
                            // "2;1;2;1" are read the same.
                            st = new StringTokenizer(sCoordinates, ",;\t");
                            
                            // get the coordinates, and size of this component
                            iLeft = Integer.valueOf(st.nextToken());
                            iTop = Integer.valueOf(st.nextToken());
                            isPreferred = false;
                            
                            if(st.hasMoreElements())
                            {
                                  String sTemp = st.nextToken();
                                  
                                  // A p right after the coordinates means preferred size with a
                                  // one-cell span; any other third token is a width, which must
                                  // then be followed by a height.
                                  if(sTemp.equals("p") == true)
                                  {
                                                iWidth = iHeight = 1;
                                                isPreferred = true;
                                  }
                                          else
                                  {   
                                                iWidth = Integer.valueOf(sTemp);
                                                iHeight = Integer.valueOf(st.nextToken());
                                     
                                                // Only a fifth token equal to p has an effect; any
                                                // other fifth token is ignored.
                                                if(st.hasMoreElements() == true)
                                                {
                                                        sTemp = st.nextToken();
                                       
                                                        if(sTemp.equals("p") == true)
                                                              isPreferred = true;
                                                }
                                  }
                                  
                            } // if(...)
                                    else
                            {
                                                // With only coordinates given, the component takes
                                                // exactly one cell.
                                                iWidth = iHeight = 1;
                            }

                            /* is this is supposed to be a preferred size
                             * component, we ignore the user's width and 
                             * height preference and set the size to the 
                             * preferred size of the component
                             */
                            if(isPreferred == true)
                            {
                                                /* we know what size we want to use  
                                                 * so we set the basic dimensions 
                                                 * to be the width and height of 
                                                 * the preferred size
                                                 */
                                                
                                                /* we need to take the width of 
                                                 * the cell * the number of cells
                                                 * it will consume and adjust for
                                                 * insets
                                                 */
                                                int iConsumedWidth = (int)(fCellWidth * iWidth) -
                                                                     (2 * iXInsets),
                                                    iConsumedHeight = (int)(fCellHeight * iHeight) -
                                                                     (2 * iYInsets);
                                       
                                                /* x1 = cell left + insets (top, left)
                                                 * + preferred adjustment (x, y)
                                                 */
                                                x1 = (int)(fCellWidth * (iLeft - 1)) +
                                                     insets.left + iXInsets +
                                                     ((iConsumedWidth - compDimension.width) / 2);
                                                // With 50-pixel cells, insets of 2 and a 40 by 20
                                                // component at "4,1,p", the consumed area is 46 by
                                                // 46, so x1 = 150 + 2 + 3 = 155 and y1 = 0 + 2 + 13
                                                // = 15, each plus the container's left or top inset.
                                                // A component larger than its area gets a negative
                                                // offset and overhangs both sides evenly.
                                                y1 = (int)(fCellHeight * (iTop - 1)) +
                                                     insets.top + iYInsets +
                                                     ((iConsumedHeight - compDimension.height) / 2);
                                                // The preferred size is used as is, even when it is
                                                // larger than the cells it spans.
                                                iCompWidth = compDimension.width;
                                                iCompHeight = compDimension.height;
                                       
                            } // if(isPreferred == true)
                            else
                            {
                                                /* we need to take the width of 
                                                 * the cell * the number of cells
                                                 * it will consume and adjust for
                                                 * insets
                                                 */
                                                x1 = (int)(fCellWidth * (iLeft - 1)) + 
                                                     insets.left + iXInsets; 
                                                // With 50-pixel cells and insets of 2, "2,1,2,1"
                                                // starts at x 52 and y 2 (plus the container insets)
                                                // and is 96 by 46, leaving a 4-pixel gap to a
                                                // neighbour starting at column 4.
                                                y1 = (int)(fCellHeight * (iTop - 1)) + 
                                                     insets.top + iYInsets;
                                                // A span reaching past the last column or row is not
                                                // clipped, so the component extends beyond the
                                                // container's inner area.
                                                iCompWidth = (int)(fCellWidth * iWidth) - (2 * iXInsets);
                                                iCompHeight = (int)(fCellHeight * iHeight) - (2 * iYInsets);
                                       
                            } // if ... else

                            if(debug)
                            {
                                                System.out.println(comp.toString());
                                                System.out.println("fCellWidth = " + fCellWidth +
                                                                   ", fCellHeight = " + fCellHeight);
                                                System.out.println("iLeft = " + iLeft + 
                                                                   ", iTop = " + iTop);
                                                System.out.println("iWidth = " + iWidth + 
                                                                   ", iHeight = " + iHeight);
                                                System.out.println("x1 = " + x1 + ", y1 = " + y1);
                                                System.out.println("iCompWidth = " + iCompWidth +
                                                                   ", iCompHeight = " + iCompHeight);
                            }
                            
                            comp.setBounds(x1, y1, iCompWidth, iCompHeight);
       } // for(...)
} // layoutContainer(...)

/**
 * Reports only the class name, not the grid size or insets.
 */
public String toString()
{
                            return getClass().getName();
}

} // class Grid
