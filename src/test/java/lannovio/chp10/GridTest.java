package lannovio.chp10;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.Test;

/**
 * Lays out a plain Container with Grid and checks the bounds that the class's comments work out.
 */
public class GridTest 
{

/**
 * Returns a lightweight child whose preferred size is width by height.
 */
static Component child(int width, int height)
{
       Container                                 c = new Container();

                                c.setPreferredSize(new Dimension(width, height));
                                return c;
} // child(...)

/**
 * An 8 by 8 grid with insets of 2 at 400 by 400 has 50-pixel cells: each coordinate form gets its
 * cell or span less the insets, a "p" child is centred at its preferred size, the preferred size is
 * the largest child plus insets times the cells, and a removed child leaves the others in place.
 */
@Test
public void testLayoutForms()
{
       Container                                 target = new Container();
       Component                                 single = child(10, 10),
                                                 span = child(10, 10),
                                                 preferred = child(30, 20),
                                                 spanPreferred = child(80, 20);

                                target.setLayout(new Grid(8, 8, 2, 2));
                                target.add("1,1", single);
                                target.add("3,2,2,1", span);
                                target.add("5,5,p", preferred);
                                target.add("2;7\t2,2,p", spanPreferred);
                                target.setSize(400, 400);
                                target.doLayout();

                                assertEquals(new Rectangle(2, 2, 46, 46), single.getBounds());
                                assertEquals(new Rectangle(102, 52, 96, 46), span.getBounds());
                                assertEquals(new Rectangle(210, 215, 30, 20), preferred.getBounds());
                                assertEquals(new Rectangle(60, 340, 80, 20), spanPreferred.getBounds());
                                assertEquals(new Dimension(672, 192), target.getPreferredSize());

                                target.remove(span);
                                target.doLayout();

                                assertEquals(new Rectangle(2, 2, 46, 46), single.getBounds());
                                assertEquals(new Rectangle(210, 215, 30, 20), preferred.getBounds());
                                assertEquals(new Rectangle(60, 340, 80, 20), spanPreferred.getBounds());
} // testLayoutForms()

/**
 * Rows and columns below 1 become 1 and negative insets 0, so one child fills the container.
 */
@Test
public void testBadSizesAreClamped()
{
       Container                                 target = new Container();
       Component                                 single = child(10, 10);

                                target.setLayout(new Grid(0, -3, -2, -2));
                                target.add("1,1", single);
                                target.setSize(400, 300);
                                target.doLayout();

                                assertEquals(new Rectangle(0, 0, 400, 300), single.getBounds());
} // testBadSizesAreClamped()

} // class GridTest
