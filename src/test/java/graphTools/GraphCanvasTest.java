/*
 * Checks the world-to-pixel mappings at the window corners and the pole skipping of plot, drawing
 * 1/x onto a real image.
 */
package graphTools;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GraphCanvasTest {
    @Test
    public void windowCornersMapToCanvasCorners() {
        GraphCanvas c = new GraphCanvas(338, 75);
        c.setWindow(-0.5, 5, -1, 2);
        assertEquals(0, c.xTOh(-0.5));
        // Here step is 5.5/337, so xTOh(5) = floor(337 + 0.5) = 337.
        assertEquals(337, c.xTOh(5));
        assertEquals(74, c.yTOv(-1));
        assertEquals(0, c.yTOv(2));
        for ( double x = -0.5;x <= 5;x += 0.37 ) assertEquals(x, c.hTOx(c.xTOh(x)), c.step());
    }

    /** Number of pixels drawn on the row of y = 0 after plotting 1/x across its pole. */
    private static int drawnOnXAxis(boolean skip) {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        GraphCanvas c = new GraphCanvas(100, 100);
        c.setGraphics(g);
        c.setWindow(-1, 1, -5, 5);
        c.skipDiscontinuities(skip);
        // With step 2/99 no sample lands on x = 0; the samples near ±0.01 give 1/x near ±99, a
        // jump far above the window height of 10.
        for ( double x = c.xMin();x <= c.xMax();x += c.step() ) c.plot(x, 1/x);
        int drawn = 0;
        // Row 50 is y = 0 and 1/x never crosses it, so any non-black pixel there comes from a line
        // joined across the pole.
        for ( int h = 0;h < 100;++h ) if ( image.getRGB(h, c.yTOv(0)) != 0xff000000 ) ++drawn;
        return drawn;
    }

    @Test
    public void skippingDiscontinuitiesLeavesThePoleUnjoined() {
        assertEquals(0, drawnOnXAxis(true));
        assertEquals(true, drawnOnXAxis(false) > 0);
    }
}
