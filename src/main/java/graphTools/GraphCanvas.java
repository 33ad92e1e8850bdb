package graphTools;

import java.awt.Canvas;
import java.awt.Graphics;

/**
 * Canvas that maps a world window onto its pixels and plots in world coordinates. Subclasses
 * call setGraphics(g) at the top of paint(g), then setWindow and the drawing methods.
 */
public class GraphCanvas extends Canvas {
    /** True paints over the last picture without clearing it, so old rectangles stay as ghosts. */
    protected boolean ghostRectangles = true;

    private final int width, height;   // canvas size in pixels, used by the mappings
    private double xMin = 0, xMax = 1, yMin = 0, yMax = 1;
    private Graphics g;
    private boolean penDown = false, skipping = false;
    private double lastX, lastY;       // last plotted point
    // ====================================================== GraphCanvas constructor
    public GraphCanvas(int dx, int dy) {
        width = dx;
        height = dy;
        setSize(dx, dy);
    }
    // ====================================================== setGraphics
    public void setGraphics(Graphics g) {
        this.g = g;
    }
    // ====================================================== setWindow
    public void setWindow(double xMin, double xMax, double yMin, double yMax) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }
    // ====================================================== mappings
    public int xTOh(double x) {
        return (int)Math.floor((x - xMin)/step() + 0.5);
    }

    // Rows grow downwards while y grows upwards, so yMax is row 0.
    public int yTOv(double y) {
        return (int)Math.floor((yMax - y)*(height - 1)/(yMax - yMin) + 0.5);
    }

    public double hTOx(int h) {
        return xMin + h*step();
    }

    public double xMin() {
        return xMin;
    }

    public double xMax() {
        return xMax;
    }

    /** World width of one pixel column. */
    public double step() {
        return (xMax - xMin)/(width - 1);
    }
    // ====================================================== plot
    public void plot(double x, double y) {
        // A jump taller than the window, or a point off to infinity, is a pole: don't join it.
        boolean pole = skipping && (!Double.isFinite(y) || !Double.isFinite(lastY)
                                    || Math.abs(y - lastY) > yMax - yMin);
        if ( penDown && !pole ) g.drawLine(xTOh(lastX), yTOv(lastY), xTOh(x), yTOv(y));
        lastX = x;
        lastY = y;
        penDown = true;
    }

    public void penUp() {
        penDown = false;
    }

    public void skipDiscontinuities(boolean on) {
        skipping = on;
    }
    // ====================================================== dot
    public void dot(double x, double y, int r) {
        g.fillOval(xTOh(x) - r, yTOv(y) - r, 2*r + 1, 2*r + 1);
    }
    // ====================================================== drawAxes
    public void drawAxes() {
        int h0 = xTOh(0), v0 = yTOv(0);
        g.drawLine(xTOh(xMin), v0, xTOh(xMax), v0);
        g.drawLine(h0, yTOv(yMin), h0, yTOv(yMax));
        // a short tick at each whole unit
        for ( double t = Math.ceil(xMin);t <= xMax;++t ) {
            g.drawLine(xTOh(t), v0 - 2, xTOh(t), v0 + 2);
        }
        for ( double t = Math.ceil(yMin);t <= yMax;++t ) {
            g.drawLine(h0 - 2, yTOv(t), h0 + 2, yTOv(t));
        }
    }
    // ====================================================== draw
    public void draw() {
        repaint();
    }
    // ====================================================== update
    public void update(Graphics g) {
        if ( !ghostRectangles ) g.clearRect(0, 0, getWidth(), getHeight());
        paint(g);
    }
}
